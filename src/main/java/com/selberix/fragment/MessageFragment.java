/*
 * Shows the user's conversation list, backed by a ConversationViewModel whose conversation list is
 * handed to MsgAdapter, below a row of contact shortcuts. onActivityCreated creates the model,
 * builds the contact row and the list, subscribes to the bus, wires item clicks and long clicks,
 * then loads unread articles and the conversations. Bus events for incoming messages and notices
 * reload the list, while unbinding and group deletion remove conversations. Item clicks route by
 * the conversation's chat uid to different screens and then mark it read; reloads, reads and
 * deletions post UPDATE_UNREAD_MSG_COUNT so other listeners can recount.
 */
package com.selberix.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selberix.activity.ActivityCategoriesActivity;
import com.selberix.activity.ArticleCategoriesActivity;
import com.selberix.activity.ClassTelActiviy;
import com.selberix.activity.GroupActiviy;
import com.selberix.activity.JPushChatActivity;
import com.selberix.activity.JoinClassDetailActivity;
import com.selberix.activity.MainActivity;
import com.selberix.activity.SystemMsgActivity;
import com.selberix.activity.TeacherTelActiviy;
import com.selberix.adapter.MsgAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.viewmodel.ConversationViewModel;
import com.selberix.fspackage.R;
import com.selberix.helper.RxBus;
import com.selberix.helper.BusEvent;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.model.ConversationModel;
import com.selberix.model.MessageModel;
import com.selberix.scheduler.ThreadSwitcher;
import com.selberix.utils.PrefUtil;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.view.ConfirmDialog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding.view.RxView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.listView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    ViewStub empty;
    @BindView(R.id.tv_teacher_contact)
    TextView tvTeacherContact;
    @BindView(R.id.tv_class_contact)
    TextView tvClassContact;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_customer_servince)
    TextView tvCustomerServince;

    /**
     * Reused by the teacher and class contact click handlers; the customer-service handler builds
     * its own local intent instead.
     */
    private Intent intent;
    MsgAdapter adapter;
    /**
     * Created in initModel; the adapter and both click handlers read its conversation list, so it
     * has to exist before setupRecyclerView.
     */
    ConversationViewModel conversationManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_msg, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: initModel comes before setupRecyclerView because the contact row and the
        // adapter read conversationManager, and setupRecyclerView comes before setupItemListeners
        // because the adapter is created there.
        super.onActivityCreated(savedInstanceState);
        DebugLog.logWithTag("MessageFragment", "onActivityCreated");
        initModel();
        setupRecyclerView();
        subscribeRxBus();
        setupItemListeners();
        loadUnreadCount();
        refreshConversations();
    }

    @Override
    protected void busEventHandler(BusEvent eventType) {
        // Incoming IM messages only need the list reloaded; notices also reload the unread
        // articles, which in turn reload the list again on success.
        if (eventType.getType() == BusEvent.EventType.IM_RECIVER_MSG) {
            refreshConversations();
        } else if (eventType.getType() == BusEvent.EventType.NOTICE_ARTCL) {
            refreshConversations();
            loadUnreadCount();
        } else if (eventType.getType() == BusEvent.EventType.RELEASE_BIND) {
            // The event data is the ConversationModel to remove, and the host activity must be
            // MainActivity for its red point to be hidden.
            ConversationModel conversation = (ConversationModel) eventType.getData();
            ((MainActivity) getActivity()).base_redpoint.setVisibility(View.INVISIBLE);
            // The red point is hidden and its preference (uid + "redpoint") is cleared before the
            // conversation is deleted.
            PrefUtil.put(getActivity(), AppResourceUtils.getRedPointKey(conversationManager.getUserid()), false);
            deleteConversation(conversation);
        } else if (eventType.getType() == BusEvent.EventType.DELETE_GROUP_SUCCESS) {
            // Events without data are ignored. If removal by uid throws, the adapter is still
            // notified so the list redraws from whatever the model now holds.
            if (eventType.getData() != null) {
                String uid = (String) eventType.getData();
                try {
                    conversationManager.removeConversationsByUid(uid);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so class-contact visibility follows isJoinClass changes made
        // while the fragment was hidden.
        updateClassContactVisibility();
    }

    /**
     * Errors are ignored. On success it reloads the conversations, which now hold the saved unread
     * articles.
     */
    private synchronized void loadUnreadCount() {
        conversationManager.getUnReadList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // The result itself is not used; only the list reload matters.
                    refreshConversations();
                }, throwable -> {
                }, () -> {

                });
    }

    private void initModel() {
        conversationManager = new ConversationViewModel();
    }

    private void refreshConversations() {
        // the shared list that the adapter reads is rebuilt on the main thread, between layouts; once
        // rebuilt (and its unread total stored), UPDATE_UNREAD_MSG_COUNT lets listeners recount
        conversationManager.loadConversations()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    adapter.notifyDataSetChanged();
                    RxBus.getInstance().post(new BusEvent(BusEvent.EventType.UPDATE_UNREAD_MSG_COUNT, ""));
                }, throwable -> adapter.notifyDataSetChanged(), () -> {

                });
    }

    private void setupRecyclerView() {
        setupContactViews();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The list object from getConversations is passed to MsgAdapter, and the click handlers
        // index that same getConversations list by adapter position.
        adapter = new MsgAdapter(conversationManager.getConversations());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
    }

    private void setupItemListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position past the end of the list, for example a stale click after a deletion,
                // is ignored.
                if (position >= conversationManager.getConversations().size()) return;
                ConversationModel conversation = conversationManager.getConversations().get(position);
                // Fixed chat uids pick the screen: jxb40001001 opens the join-class detail,
                // jxb40001002 first zeroes the unread count of that JMessage single conversation
                // (if one exists) and opens system messages, jxb40001003 (the uid the
                // customer-service shortcut also uses) opens chat, jxb40001004 and jxb40001005
                // open the two category screens, and any other uid opens chat.
                if (conversation.getChatUid().equals("jxb40001001")) {
                    Intent intent = new Intent(getActivity(), JoinClassDetailActivity.class);
                    startActivity(intent);
                } else if (conversation.getChatUid().equals("jxb40001002")) {
                    Conversation jmessage = JMessageClient.getSingleConversation(conversation.getChatUid());
                    if (jmessage != null) {
                        jmessage.setUnReadMessageCnt(0);
                    }
                    Intent intent = new Intent(getActivity(), SystemMsgActivity.class);
                    intent.putExtra("chatUid", conversation.getChatUid());
                    startActivity(intent);
                } else if (conversation.getChatUid().equals("jxb40001003")) {
                    openConversation(conversation);
                } else if (conversation.getChatUid().equals("jxb40001004")) {
                    openCategories();
                } else if (conversation.getChatUid().equals("jxb40001005")) {
                    openArticleCategories();
                } else {
                    openConversation(conversation);
                }
                // Every routed click then marks the conversation read: each emitted item redraws
                // the list, errors are ignored, and completion posts UPDATE_UNREAD_MSG_COUNT.
                conversationManager.markConversationRead(conversation)
                        .compose(ThreadSwitcher.applySchedulers())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                MessageFragment.this.adapter.notifyDataSetChanged();
                            }
                        }, throwable -> {
                        }, new Action0() {
                            @Override
                            public void call() {
                                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.UPDATE_UNREAD_MSG_COUNT, ""));
                            }
                        });
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The long press is consumed by returning true, and the conversation is captured
                // now, so the dialog deletes the item that was pressed.
                ConversationModel conversation = conversationManager.getConversations().get(position);
                new ConfirmDialog.Builder(getActivity(), "系统提醒", "确认删除该会话?", "确认删除", "点错了")
                        .setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading indicator is shown only on this path; the
                                // RELEASE_BIND path calls deleteConversation without it.
                                showLoading("删除中...");
                                deleteConversation(conversation);
                            }
                        }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling just closes the dialog and deletes nothing.
                        dialog.dismiss();
                    }
                }).create().show();
                return true;
            }
        });
    }


    private void openConversation(ConversationModel conversation) {
        startChatActivity(conversation);
    }

    private void startChatActivity(ConversationModel conversation) {
        // These four extras name, identify, type and picture the chat; the customer-service
        // shortcut sends the same keys with fixed values.
        Intent intent = new Intent(getActivity(), JPushChatActivity.class);
        intent.putExtra("chatname", conversation.getUsername());
        intent.putExtra("chatUid", conversation.getChatUid());
        intent.putExtra("chattype", conversation.getChatType());
        intent.putExtra("avatar", conversation.getAvatar());
        startActivity(intent);
    }

    /**
     * Shared by the confirm dialog and the RELEASE_BIND event. Dismisses loading on success and on
     * error; success posts UPDATE_UNREAD_MSG_COUNT so unread totals follow the change.
     */
    private void deleteConversation(ConversationModel conversation) {
        conversationManager.deleteConversation(conversation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    dismissLoading();
                    adapter.notifyDataSetChanged();
                    RxBus.getInstance().post(new BusEvent(BusEvent.EventType.UPDATE_UNREAD_MSG_COUNT, ""));
                }, error -> dismissLoading());
    }

    public void openCategories() {
        startActivity(new Intent(getActivity(), ActivityCategoriesActivity.class));
    }

    public void openArticleCategories() {
        HashMap<String, String> value = new HashMap<>();
        value.put("channel", "消息列表");
        // The visit is logged with its channel before the article list opens with fixed column
        // extras.
        AnalyticsHelper.onEventWithMap(getActivity(), "article_list_visit_channel", value);
        Intent i = new Intent(getActivity(), ArticleCategoriesActivity.class);
        i.putExtra("columnid", "9999");
        i.putExtra("columnname", "精品推荐");
        startActivity(i);
    }

    private void setupContactViews() {
        // Non-teachers never see teacher or class contacts. For teachers, the teacher contact
        // needs isSchoolOfficialOpen and the class contact needs isJoinClass. Group and customer
        // service are always shown.
        if (conversationManager.isTeacher()) {
            if (conversationManager.isSchoolOfficialOpen()) {
                tvTeacherContact.setVisibility(View.VISIBLE);
                if (conversationManager.isJoinClass()) {
                    tvClassContact.setVisibility(View.VISIBLE);
                } else {
                    tvClassContact.setVisibility(View.GONE);
                }
            } else {
                tvTeacherContact.setVisibility(View.GONE);
                if (conversationManager.isJoinClass()) {
                    tvClassContact.setVisibility(View.VISIBLE);
                } else {
                    tvClassContact.setVisibility(View.GONE);
                }
            }
        } else {
            tvTeacherContact.setVisibility(View.GONE);
            tvClassContact.setVisibility(View.GONE);
        }
        tvGroup.setVisibility(View.VISIBLE);
        tvCustomerServince.setVisibility(View.VISIBLE);
        // throttleFirst lets the first tap through and drops further taps for 500 ms: taps at 0
        // and 300 ms open one screen, and a tap at 600 ms opens another. Listeners are attached
        // even when the view is GONE.
        RxView.clicks(tvTeacherContact).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(unused -> {
            intent = new Intent(getActivity(), TeacherTelActiviy.class);
            startActivity(intent);
        });
        RxView.clicks(tvClassContact).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(unused -> {
            intent = new Intent(getActivity(), ClassTelActiviy.class);
            startActivity(intent);
        });
        RxView.clicks(tvGroup).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(unused -> {
            startActivity(new Intent(getActivity(), GroupActiviy.class));
        });
        RxView.clicks(tvCustomerServince).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(unused -> {
            // The customer-service shortcut opens the chat directly with a fixed uid and empty
            // avatar, and it alone sets isShowPhone to true.
            Intent intent = new Intent(getActivity(), JPushChatActivity.class);
            intent.putExtra("chatname", "星桥客服");
            intent.putExtra("chatUid", "jxb40001003");
            intent.putExtra("chattype", MessageModel.ChatType.Chat);
            intent.putExtra("avatar", "");
            intent.putExtra("isShowPhone", true);
            startActivity(intent);
        });
    }

    private void updateClassContactVisibility() {
        // Only the class contact is rechecked here, needing both teacher status and isJoinClass;
        // the teacher contact keeps the visibility set in setupContactViews.
        if (conversationManager.isTeacher() && conversationManager.isJoinClass()) {
            tvClassContact.setVisibility(View.VISIBLE);
        } else {
            tvClassContact.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
