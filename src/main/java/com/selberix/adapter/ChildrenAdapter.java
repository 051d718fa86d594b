/*
 * Feeds an AdapterView with one row per child record, showing an avatar and one line that combines
 * the child's name, school and class. getView reuses convertView through the ChildViewHolder
 * stored in its tag, so findViewById runs only when a row is first inflated. getCount treats a
 * null list as empty, but getItem and getView index the list directly.
 */
package com.selberix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ChildrenModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 学生列表适配器
 */
public class ChildrenAdapter extends BaseAdapter {

    private Context context;
    private List<ChildrenModel> children;

    public ChildrenAdapter(Context context, List<ChildrenModel> children) {
        this.context = context;
        this.children = children;
    }

    @Override
    public int getCount() {
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;
        // A null convertView means a new row is inflated and its holder cached as the tag.
        // Otherwise the cached holder is read back, which requires every convertView passed in to
        // have been built by this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_my_family1, null);
            childViewHolder = new ChildViewHolder();

            childViewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.civ_child_header);
            childViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        ChildrenModel childrenModel = children.get(position);

        String avatarurl = childrenModel.getAvatarurl();
        // An avatar URL that is empty or doesn't start with "http" shows the default ic_header
        // image. Both branches set an image, so a recycled row never keeps the previous child's
        // avatar.
        if (TextUtils.isEmpty(avatarurl) || !avatarurl.startsWith("http")) {
            ImageLoader.displayResourceImage(R.mipmap.ic_header, childViewHolder.avatarView);
        } else {
            ImageLoader.displaySmallImage(avatarurl, childViewHolder.avatarView);
        }
        // For example, name A, school B and class 3 give "A(B 3)". A null field appears as the
        // text "null" through string concatenation.
        childViewHolder.nameView.setText(childrenModel.getChildrenname() + "(" + childrenModel.getSchoolname() + " " + childrenModel.getClassname() + ")");

        return convertView;
    }

    class ChildViewHolder {
        CircleImageView avatarView;
        TextView nameView;
    }
}
