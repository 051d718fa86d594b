/*
 * Shows the members of one IM group in a grid and offers a do-not-disturb toggle and a
 * clear-history action. onCreate reads the group id and name from the Intent, asks JMessageClient
 * for the group info that drives the toggle, builds the grid adapter over viewModel.getMembers()
 * and starts loading members. showMembersOrEmpty chooses between the grid and the empty layout; it
 * runs in onResume and again when loading completes. Tapping a member opens a one-to-one chat and
 * closes this screen.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.model.MessageModel;
import com.selberix.model.UserListsModel;
import com.selberix.utils.StringUtils2;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.NoScrollGridView;
import com.selberix.viewmodel.GroupMemberRepository;

public class GroupMemberActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        ButterKnife.bind(this);
        // "groupid" has to be a decimal number string: Long.parseLong below throws
        // NumberFormatException on null or other text.
        groupId = getIntent().getStringExtra("groupid");
        groupName = getIntent().getStringExtra("groupname");
        relateid = getIntent().getStringExtra("relateid");
        initTooolBar();
        // Created before initView because the grid adapter is built over this repository's member
        // list.
        viewModel = new GroupMemberRepository(groupId);
        JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
                // mGroupInfo is assigned only here, so the toggle listener below ignores taps
                // until this callback has succeeded.
                if (responseCode != 0 || groupInfo == null) {
                    return;
                }
                mGroupInfo = groupInfo;
                // Any nonzero block value shows as checked.
                footerGroupMemberTbDistrub.setChecked(mGroupInfo.isGroupBlocked() == 0 ? false : true);
            }
        });
        initView();
        loadData();
        // A ToggleButton flips its checked state before this listener runs, so any path that
        // cannot apply the change has to flip it back.
        footerGroupMemberTbDistrub.setOnClickListener(v -> {
            if (mGroupInfo == null) {
                // No group info yet means nothing can be sent, so the tap's flip is undone.
                footerGroupMemberTbDistrub.setChecked(!footerGroupMemberTbDistrub.isChecked());
                return;
            }
            // Asks for the opposite of the current block value: 0 becomes 1, and any other value
            // becomes 0.
            mGroupInfo.setBlockGroupMessage(mGroupInfo.isGroupBlocked() == 0 ? 1 : 0, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    // revert the toggle when the change failed
                    if (responseCode != 0) {
                        footerGroupMemberTbDistrub.setChecked(!footerGroupMemberTbDistrub.isChecked());
                    }
                }
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMembersOrEmpty();
    }

    private void showMembersOrEmpty() {
        // Runs both on resume and after a completed load, so the layout follows the member list's
        // latest state.
        if (!viewModel.hasMembers()) {
            mainLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.group_gv_member)
    NoScrollGridView groupGvMember;
    @BindView(R.id.footer_group_member_tb_distrub)
    ToggleButton footerGroupMemberTbDistrub;
    @BindView(R.id.footer_group_member_rl_clear)
    RelativeLayout footerGroupMemberRlClear;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    private GroupMemberRepository viewModel;
    private com.zhy.base.adapter.abslistview.CommonAdapter<UserListsModel> commonAdapter;

    private String groupId;
    private String groupName;
    private String relateid;
    private void initView() {
        // The adapter wraps viewModel.getMembers(), so loadData's notifyDataSetChanged shows
        // whatever that list now holds.
        commonAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<UserListsModel>(this, R.layout.item_group_member, viewModel.getMembers()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, UserListsModel item) {
                holder.setText(R.id.item_group_member_tv_name, item.getUsername());
                // An empty or non-URL avatar falls back to the local header icon.
                if (StringUtils2.isEmpty(item.getAvatarurl()) || !StringUtils2.isUrl(item.getAvatarurl())) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.item_group_member_civ_avatar));
                } else {
                    ImageLoader.displaySmallImage(item.getAvatarurl(), (ImageView) holder.getView(R.id.item_group_member_civ_avatar));
                }
            }
        };
        com.jakewharton.rxbinding.view.RxView.clicks(footerGroupMemberRlClear).subscribe(v -> {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this, "系统提醒", "确认清空该群聊天消息", "确认删除", "点错了");
            builder.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The bus event is posted only when clearing reports success, so listeners
                    // never hear of a clear that failed.
                    if (viewModel.clearGroupMessages()) {
                        sendRxBuxEvent(new BusEvent(BusEvent.EventType.IM_DELETE_ALL_MESSAGE, ""));
                    }
                }
            }).setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        });
        groupGvMember.setAdapter(commonAdapter);
        groupGvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the same list the adapter shows, so the opened chat matches the tapped
                // cell.
                UserListsModel model = viewModel.getMembers().get(position);
                Intent intent = new Intent(GroupMemberActivity.this, JPushChatActivity.class);
                intent.putExtra("chatname",model.getUsername());
                intent.putExtra("chatUid",model.getUserid());
                intent.putExtra("chattype", MessageModel.ChatType.Chat);
                intent.putExtra("avatar",model.getAvatarurl());
                // With CLEAR_TOP, a JPushChatActivity already in the task is brought forward and
                // the activities above it are closed, instead of another chat being stacked; this
                // screen finishes as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                GroupMemberActivity.this.finish();
            }
        });
    }

    private void loadData() {
        // Emitted items are ignored. The grid and the empty note are refreshed only on completion,
        // and an error shows an alert instead.
        viewModel.loadMemberUsernames().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(t -> {

                }, t -> {
                    showErrorAlert("加载群成员失败,请稍后再试");
                }, () -> {
                    // The alert is dismissed before the grid is refreshed and the grid or empty
                    // layout is chosen.
                    dismissAlert();
                    commonAdapter.notifyDataSetChanged();
                    showMembersOrEmpty();
                });
    }

    private void initTooolBar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        // The title uses the "groupname" extra read in onCreate before this runs.
        toolbarTitle.setText(groupName);
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupMemberActivity.this.finish();
            }
        });
    }

    GroupInfo mGroupInfo;

    private void loadMemberInfo() {

    }
}
