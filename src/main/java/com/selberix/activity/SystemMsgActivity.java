/*
 * Lists the system messages of one conversation, identified by the chatUid extra, showing a date
 * and text in each row. onCreate sets up the toolbar and reads chatUid. initData then builds a
 * ConversationViewModel2 for that id and attaches an adapter over the view model's message list.
 * Back simply finishes the activity.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ConversationViewModel2;
import com.selberix.fspackage.R;
import com.selberix.utils.DateUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SystemMsgActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    private ConversationViewModel2 viewModel;

    private String chatUid;

    private com.zhy.base.adapter.recyclerview.CommonAdapter<Message> adapter;

    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);
        initToolbar();
        // chatUid must be read before initData, which passes it to the view model constructor.
        chatUid = getIntent().getStringExtra("chatUid");

        initData();
    }

    private void initData() {
        viewModel = new ConversationViewModel2(chatUid);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));

        // The adapter is handed viewModel.getMessages(), and each Message in that list becomes one
        // item_system row.
        adapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<Message>(SystemMsgActivity.this, R.layout.item_system, viewModel.getMessages()) {


            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, final Message message) {
                // The row date is the message's creation time, formatted by
                // DateUtils.formatDuration.
                holder.setText(R.id.tv_date, DateUtils.formatDuration(message.getCreateTime()));
                MessageContent content = message.getContent();
                // Only TextContent sets tv_content; other or null content clears that view.
                if (null != content && content instanceof TextContent) {
                    holder.setText(R.id.tv_content, ((TextContent) content).getText());
                } else {
                    holder.setText(R.id.tv_content, "");
                }
            }

        };

        recyclerView.setAdapter(adapter);


    }

    private void initToolbar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("系统消息");
        // Back finishes the activity directly, with no click throttling on this toolbar.
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
