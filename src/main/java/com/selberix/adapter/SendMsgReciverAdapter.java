/*
 * Feeds an expandable list in which each group is a ReceiverUserModelBean and its children are
 * that bean's UserList entries, with a checkbox on every group and child row. The adapter keeps
 * the list it was given by reference and writes selection flags straight into those beans. Ticking
 * a group copies the group's new state onto all of its children. Ticking a child sets the group
 * flag to true only when every child is checked. Either click ends in notifyDataSetChanged, so all
 * rows rebind and show the updated flags.
 */
package com.selberix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ReceiverUserModel;
import com.selberix.utils.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SendMsgReciverAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Only getGroupCount checks this for null; every other method calls get on it directly.
     */
    List<ReceiverUserModel.ReceiverUserModelBean> groupList;

    public SendMsgReciverAdapter(Context context, List<ReceiverUserModel.ReceiverUserModelBean> groupList) {
        this.context = context;
        this.groupList = groupList;
    }


    @Override
    public int getGroupCount() {
        if (groupList == null)
            return 0;
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getUserLists returns null counts as having no children; both paths log
        // under the tag "rec".
        if (groupList.get(groupPosition).getUserLists() == null) {
            DebugLog.logWithTag("rec", "meiyou " );
            return 0;
        }

        DebugLog.logWithTag("rec", "meiyou " + groupList.get(groupPosition).getUserLists().size());
        return groupList.get(groupPosition).getUserLists().size();
    }

    public ReceiverUserModel.ReceiverUserModelBean getGroupBean(int groupPosition) {
        return groupList.get(groupPosition);
    }

    public ReceiverUserModel.UserList getUserItem(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getUserLists().get(childPosition);
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The group row uses ReciverAdapter's HeaderViewHolder type. A new view is inflated only
        // when no recycled convertView is passed in, and a recycled view carries its holder in the
        // view tag.
        ReciverAdapter.HeaderViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_header_picker_reciver, parent, false);
            holder = new ReciverAdapter.HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReciverAdapter.HeaderViewHolder) convertView.getTag();
        }
        final ReceiverUserModel.ReceiverUserModelBean bean = getGroupBean(groupPosition);

        // The title is the group name with the child count in parentheses; for a group named A
        // with 12 users the text is A(12人).
        holder.itemHeaderTvTitle.setText(bean.getGroupname()+"("+getChildrenCount(groupPosition)+"人)");
        holder.itemHeaderCbSelectStatus.setChecked(bean.isChecked());


        //组列表复选框点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(holder.itemHeaderCbSelectStatus)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {

                    // throttleFirst drops clicks that come within 500 ms of the last accepted one.
                    // An accepted click flips the group flag and then writes it to every child, so
                    // ticking a group checks all of its users and unticking it clears them all.
                    bean.isChecked = !bean.isChecked();

                    List<ReceiverUserModel.UserList> hierarchyPeerList = bean.getUserLists();

                    for (int i = 0; i < hierarchyPeerList.size(); i++) {

                        hierarchyPeerList.get(i).isCheck = bean.isChecked;

                    }


                    // Rebinding the whole list redraws both the child checkboxes and the group row
                    // for the new flags.
                    notifyDataSetChanged();

                });


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_content_picker_reciver, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click lambdas below capture this bean and this user, so a click changes whichever
        // objects were bound on this call.
        final ReceiverUserModel.ReceiverUserModelBean receiverUserModelBean = getGroupBean(groupPosition);
        final ReceiverUserModel.UserList user = getUserItem(groupPosition, childPosition);

        // Only a non-empty avatar URL that starts with http is loaded; any other value shows the
        // ic_header resource.
        if (!TextUtils.isEmpty(user.getAvatarurl()) && user.getAvatarurl().startsWith("http")) {
            ImageLoader.displaySmallImage(user.getAvatarurl(), holder.itemContentIvAvatar);
        } else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header, holder.itemContentIvAvatar);
        }

        holder.itemContentTvTitle.setText(user.getUsername());
        holder.itemContentCbSelectStatus.setChecked(user.isCheck);

        //子元素复选框点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(holder.itemContentCbSelectStatus)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Flips this user and then scans its siblings; the group becomes checked only
                    // if none is unchecked. With three users and two already checked, checking the
                    // third sets the group to true, and unchecking any one afterwards sets it back
                    // to false.
                    user.isCheck = !user.isCheck;

                    List<ReceiverUserModel.UserList> hierarchyPeerList = receiverUserModelBean.getUserLists();

                    boolean isSelectedAll = true;

                    for (int k = 0; k < hierarchyPeerList.size(); k++) {

                        if (!hierarchyPeerList.get(k).isCheck) {
                            isSelectedAll = false;
                            break;
                        }

                    }
                    receiverUserModelBean.isChecked = isSelectedAll;
                    notifyDataSetChanged();
                });

        //children item 点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(convertView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {

                });

        return convertView;
    }

    /**
     * Holds the fields that SendMsgReciverAdapter$HeaderViewHolder_ViewBinding fills and clears.
     */
    static class HeaderViewHolder {
        @BindView(R.id.item_header_iv_indicator)
        ImageView itemHeaderIvIndicator;

        @BindView(R.id.item_header_tv_title)
        TextView itemHeaderTvTitle;

        @BindView(R.id.item_header_cb_select_status)
        CheckBox itemHeaderCbSelectStatus;

    }

    static class ViewHolder {
        @BindView(R.id.item_content_iv_avatar)
        CircleImageView itemContentIvAvatar;

        @BindView(R.id.item_content_tv_title)
        TextView itemContentTvTitle;

        @BindView(R.id.item_content_cb_select_status)
        CheckBox itemContentCbSelectStatus;

        ViewHolder(View view) {
            // Creates the generated binding, which looks up the three views under view and throws
            // if any is missing.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group ids are group positions and child ids are positions within their group, so the
        // first child of every group has id 0.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupBean(groupPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getUserItem(groupPosition, childPosition);
    }


}
