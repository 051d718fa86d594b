/*
 * Lists a student's family members, given the student id and name in the intent, and opens a chat
 * with whichever member is tapped. A FamilyMemberViewModel keyed by the student id loads the
 * members; the recycler adapter is handed the view model's list, so loadData only notifies it once
 * loading is done. The recycler's empty view is set up with an icon and a no-relation prompt. Item
 * clicks read the tapped member from that same list by position.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.FamilyMemberViewModel;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.MessageModel;
import com.selberix.model.StudentFamilyMemberModel;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

public class StudentFamilyMemberActivity extends BaseActivity {
    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    private LinearLayoutManager linearLayoutManager;
    private com.zhy.base.adapter.recyclerview.CommonAdapter<StudentFamilyMemberModel> commonAdapter;
    private FamilyMemberViewModel viewModel;
    private String studentid;
    private String studentname;
    private View emptyView;
    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member);
        ButterKnife.bind(this);
        // The extras are read before initToolBar because the title is built from studentname.
        studentid = getIntent().getStringExtra("studentid");
        studentname = getIntent().getStringExtra("studentname");
        initToolBar();
        viewModel = new FamilyMemberViewModel(studentid);
        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        linearLayoutManager = new LinearLayoutManager(this);
        superRecycleView.setLayoutManager(linearLayoutManager);
        commonAdapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<StudentFamilyMemberModel>(this, R.layout.list_family_member, viewModel.getFamilyMembers()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, StudentFamilyMemberModel model) {
                holder.setText(R.id.tv_name, model.getUsername());
                holder.setText(R.id.tv_relationship, model.getRelationname());
                // Only avatar values starting with "http" are loaded; empty, null or other values
                // fall back to the bundled header image.
                if (!TextUtils.isEmpty(model.getAvatarurl()) && model.getAvatarurl().startsWith("http")) {
                    ImageLoader.displaySmallImage(model.getAvatarurl(), (ImageView) holder.getView(R.id.civ_member_header));
                } else {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.civ_member_header));
                }
            }
        };
        superRecycleView.setAdapter(commonAdapter);

        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // The member is taken by position from the view model's list, the same list the
                // adapter was given.
                StudentFamilyMemberModel model = viewModel.getFamilyMembers().get(position);
                Intent intent = new Intent(StudentFamilyMemberActivity.this, JPushChatActivity.class);
                intent.putExtra("chatname", model.getUsername());
                intent.putExtra("chatUid", model.getUserid());
                // The chat screen gets the member's name, user id, single-chat type, avatar, phone
                // and a flag to show the phone.
                intent.putExtra("chattype", MessageModel.ChatType.Chat);
                intent.putExtra("avatar", model.getAvatarurl());
                intent.putExtra("phone", model.getPhone());
                intent.putExtra("isShowPhone", true);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // The empty view comes from the recycler's layout; it must contain both ids, or findById
        // returns null and the next two lines throw.
        emptyView = superRecycleView.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt_smile);
        tvEmptyTitle.setText(R.string.prompt_no_relation);
        loadData();
    }

    private void loadData() {
        // Loading runs on the io scheduler with results on the main thread; each emission
        // refreshes the list, and an error shows an alert and skips the completion's dismissAlert.
        viewModel.loadFamilyMembers()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(() -> {
            showLoading("正在请求数据...");
        })
                .subscribe(o -> {
                    commonAdapter.notifyDataSetChanged();
                }, e -> {
                    showErrorAlert(e.getMessage());
                }, () -> {
                    dismissAlert();
                });
    }


    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        // The title is the student's name followed by a family-members suffix.
        toolbarTitle.setText(studentname + "家庭成员");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
    }

}
