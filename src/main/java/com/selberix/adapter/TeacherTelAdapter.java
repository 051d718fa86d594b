/*
 * Lists teacher contacts, each with a letter header, the name and a round avatar. getView shows
 * the header only on the first row of each initial: it compares the row's position with the first
 * index that shares its upper-cased first letter, which findSectionPosition finds by a linear
 * scan. An avatar loads from its URL only when the URL starts with "http"; otherwise a bundled
 * default image is shown.
 */
package com.selberix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.TeacherTelModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeacherTelAdapter extends BaseAdapter {

    private Context context;

    private List<TeacherTelModel> teachers ;

    public TeacherTelAdapter(Context context, List<TeacherTelModel> teachers) {
       this.context = context;
        this.teachers = teachers;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since it is read without a guard.
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TelViewHolder holder;
        if (convertView == null) {
            // The row is inflated with a null root. The holder in the tag caches the three child
            // views for reuse.
            convertView = View.inflate(context, R.layout.class_circle_tel_select_item,null);
            holder = new TelViewHolder();
            holder.indexView =(TextView)convertView.findViewById(R.id.item_tv_index);
            holder.nameView = (TextView)convertView.findViewById(R.id.item_tv_name);
            holder.avatarView = (CircleImageView)convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        }else{
            holder = (TelViewHolder)convertView.getTag();
        }

        TeacherTelModel teacher = teachers.get(position);

        // The header shows only when this row is the first whose upper-cased first letter equals
        // this row's upper-cased first letter. The list is therefore expected to be sorted by letter.
        int section = getSectionLetter(position);
        if (position == findSectionPosition(section)) {
            holder.indexView.setVisibility(View.VISIBLE);
            // The header text is getFirstLetter as stored, not the upper-cased form used for
            // matching.
            holder.indexView.setText(teacher.getFirstLetter());

        }else {
            holder.indexView.setVisibility(View.GONE);
        }

        holder.nameView.setText(teacher.getTeachername());

        if (!TextUtils.isEmpty(teacher.getAvatarurl()) && teacher.getAvatarurl().startsWith("http")) {
            ImageLoader.displaySmallImage(teacher.getAvatarurl(), holder.avatarView);
        }else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header, holder.avatarView);
        }
        return convertView;
    }

    public int getSectionLetter(int position) {
        // Returns the character code, so "b" and "B" both give 66. An empty first letter makes
        // charAt(0) throw.
        return teachers.get(position).getFirstLetter().toUpperCase().charAt(0);
    }

    public int findSectionPosition(int section) {
        // Scans from the top on every call, so each getView costs time proportional to the list
        // size. It returns -1 only when no row matches, which cannot happen for a section taken
        // from an existing row.
        for (int i = 0; i < teachers.size(); i++) {
            int sectionPosition = teachers.get(i).getFirstLetter().toUpperCase().charAt(0);
            if (sectionPosition == section) {
                return i;
            }
        }
        return -1;
    }


    static class TelViewHolder {
        TextView indexView;
        TextView nameView;
        CircleImageView avatarView;
    }
}
