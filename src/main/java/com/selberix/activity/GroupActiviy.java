/*
 * Shows the IM groups from IMGroupRepository in a list and opens a group chat on tap. onCreate
 * sets up the toolbar, then initView builds the adapter directly over viewModel.getGroups(), and
 * loadGroup fetches on the io scheduler and refreshes the adapter on the main thread. That one
 * list backs both the rows and the click lookup. When a load fails, the empty view becomes a
 * one-shot retry target that calls loadGroup again.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.IMGroupModel;
import com.selberix.model.MessageModel;
import com.selberix.viewmodel.IMGroupRepository;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupActiviy extends BaseActivity {

    /**
     * Holds a reference to viewModel.getGroups(), so it shows whatever that list contains after
     * each notifyDataSetChanged.
     */
    private com.zhy.base.adapter.recyclerview.CommonAdapter<IMGroupModel> commonAdapter;
    private IMGroupRepository viewModel;
    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;

    private View emptyView;
    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ButterKnife.bind(this);
        initTooolBar();
        initView();
        loadGroup();
    }

    private void initView() {
        // Created before the adapter because the adapter takes the repository's group list.
        viewModel = new IMGroupRepository();

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        commonAdapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<IMGroupModel>(this, R.layout.item_im_group, viewModel.getGroups()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, IMGroupModel item) {
                holder.setText(R.id.item_group_tv_name, item.getGroupName());
                // Every row shows the same local group icon; only the name varies.
                ImageLoader.displayResourceImage(R.mipmap.ic_group
                        , (CircleImageView) holder.getView(R.id.item_group_iv_header));
            }
        };
        superRecycleView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Reads by position from the list the adapter displays, so the tapped row and the
                // opened group match.
                IMGroupModel model = viewModel.getGroups().get(position);
                Intent intent = new Intent(GroupActiviy.this, JPushChatActivity.class);
                intent.putExtra("chatname", model.getGroupName());
                intent.putExtra("chatUid", model.getGroupid());
                // A group chat is opened with the group id as chatUid and an empty avatar.
                intent.putExtra("chattype", MessageModel.ChatType.GroupChat);
                intent.putExtra("avatar", "");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        emptyView = superRecycleView.getEmptyView();
        // The empty view's text and icon are set here; loadGroup changes the text if loading fails.
        tvEmptyTitle = (TextView) ButterKnife.findById(emptyView, R.id.tv_empty_title);
        ivEmptyIcon = (ImageView) ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt_smile);
        // This is the default text; loadGroup swaps it for a retry prompt only after a failed
        // load.
        tvEmptyTitle.setText("没有发现群组信息！！！");
    }

    private void loadGroup() {
        viewModel.loadGroups().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(t -> {
                            // Each emission refreshes the rows from the shared list.
                            commonAdapter.notifyDataSetChanged();
                        },
                        t -> {
                            tvEmptyTitle.setText("加载群组失败，点击重试");
                            // The listener removes itself before reloading, so one tap starts
                            // exactly one new load; the default text is restored first, and a
                            // further failure installs the listener again.
                            emptyView.setOnClickListener(v -> {
                                emptyView.setOnClickListener(null);
                                tvEmptyTitle.setText("没有发现群组信息！！！");
                                loadGroup();
                            });
                            // The list is refreshed after a failure as well.
                            commonAdapter.notifyDataSetChanged();
                        }, () -> {});
    }

    private void initTooolBar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("群组");
        // The back arrow only finishes this activity.
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupActiviy.this.finish();
            }
        });
    }
}
