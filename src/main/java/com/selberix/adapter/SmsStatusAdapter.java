/*
 * Backs an ExpandableListView of SMS delivery results: each SendedSmsStatusModel is a group row,
 * and its user list supplies that group's child rows. getGroupView and getChildView each reuse a
 * passed-in convertView through a holder stored as its tag, inflating a layout only when no view
 * is given. Ids are plain positions, hasStableIds is false, and every child row reports itself
 * selectable.
 */
package com.selberix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.SendedSmsStatusModel;
import com.selberix.model.UserListsModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 短信发送情况
 */
public class SmsStatusAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Obtained once in the constructor from the context's layout inflater service, and used by
     * both row builders.
     */
    LayoutInflater inflater;
    private List<SendedSmsStatusModel> groups;
    public SmsStatusAdapter(Context context,List<SendedSmsStatusModel> groups){
        this.context=context;
        this.groups=groups;
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group and its user list directly, so an out-of-range position throws rather
        // than returning null.
        return groups.get(groupPosition).getUserlist().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        UserListsModel user=groups.get(groupPosition).getUserlist().get(childPosition);
        UserStatusHolder holder;
        // A recycled view already carries its UserStatusHolder as its tag, so view lookups run
        // only once per inflated row. Every field below is rewritten anyway, because the reused
        // view may have shown another user.
        if(convertView==null){
            holder=new UserStatusHolder();
            convertView=inflater.inflate(R.layout.item_read_stated,null);
            holder.avatar= (CircleImageView) convertView.findViewById(R.id.civ_header);
            holder.name= (TextView) convertView.findViewById(R.id.tv_name);
            holder.status= (TextView) convertView.findViewById(R.id.tv_read_stated);
            convertView.setTag(holder);
        }else {
            holder= (UserStatusHolder) convertView.getTag();
        }
        holder.name.setText(user.getUsername());
        // Status 0 reads 未接收 (not received) in middle_textcolor, and 1 reads 已接收 (received) in
        // green. Every other value, negatives included, reads 发送失败 (send failed) in red.
        if(user.getStatus()==0){
            holder.status.setText("未接收");
            holder.status.setTextColor(context.getResources().getColor(R.color.middle_textcolor));
        }else if(user.getStatus()==1){
            holder.status.setText("已接收");
            holder.status.setTextColor(context.getResources().getColor(R.color.green));
        }else {
            holder.status.setText("发送失败");
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
        }
        String avatar=user.getAvatarurl();
        // Loads a remote avatar only for a non-empty value starting with "http"; otherwise the
        // bundled ic_header image is shown.
        if(!TextUtils.isEmpty(avatar)&&avatar.startsWith("http")){
            ImageLoader.displaySmallImage(avatar,holder.avatar);
        }else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header,holder.avatar);
        }
        return convertView;
    }

    class UserStatusHolder{
        CircleImageView avatar;
        TextView status;
        TextView name;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getUserlist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Reports 0 for a null group list, while the other methods index groups without a null
        // check.
        if(groups==null){
            return 0;
        }
        return groups.size();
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
        SendedSmsStatusModel group=groups.get(groupPosition);
        GroupHolder holder;
        if(convertView==null){
            holder=new GroupHolder();
            convertView=inflater.inflate(R.layout.list_notice_status_group,null);
            holder.groupName= (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(holder);
        }else {
            holder= (GroupHolder) convertView.getTag();
        }
        // Appends the member count: a group named A with 3 users reads A(3人).
        holder.groupName.setText(group.getGroupname()+"("+group.getUserlist().size()+"人)");
        return convertView;
    }

    class GroupHolder{
        TextView groupName;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions and shift whenever the list changes, so they are declared unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
