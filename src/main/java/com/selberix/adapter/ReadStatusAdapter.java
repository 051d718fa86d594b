/*
 * Shows who has read a notice as an expandable list. Each group is a ReadNoticeModel titled by its
 * group name, and its children are the users in its userlist. Each child row shows a name, a small
 * avatar and a status label: 未阅 in red for status 0, 已阅 in green for status 1. Group and child
 * rows reuse their views through holder tags set on first inflation.
 */
package com.selberix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ReadNoticeModel;
import com.selberix.model.UserListsModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 通知公告的阅读状况适配器
 */
public class ReadStatusAdapter  extends BaseExpandableListAdapter {

    private Context context;
    private List<ReadNoticeModel> groups;
    LayoutInflater inflater;
    public ReadStatusAdapter(Context context, List<ReadNoticeModel> groups){
        super();
        this.context = context;
        this.groups = groups;
        // The inflater is taken from the context's system service once and used for both group and
        // child rows.
        this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ReadNoticeModel group = this.groups.get(groupPosition);
        // Returns null for a null group or a null or empty userlist; otherwise it returns the user
        // at childPosition.
        if(group == null || group.getUserlist() == null || group.getUserlist().isEmpty()){
            return null;
        }
        return group.getUserlist().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's userlist must be non-null here and in getChildView, which index into it
        // without a null check.
        return this.groups.get(groupPosition).getUserlist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups.
        return (this.groups == null ? 0 : this.groups.size());
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        ReadNoticeModel group = groups.get(groupPosition);
        if (convertView == null){
            viewHolder = new GroupViewHolder();
            // Inflated without a parent, so layout parameters come from the expandable list when
            // the row is attached.
            convertView = inflater.inflate(R.layout.list_notice_status_group, null);
            viewHolder.groupNameView = (TextView)convertView.findViewById(R.id.tv_group_name);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (GroupViewHolder)convertView.getTag();
        }
        viewHolder.groupNameView.setText(group.getGroupname());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        UserListsModel childItem = this.groups.get(groupPosition).getUserlist().get(childPosition);
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_read_stated, null);
            childViewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.civ_header);
            childViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            childViewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_read_stated);
            convertView.setTag(childViewHolder);
        }
        else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.nameView.setText(childItem.getUsername());

        // Any status other than 0 or 1 leaves the text and color from the row's previous bind.
        if( childItem.getReadstatus() == 0){
            childViewHolder.statusView.setText("未阅");
            childViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.red));
        }else if( childItem.getReadstatus() == 1){
            childViewHolder.statusView.setText("已阅");
            childViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.green));
        }

        ImageLoader.displaySmallImage(childItem.getAvatarurl(), childViewHolder.avatar);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable across data changes.
        return false;
    }

    class GroupViewHolder{
        TextView groupNameView;
    }

    class ChildViewHolder{
        CircleImageView avatar;
        TextView nameView;
        TextView statusView;
    }

}
