/*
 * Supplies an ExpandableListView with receiver groups as headers and their users as children, and
 * keeps group and user check states in step. getGroupView and getChildView inflate or reuse rows
 * through tagged holders and fill them from the shared model beans. They also attach click
 * handlers that change isChecked and isCheck directly on those beans, then call
 * notifyDataSetChanged to redraw every row. Checkboxes are shown only when
 * MsgPickerReceriverAcitivty.mCurrentStatus is 1 and the candeleted flag is 1; for a group, the
 * first user's flag decides.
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

import com.selberix.activity.MsgPickerReceriverAcitivty;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ReceiverUserModel;
import com.selberix.utils.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReciverAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the caller's list reference, so check-state changes made here land in the owner's
     * beans; a null list is reported as zero groups by getGroupCount.
     */
    List<ReceiverUserModel.ReceiverUserModelBean> groups;
    private Context context;

    public ReciverAdapter(Context context, List<ReceiverUserModel.ReceiverUserModelBean> users) {
        this.context = context;
        this.groups = users;
    }

    @Override
    public int getGroupCount() {
        if (groups == null)
            return 0;
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null user list counts as zero children, matching the 0 shown in the header title.
        if (groups.get(groupPosition).getUserLists() == null) {
            DebugLog.logWithTag("rec", "meiyou ");
            return 0;
        }
        DebugLog.logWithTag("rec", "meiyou " + groups.get(groupPosition).getUserLists().size());
        return groups.get(groupPosition).getUserLists().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so children at the same index in different
        // groups share an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public ReceiverUserModel.ReceiverUserModelBean getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    public ReceiverUserModel.UserList getChildItem(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getUserLists().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;

        // A recycled row brings its holder in its tag; only a newly inflated row gets a new holder
        // and tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_header_picker_reciver, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final ReceiverUserModel.ReceiverUserModelBean bean = getGroupItem(groupPosition);
        // The title appends the user count: a group "Class 3" with 4 users shows "Class 3(4人)",
        // and a null list shows 0.
        holder.itemHeaderTvTitle.setText(bean.getGroupname() + "("
                + (bean.getUserLists() == null ? 0 : bean.getUserLists().size()) + "人)");
        holder.itemHeaderCbSelectStatus.setChecked(bean.isChecked());


        // Visibility is reset on every bind because rows are reused. An empty group hides its
        // checkbox; otherwise the first user's candeleted value decides for the whole group.
        if (bean.getUserLists() == null || bean.getUserLists().size() == 0) {
            holder.itemHeaderCbSelectStatus.setVisibility(View.GONE);
        } else if (MsgPickerReceriverAcitivty.mCurrentStatus == 1 && bean.getUserLists().get(0).getCandeleted() == 1) {
            holder.itemHeaderCbSelectStatus.setVisibility(View.VISIBLE);
        } else {
            holder.itemHeaderCbSelectStatus.setVisibility(View.GONE);
        }


        // toggling the group selects or clears all of its users
        com.jakewharton.rxbinding.view.RxView.clicks(holder.itemHeaderCbSelectStatus)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Checking a group of 3 leaves all 3 users' isCheck true, and
                    // notifyDataSetChanged redraws the child checkboxes from those flags.
                    // throttleFirst ignores further taps within 500 ms of a handled one.
                    bean.isChecked = !bean.isChecked();
                    List<ReceiverUserModel.UserList> userLists = bean.getUserLists();
                    for (int i = 0; i < userLists.size(); i++) {
                        userLists.get(i).isCheck = bean.isChecked;
                    }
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
        final ReceiverUserModel.ReceiverUserModelBean bean = getGroupItem(groupPosition);
        final ReceiverUserModel.UserList list = getChildItem(groupPosition, childPosition);
        // The per-user checkbox rule, reset on every bind because rows are reused.
        if (MsgPickerReceriverAcitivty.mCurrentStatus == 1 && list.getCandeleted() == 1) {
            holder.itemContentCbSelectStatus.setVisibility(View.VISIBLE);
        } else {
            holder.itemContentCbSelectStatus.setVisibility(View.GONE);
        }
        // Only a non-empty value starting with http is loaded as a remote image; null, empty or
        // other values show the default header drawable.
        if (!TextUtils.isEmpty(list.getAvatarurl()) && list.getAvatarurl().startsWith("http")) {
            ImageLoader.displaySmallImage(list.getAvatarurl(), holder.itemContentIvAvatar);
        } else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header, holder.itemContentIvAvatar);
        }

        holder.itemContentTvTitle.setText(list.getUsername());
        holder.itemContentCbSelectStatus.setChecked(list.isCheck);

        // the group is checked only while all of its users are checked
        com.jakewharton.rxbinding.view.RxView.clicks(holder.itemContentCbSelectStatus)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // The user is toggled first, then the group flag is recomputed by scanning the
                    // users. For example, with 3 users and 2 checked, checking the third sets the
                    // group, and unchecking any one clears it.
                    list.isCheck = !list.isCheck;
                    List<ReceiverUserModel.UserList> userLists = bean.getUserLists();
                    Boolean isAllSelect = true;
                    for (int i = 0; i < userLists.size(); i++) {
                        if (!userLists.get(i).isCheck) {
                            isAllSelect = false;
                            break;
                        }
                    }
                    bean.isChecked = isAllSelect;
                    notifyDataSetChanged();
                });

        com.jakewharton.rxbinding.view.RxView.clicks(convertView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {

                });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself as selectable to the list.
        return true;
    }

    /**
     * Fields are filled by ButterKnife.bind through ReciverAdapter$HeaderViewHolder_ViewBinding
     * when the holder is built.
     */
    static class HeaderViewHolder {
        @BindView(R.id.item_header_iv_indicator)
        ImageView itemHeaderIvIndicator;
        @BindView(R.id.item_header_tv_title)
        TextView itemHeaderTvTitle;
        @BindView(R.id.item_header_cb_select_status)
        CheckBox itemHeaderCbSelectStatus;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled the same way through ReciverAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.item_content_iv_avatar)
        CircleImageView itemContentIvAvatar;
        @BindView(R.id.item_content_tv_title)
        TextView itemContentTvTitle;
        @BindView(R.id.item_content_cb_select_status)
        CheckBox itemContentCbSelectStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
