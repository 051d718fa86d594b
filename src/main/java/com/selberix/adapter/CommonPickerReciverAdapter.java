/*
 * Feeds an expandable list in which each header shows a receiver group's name with its member
 * count and a group check box. Each child shows one user's avatar and name, plus a check box set
 * by membership in the shared selectedUsers list. The adapter never changes selections itself:
 * header clicks go to HeaderCheckListener, and after the caller updates selectedUsers it calls
 * notifyDataSetChanged, which recomputes each non-empty group's check flag from that list. The
 * groups and selectedUsers lists are stored as passed, so the caller's changes to them are what
 * the adapter shows.
 */
package com.selberix.adapter;

import android.content.Context;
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
import com.selberix.model.ReciverModel;
import com.selberix.model.UserListsModel;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.MessageReceiverPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommonPickerReciverAdapter
        extends BaseExpandableListAdapter {
    /**
     * Receives header check box clicks; when null, a click changes no model data here.
     */
    private HeaderCheckListener headerCheckListener;
    private List<ReciverModel> groups;
    private //已经选择的人
    List<UserListsModel> selectedUsers;
    private Context context;
    /**
     * When this is SMS, getChildView applies the phone-number color rule; for any other channel
     * every name is shown in black.
     */
    private MessageReceiverPresenter.MessageType sendChannel;

    public CommonPickerReciverAdapter(Context context, List<ReciverModel> groups, HeaderCheckListener headerCheckListener, List<UserListsModel> selectedUsers, MessageReceiverPresenter.MessageType sendChannel) {
        this.context = context;
        this.groups = groups;
        this.selectedUsers = selectedUsers;
        this.headerCheckListener = headerCheckListener;
        this.sendChannel = sendChannel;
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).getUserlist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A recycled row already carries its holder in its tag, so the layout is inflated and
        // bound only when no view is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_header_picker_reciver, parent, false);

            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        final ReciverModel receiver = groups.get(groupPosition);
        // For example, a group named A with 3 users shows the title "A(3人)".
        holder.itemHeaderTvTitle.setText(receiver.getGroupname() + "(" + receiver.getUserlist().size() + "人)");
        // The box shows the group's flag, which notifyDataSetChanged keeps in step with
        // selectedUsers.
        holder.itemHeaderCbSelectStatus.setChecked(receiver.isCheck());

        // The listener is set again on every bind because header views are reused; each bind
        // captures this row's position and group.
        holder.itemHeaderCbSelectStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the inverse of the model flag, not the box's own state:
                // for a group whose flag is false, a click reports true, together with the clicked
                // CheckBox.
                if (headerCheckListener != null)
                    headerCheckListener.itemHeaderCheckListener(groupPosition, !receiver.isCheck(), (CheckBox) v);
            }
        });
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_content_picker_reciver, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The user shown is the one at childPosition in this group's user list, the same list that
        // getChildrenCount measures.
        UserListsModel model = groups.get(groupPosition).getUserlist().get(childPosition);
        ImageLoader.displayImage(model.getAvatarurl(), holder.itemContentIvAvatar);
        holder.itemContentTvTitle.setText(model.getUsername());

        // users without a phone number cannot receive SMS, so they are greyed out
        if (this.sendChannel ==
                MessageReceiverPresenter.MessageType.SMS
                && StringUtils2.isEmpty(model.getPhone())) {
            holder.itemContentTvTitle.setTextColor(this.context.getResources().getColor(R.color.grap7));
        } else {
            // The black branch is needed because a recycled row may still carry the grey color
            // from a previous user.
            holder.itemContentTvTitle.setTextColor(this.context.getResources().getColor(R.color.black));
        }
        // Matching follows UserListsModel.equals, so selectedUsers must hold objects equal to the
        // ones in the group lists.
        if (this.selectedUsers.contains(model)) {
            holder.itemContentCbSelectStatus.setChecked(true);
        } else {
            holder.itemContentCbSelectStatus.setChecked(false);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // Observers are notified first, and the group flags are then recomputed from
        // selectedUsers.
        super.notifyDataSetChanged();

        // a group is checked when all of its users are selected
        for (ReciverModel group : groups) {
            // An empty group is skipped, so its flag keeps its previous value instead of becoming
            // true with no members.
            if (group.getUserlist().size() == 0) {
                continue;
            }
            boolean allSelected = true;
            for (UserListsModel user : group.getUserlist()) {
                // For a group of users A and B with only A selected, B fails the check, the loop
                // stops, and the group flag becomes false.
                if (!this.selectedUsers.contains(user)) {
                    allSelected = false;
                    break;
                }
            }
            group.setCheck(allSelected);
        }
    }

    /**
     * Implemented by the owner of the adapter, which decides what a header click does to
     * selectedUsers.
     */
    public static abstract interface HeaderCheckListener {
        public abstract void itemHeaderCheckListener(int groupPosition, boolean isCheck, CheckBox checkBox);
    }

    /**
     * Kept in a child row's tag so that a reused row skips a fresh lookup; ButterKnife.bind fills
     * its fields through the matching binding class.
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

    /**
     * Header counterpart of ViewHolder, stored in the group row's tag and filled the same way.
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
}
