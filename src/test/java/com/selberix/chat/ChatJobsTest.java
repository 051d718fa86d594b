package com.selberix.chat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.selberix.AppHarness;
import com.selberix.model.ChatMessage;
import com.selberix.model.ClassModel;
import com.selberix.model.ConversationModel;
import com.selberix.model.IMGroupModel;
import com.selberix.model.MessageModel;
import com.selberix.model.StudentFamilyMemberModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.model.TeacherTelModel;
import com.selberix.model.UserListsModel;
import com.selberix.viewmodel.ChatViewModel2;
import com.selberix.viewmodel.ChatViewModel3;
import com.selberix.viewmodel.ConversationViewModel;
import com.selberix.viewmodel.ConversationViewModel2;
import com.selberix.viewmodel.FamilyMemberViewModel;
import com.selberix.viewmodel.GroupMemberRepository;
import com.selberix.viewmodel.IMGroupRepository;
import com.selberix.viewmodel.StudentSortPresenter;
import com.selberix.viewmodel.TeacherTelListViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import static com.selberix.AppHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J. Chat and contacts (J58–J63): the chat screen's view models over the JMessage stand-in.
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
    static void logIn(String loginCode, String userId) throws Exception {
        AppHarness.logIn(loginCode);
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            UserInfo me = JMessageClient.getMyInfo();
            if (me != null && userId.equals(me.getUserName()) && me.getNickname() != null) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("IM login of " + userId);
    }

    /**
     * Opens the chat as JPushChatActivity.initData does (the activity itself never lets the main
     * looper go idle under Robolectric, so its view model is driven here the same way).
     */
    static ChatViewModel3 openChat(String chatUid, MessageModel.ChatType type) {
        Conversation conversation;
        if (type == MessageModel.ChatType.Chat) {
            conversation = JMessageClient.getSingleConversation(chatUid);
            if (conversation == null) {
                conversation = Conversation.createSingleConversation(chatUid);
            }
            JMessageClient.enterSingleConversation(chatUid);
        } else {
            conversation = JMessageClient.getGroupConversation(Integer.parseInt(chatUid));
            if (conversation == null) {
                conversation = Conversation.createGroupConversation(Integer.parseInt(chatUid));
            }
            JMessageClient.enterGroupConversation(Integer.parseInt(chatUid));
        }
        ChatViewModel3 chat = new ChatViewModel3(chatUid, chatUid, type, "");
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
    public void j59TeachersMessageReachesTheParentsChat() throws Exception {
        logIn(AppHarness.TEACHER, TEACHER_ID);
        String text = "请带好作业本 " + System.nanoTime();
        ChatViewModel3 chat = openChat(PARENT_ID, MessageModel.ChatType.Chat);
        send(chat, text);

        logIn(AppHarness.PARENT, PARENT_ID);
        openChat(TEACHER_ID, MessageModel.ChatType.Chat);
        assertEquals(text, textOf(lastMessageWith(TEACHER_ID)));
    }

    /** The latest message the chat screen's view model shows for the conversation. */
    static ChatMessage lastMessageWith(String uid) throws Exception {
        ChatViewModel3 chat = new ChatViewModel3(uid, uid, MessageModel.ChatType.Chat, "");
        chat.setConversation(JMessageClient.getSingleConversation(uid));
        await(chat.loadLocalMessages());
        List<?> items = chat.buildChatItems();
        return (ChatMessage) items.get(items.size() - 1);
    }

    static String textOf(Message message) {
        return ((TextContent) message.getContent()).getText();
    }

    @Test
    public void j58ConversationListCountsUnreadUntilOpenedAndDeletes() throws Exception {
        logIn(AppHarness.TEACHER, TEACHER_ID);
        ChatViewModel3 chat = openChat(PARENT_ID, MessageModel.ChatType.Chat);
        String text = "周五放学早 " + System.nanoTime();
        send(chat, "第一条");
        send(chat, text);

        logIn(AppHarness.PARENT, PARENT_ID);
        ConversationModel c = conversationWith(TEACHER_ID);
        assertNotNull("teacher's conversation listed", c);
        assertEquals(text, c.getContent());
        assertTrue(c.getUnReadCount() >= 2);
        assertFalse(c.getUsername().isEmpty());

        openChat(TEACHER_ID, MessageModel.ChatType.Chat);
        assertEquals(0, conversationWith(TEACHER_ID).getUnReadCount());

        ConversationViewModel list = new ConversationViewModel();
        await(list.loadConversations());
        await(list.deleteConversation(conversationWith(TEACHER_ID)));
        assertEquals(null, conversationWith(TEACHER_ID));
    }

    @Test
    public void j59PhotoAndVoiceAreUploadedAndSent() throws Exception {
        logIn(AppHarness.TEACHER, TEACHER_ID);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File voice = new File(dir, "voice.mp3");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
        ChatViewModel3 chat = new ChatViewModel3(PARENT_ID, "李明", MessageModel.ChatType.Chat, "");
        chat.setConversation(JMessageClient.getSingleConversation(PARENT_ID) != null
                ? JMessageClient.getSingleConversation(PARENT_ID)
                : cn.jpush.im.android.api.model.Conversation.createSingleConversation(PARENT_ID));
        Message image = (Message) await(chat.uploadImage(photo.getPath(), false));
        Message audio = (Message) await(chat.uploadVoice(voice.getPath(), 3, false));

        TextContent imageContent = (TextContent) image.getContent();
        assertEquals(MessageModel.ChatMsgType.Image.getValue(), imageContent.getNumberExtra("msgType").intValue());
        assertTrue(imageContent.getStringExtra("fileurl").startsWith("http"));
        TextContent audioContent = (TextContent) audio.getContent();
        assertEquals(MessageModel.ChatMsgType.Audio.getValue(), audioContent.getNumberExtra("msgType").intValue());
        assertEquals(3, audioContent.getNumberExtra("duration").intValue());
        assertTrue(audioContent.getStringExtra("fileurl").endsWith("voice.mp3"));

        logIn(AppHarness.PARENT, PARENT_ID);
        assertEquals("[语音]", conversationWith(TEACHER_ID).getContent());
    }

    @Test
    public void j60CustomerServiceTakesTheMessageAsFeedback() throws Exception {
        logIn(AppHarness.PARENT, PARENT_ID);
        ChatViewModel3 chat = openChat("jxb40001003", MessageModel.ChatType.Chat);
        String text = "登录后看不到班级圈 " + System.nanoTime();
        send(chat, text);
        // the screen hands customer-service messages to the feedback call too
        await(new ChatViewModel2("jxb40001003", "客服", MessageModel.ChatType.Chat, "").sendFeedback(text));
        assertEquals(text, textOf(lastMessageWith("jxb40001003")));
    }

    @Test
    public void j61ClassGroupListsItsMembersByName() throws Exception {
        logIn(AppHarness.TEACHER, TEACHER_ID);
        ClassModel clazz = new StudentSortPresenter().getClassList().get(0);
        String groupId = clazz.getGroupid();
        ChatViewModel3 teacherChat = openChat(groupId, MessageModel.ChatType.GroupChat);
        send(teacherChat, "班级群开通了");

        logIn(AppHarness.PARENT, PARENT_ID);
        openChat(groupId, MessageModel.ChatType.GroupChat);
        IMGroupRepository groups = new IMGroupRepository();
        await(groups.loadGroups());
        boolean listed = false;
        for (IMGroupModel g : groups.getGroups()) {
            listed |= groupId.equals(g.getGroupid());
        }
        assertTrue("class group listed", listed);

        GroupMemberRepository members = new GroupMemberRepository(groupId);
        List<UserListsModel> users = (List<UserListsModel>) await(members.loadMemberUsernames());
        StringBuilder names = new StringBuilder();
        for (UserListsModel u : users) {
            names.append(u.getUsername()).append(',');
        }
        assertEquals(names.toString(), 2, users.size());
        assertTrue(names.toString(), names.toString().contains("李明"));
    }

    @Test
    public void j62TeacherFindsAStudentsParentAndTheTeachers() throws Exception {
        logIn(AppHarness.TEACHER, TEACHER_ID);
        TeacherTelListViewModel teachers = new TeacherTelListViewModel();
        await(teachers.loadTeachers());
        boolean me = false;
        for (TeacherTelModel t : teachers.sortTeachersByLetter()) {
            me |= TEACHER_ID.equals(t.getTeacherid());
        }
        assertTrue("school's teachers listed", me);

        StudentSortPresenter students = new StudentSortPresenter();
        await(students.loadStudents(students.getClassList().get(0).getClassid()));
        StudentInClassModel student = students.getSortedStudents().get(0);
        FamilyMemberViewModel family = new FamilyMemberViewModel(student.getStudentid());
        await(family.loadFamilyMembers());
        StudentFamilyMemberModel parent = family.getFamilyMembers().get(0);
        assertEquals(PARENT_ID, parent.getUserid());

        // the member's chat opens on the parent's IM account
        ChatViewModel3 chat = openChat(parent.getUserid(), MessageModel.ChatType.Chat);
        send(chat, "您好，我是班主任");
    }

    @Test
    public void j63SystemMessagesAreShown() throws Exception {
        // the backend's system account writes to the parent through the IM
        String system = "jxb40001002";
        JMessageClient.register(system, "system", null, null);
        JMessageClient.login(system, "system", null);
        String text = "系统维护通知 " + System.nanoTime();
        JMessageClient.sendMessage(JMessageClient.createSingleTextMessage(PARENT_ID, text));

        logIn(AppHarness.PARENT, PARENT_ID);
        ConversationViewModel2 messages = new ConversationViewModel2(system);
        Message latest = messages.getMessages().get(0);
        assertEquals(text, ((TextContent) latest.getContent()).getText());
    }
}
