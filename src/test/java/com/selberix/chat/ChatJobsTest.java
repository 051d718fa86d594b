package com.selberix.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selberix.AppHarness;
import com.selberix.activity.ClassTelActiviy;
import com.selberix.activity.GroupActiviy;
import com.selberix.activity.GroupMemberActivity;
import com.selberix.activity.JPushChatActivity;
import com.selberix.activity.MainActivity;
import com.selberix.activity.StudentFamilyMemberActivity;
import com.selberix.activity.SystemMsgActivity;
import com.selberix.activity.TeacherTelActiviy;
import com.selberix.fspackage.R;
import com.selberix.model.ConversationModel;
import com.selberix.model.MessageModel;
import com.selberix.service.ImChatService;
import com.selberix.viewmodel.ChatViewModel3;
import com.selberix.viewmodel.ConversationViewModel;
import com.selberix.viewmodel.RegisterPresenter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import stub.backend.BackendState;

import static com.selberix.AppHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Chat and contacts: the messages tab, the contact lists, the chat screen and the
 * system messages over the JMessage stand-in, which the backend stand-in keeps the class groups of.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static final String TEACHER_ID = "10001";
    private static final String PARENT_ID = "10002";

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /** Logs in through the app, then waits until the app has logged the user in to the IM too. */
    static void logIn(String loginCode) throws Exception {
        String userId = AppHarness.logIn(loginCode).getUserid();
        for (int i = 0; i < 200; i++) {
            AppHarness.idle();
            UserInfo me = JMessageClient.getMyInfo();
            if (me != null && userId.equals(me.getUserName()) && me.getNickname() != null) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("IM login of " + userId);
    }

    /** Opens the single chat with chatUid as JPushChatActivity.initData does. */
    static ChatViewModel3 openChat(String chatUid) {
        Conversation conversation = JMessageClient.getSingleConversation(chatUid);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(chatUid);
        }
        JMessageClient.enterSingleConversation(chatUid);
        ChatViewModel3 chat = new ChatViewModel3(chatUid, chatUid, MessageModel.ChatType.Chat, "");
        conversation.setUnReadMessageCnt(0);
        chat.setConversation(conversation);
        return chat;
    }

    /** Sends the text as the screen's send button does, then leaves the chat. */
    static void send(ChatViewModel3 chat, String text) throws Exception {
        await(chat.sendTextMessage(text, 1, "", 0, ""));
        JMessageClient.exitConversation();
    }

    static ConversationModel conversationWith(String uid) throws Exception {
        ConversationViewModel list = new ConversationViewModel();
        await(list.loadConversations());
        for (ConversationModel c : list.getConversations()) {
            if (uid.equals(c.getChatUid())) {
                return c;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void conversationListCountsUnreadUntilOpenedAndDeletes() throws Exception {
        logIn(AppHarness.TEACHER);
        ChatViewModel3 chat = openChat(PARENT_ID);
        String text = "周五放学早 " + System.nanoTime();
        send(chat, "第一条");
        send(chat, text);

        logIn(AppHarness.PARENT);
        ConversationModel c = conversationWith(TEACHER_ID);
        assertNotNull("teacher's conversation listed", c);
        assertEquals(text, c.getContent());
        assertTrue(c.getUnReadCount() >= 2);
        assertFalse(c.getUsername().isEmpty());

        openChat(TEACHER_ID);
        assertEquals(0, conversationWith(TEACHER_ID).getUnReadCount());

        // 王老师 writes again: the parent deletes the unread row on the messages tab, and the badge follows
        logIn(AppHarness.TEACHER);
        send(openChat(PARENT_ID), "第三条");
        logIn(AppHarness.PARENT);
        MainActivity main = main();
        main.findViewById(R.id.main_tab_message).performClick();
        AppHarness.awaitText(main, "第三条");
        awaitBadge(main, -1);
        View row = AppHarness.row(main.getWindow().getDecorView(), "王老师");
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_tv_unread_count).getVisibility());
        row.performLongClick();
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除");
        assertTrue(AppHarness.until(() -> AppHarness.find(main.getWindow().getDecorView(), "王老师") == null));
        awaitBadge(main, -1);
        assertEquals(null, conversationWith(TEACHER_ID));
    }

    /** 消息 → 客服 opens the customer-service chat; what is sent there reaches the server as feedback too. */
    @Test
    public void customerServiceTakesTheMessageAsFeedback() throws Exception {
        logIn(AppHarness.PARENT);
        MainActivity main = main();
        main.findViewById(R.id.main_tab_message).performClick();
        AppHarness.tap(main, "客服");
        String text = "登录后看不到班级圈 " + System.nanoTime();
        say(next(main, JPushChatActivity.class), text);
        assertEquals(1, BackendState.rows(AppHarness.backend(), "feedback", "content", text).size());
    }

    /**
     * A teacher finds the teachers under 消息 → 老师, and a student's parent under 班级 → the
     * student → the family member; the chat sends text, a photo from the camera and a voice clip;
     * the parent opens the teacher's row in the messages tab, reads them and answers.
     */
    @Test
    @Config(shadows = Microphone.class, qualifiers = "h1600dp")
    public void teacherChatsWithAStudentsParentOnTheChatScreen() throws Exception {
        logIn(AppHarness.TEACHER);
        MainActivity main = main();
        main.findViewById(R.id.main_tab_message).performClick();
        AppHarness.tap(main, "老师");
        TeacherTelActiviy teachers = next(main, TeacherTelActiviy.class);
        AppHarness.tap(teachers, "王老师");
        assertEquals(TEACHER_ID, AppHarness.awaitStarted(teachers).getStringExtra("chatUid"));
        AppHarness.tap(main, "班级");
        ClassTelActiviy students = next(main, ClassTelActiviy.class);
        AppHarness.tap(students, "李小明");
        StudentFamilyMemberActivity family = next(students, StudentFamilyMemberActivity.class);
        AppHarness.tap(family, "李明");
        JPushChatActivity chat = next(family, JPushChatActivity.class);
        String text = "请带好作业本 " + System.nanoTime();
        say(chat, text);
        int listed = rows(chat);

        // a photo: the camera writes it where the screen asked
        AppHarness.freshStorage();
        chat.findViewById(R.id.chat_ib_camera).performClick();
        Intent camera = AppHarness.awaitStarted(chat);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = chat.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        awaitRows(chat, listed + 1);
        // a voice clip: hold the record button a moment
        AppHarness.pause();
        chat.findViewById(R.id.chat_ib_voice).performClick();
        View record = chat.findViewById(R.id.chat_ib_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppHarness.sleep(1500);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        awaitRows(chat, listed + 2);
        // the phone button calls the family member chatted with
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        chat.findViewById(R.id.operate_img).performClick();
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打");
        Intent call = AppHarness.awaitStarted(chat);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

        logIn(AppHarness.PARENT);
        main = main();
        main.findViewById(R.id.main_tab_message).performClick();
        AppHarness.awaitText(main, "[语音]");
        AppHarness.tap(main, "王老师");
        JPushChatActivity reply = next(main, JPushChatActivity.class);
        AppHarness.awaitText(reply, text);
        AppHarness.awaitText(reply, "''");
        assertNotNull("the photo is listed", reply.findViewById(R.id.item_chat_biv_content));
        say(reply, "收到，谢谢老师 " + System.nanoTime());
    }

    /**
     * The class group is under 消息 → 群组 for its teacher and its parent; what one sends in its
     * chat the other reads there, and 群详情 lists the class's members, also on coming back to it, and
     * offers to clear the chat.
     */
    @Test
    public void classGroupChatAndItsMembers() throws Exception {
        logIn(AppHarness.TEACHER);
        JPushChatActivity chat = classGroup(main());
        String text = "班级群开通了 " + System.nanoTime();
        say(chat, text);
        AppHarness.tap(chat, "群详情");
        ActivityController<GroupMemberActivity> members = Robolectric.buildActivity(GroupMemberActivity.class, AppHarness.awaitStarted(chat)).setup();
        String shown = AppHarness.awaitText(members.get(), "李明");
        assertTrue(shown, shown.contains("王老师") && !shown.contains("暂无数据"));
        // left and come back to: still the members, and no 暂无数据
        members.pause().stop().restart().start().resume();
        shown = AppHarness.awaitText(members.get(), "李明");
        assertFalse(shown, shown.contains("暂无数据"));
        AppHarness.tap(members.get(), "清空聊天记录");
        AppHarness.awaitText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认清空该群聊天消息");

        logIn(AppHarness.PARENT);
        chat = classGroup(main());
        AppHarness.awaitText(chat, text);
        String answer = "收到 " + System.nanoTime();
        say(chat, answer);

        logIn(AppHarness.TEACHER);
        AppHarness.awaitText(classGroup(main()), answer);
    }

    /**
     * A new user's welcome comes from the system account while the messages tab is open (the
     * backend answers only once the tab is up), arrives live as its 系统消息 row, and reads in
     * SystemMsgActivity; the tab's badge counts it, and no longer once read.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void welcomeArrivesLiveAsASystemMessage() throws Exception {
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        RegisterPresenter register = new RegisterPresenter(2);
        register.username.emit(phone);
        register.password.emit(AppHarness.PASSWORD);
        AppHarness.await(register.requestVerifyCode());
        register.verifyCode.emit(BackendState.verifyCode(AppHarness.backend(), phone));
        AppHarness.await(register.register());
        logIn(phone);

        MainActivity[] main = new MainActivity[1];
        BackendState.held(AppHarness.backend(), () -> {
            main[0] = main();
            main[0].findViewById(R.id.main_tab_message).performClick();
            AppHarness.awaitText(main[0], "客服");
            assertFalse(AppHarness.visibleText(main[0].getWindow().getDecorView()).contains("系统消息"));
        });
        AppHarness.awaitText(main[0], "活动推荐");
        AppHarness.awaitText(main[0], "系统消息");
        int unread = awaitBadge(main[0], -1);
        AppHarness.tap(main[0], "系统消息");
        SystemMsgActivity system = next(main[0], SystemMsgActivity.class);
        awaitBadge(main[0], unread - 1);
        AppHarness.awaitText(system, "欢迎加入");
    }

    /**
     * Waits until the 消息 tab's badge shows the unread counts of its rows added up, and (unless -1) that
     * they come to this total; the total.
     */
    private static int awaitBadge(MainActivity main, int total) {
        RecyclerView list = main.findViewById(R.id.listView);
        TextView badge = main.findViewById(R.id.main_badge_message);
        int rows = 0;
        String shown = "";
        for (int i = 0; i < 400; i++) {
            AppHarness.idle();
            rows = 0;
            for (int r = 0; r < list.getChildCount(); r++) {
                TextView count = list.getChildAt(r).findViewById(R.id.message_tv_unread_count);
                rows += count.getVisibility() == View.VISIBLE ? Integer.parseInt(count.getText().toString()) : 0;
            }
            shown = badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0";
            if (shown.equals(String.valueOf(rows)) && (total == -1 || rows == total)) {
                return rows;
            }
            AppHarness.sleep(50);
        }
        throw new AssertionError("the badge shows " + shown + ", the rows add up to " + rows);
    }

    // ---- the screens ----

    private final List<ServiceController<ImChatService>> services = new ArrayList<>();

    @After
    public void stopServices() {
        services.forEach(ServiceController::destroy);
    }

    /** The main screen of the logged-in user, with the IM service it starts running. */
    private MainActivity main() {
        MainActivity main = AppHarness.mainScreen();
        for (Intent s; (s = Shadows.shadowOf(main).getNextStartedService()) != null; ) {
            if (ImChatService.class.getName().equals(s.getComponent().getClassName())) {
                services.add(Robolectric.buildService(ImChatService.class, s).create());
            }
        }
        return main;
    }

    /** The screen the previous one started; the chat screen's pulsing record button needs paused frames. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = AppHarness.awaitStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (screen == JPushChatActivity.class) {
            ShadowChoreographer.setPaused(true);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** 消息 → 群组 → the class group's chat. */
    private static JPushChatActivity classGroup(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_message).performClick();
        AppHarness.tap(main, "群组");
        GroupActiviy groups = next(main, GroupActiviy.class);
        AppHarness.tap(groups, "一年级(1)班");
        return next(groups, JPushChatActivity.class);
    }

    /** Types the text and taps send; waits until the chat lists it and has cleared the input. */
    private static void say(JPushChatActivity chat, String text) {
        EditText input = chat.findViewById(R.id.chat_ed_content);
        input.setText(text);
        AppHarness.idle();
        chat.findViewById(R.id.chat_btn_send).performClick();
        AppHarness.awaitText(chat.findViewById(R.id.recyclerViewchat), text);
        AppHarness.until(() -> input.length() == 0);
        assertEquals("", input.getText().toString());
    }

    /** How many messages the chat lists. */
    private static int rows(JPushChatActivity chat) {
        return ((RecyclerView) chat.findViewById(R.id.recyclerViewchat)).getAdapter().getItemCount();
    }

    /** Waits until the chat lists at least this many messages. */
    private static void awaitRows(JPushChatActivity chat, int rows) {
        AppHarness.until(() -> rows(chat) >= rows);
        assertTrue("messages listed: " + rows(chat), rows(chat) >= rows);
    }

    /** The device's microphone: the recording is in the output file once the recorder stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }
}
