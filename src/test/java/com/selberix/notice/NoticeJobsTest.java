/*
 * Runs notices for both roles against the AppHarness backend: the teacher sending to a class or to
 * one user, the parent reading and replying, the teacher checking read counts and replies, school
 * notices that arrive from outside the app, and a push that opens a notice screen. sendNotice
 * builds and submits a notice through the view models and leaves the teacher logged in;
 * parentsNotice and parentsUnreadNotices read the logged-in parent's first page and unread count.
 * replyOnScreen walks the list-to-details-and-back flow and reports whether the row shows the
 * reply. The local awaitText overloads run the main looper while polling a window for text.
 */
package com.selberix.notice;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.selberix.AppHarness;
import com.selberix.activity.CommonMsgDetailActivity;
import com.selberix.activity.CommonPickerReciverActivity;
import com.selberix.activity.FileSeletorTeacherActivity;
import com.selberix.activity.NoticeDetailActivity;
import com.selberix.activity.NoticeDetailListActivity;
import com.selberix.activity.NoticeParentActivity;
import com.selberix.activity.NoticeSendActivity;
import com.selberix.activity.NoticeTeacherActivity;
import com.selberix.fspackage.R;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.MyReplyMessage;
import com.selberix.model.NoticeModel;
import com.selberix.model.ReadNoticeModel;
import com.selberix.model.ReciverModel;
import com.selberix.model.UserListsModel;
import com.selberix.model.UserModel;
import com.selberix.utils.FileUtils;
import com.selberix.viewmodel.ClassCircleViewModel;
import com.selberix.viewmodel.HomeworkSubmitViewModel;
import com.selberix.viewmodel.MessageReceiverPresenter;
import com.selberix.viewmodel.NoticeListViewModel;
import com.selberix.viewmodel.NoticeLoader;
import com.selberix.viewmodel.NoticePresenter;
import com.selberix.viewmodel.NoticeRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Notices: the teacher sends one, reviews who read it and the replies, reads school
 * notices; the parent reads the child's notices and replies.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    @BeforeClass
    public static void backend() {
        // Started once for every test; notices from earlier tests remain, so each uses content
        // tagged with System.nanoTime.
        AppHarness.startBackend();
    }

    /**
     * As the teacher on the send-notice screen, replies asked for: the receivers picked from the
     * notice receiver list (all of the class, or one child), the teacher's signature.
     */
    private static void sendNotice(String content, String onlyChildId) throws Exception {
        // The teacher stays logged in afterwards; callers log in again to act as the parent.
        AppHarness.logIn(AppHarness.TEACHER);
        MessageReceiverPresenter receivers = new MessageReceiverPresenter(MessageReceiverPresenter.MessageType.NOTICE);
        AppHarness.await(receivers.loadReceivers());
        HomeworkSubmitViewModel notice = new HomeworkSubmitViewModel();
        AppHarness.await(notice.loadSignature());
        // The loaded signature is emitted through classSubject, the stream the submission reads it
        // from.
        notice.classSubject.emit(notice.getSignature().getSignature());
        for (ReciverModel group : receivers.getReceivers()) {
            for (UserListsModel user : group.getUserlist()) {
                // A null id selects every user of every group; otherwise only the user with that
                // id.
                if (onlyChildId == null || onlyChildId.equals(user.getUserid())) {
                    // The chosen user carries its group's id, name and number into the selection.
                    user.setGroupId(group.getGroupid());
                    user.setGroupName(group.getGroupname());
                    user.setGroupno(group.getGroupno());
                    notice.getSelectedUsers().add(user);
                }
            }
        }
        // The leading 1 asks parents to reply, which the tests see as isreply 1; both empty lists
        // mean no files.
        AppHarness.await(notice.submitHomework(1, new ArrayList<>(), new ArrayList<>(), content));
    }

    private static NoticeModel find(List<NoticeModel> notices, String content) {
        // Matches on the whole content, so a notice is found only by its exact unique text.
        return notices.stream().filter(n -> content.equals(n.getContent())).findFirst().orElse(null);
    }

    private static NoticeModel parentsNotice(String content) throws Exception {
        NoticeListViewModel list = new NoticeListViewModel();
        // Only the first page is read, so the notice must be among the newest for the parent.
        AppHarness.await(list.loadPage(AppConstants.LoadType.FirstPage));
        return find(list.getNotices(), content);
    }

    private static int parentsUnreadNotices() throws Exception {
        ClassCircleViewModel circle = new ClassCircleViewModel();
        // The count comes from the class circle's unread counters, the notice part of them.
        AppHarness.await(circle.loadUnreadMsg());
        return circle.getUnreadMsg().getNotice();
    }

    /**
     * The teacher asks for replies and attaches a document from their files and a recorded
     * voice clip; the family's notice shows the document and the voice row.
     */
    @Test
    public void teacherSendsANoticeToTheClassFromTheSendScreen() throws Exception {
        String content = "通知-" + System.nanoTime();
        AppHarness.logIn(AppHarness.PARENT);
        // The parent's unread count before sending is the baseline the later check adds one to.
        int unread = parentsUnreadNotices();

        UserModel teacher = AppHarness.logIn(AppHarness.TEACHER);
        // The document goes into the teacher's own folder under the base directory, which the file
        // picker's 已下载 tab lists.
        File doc = new File(FileUtils.getBaseDir() + teacher.getUserid(), "家长会.doc");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "议程".getBytes(StandardCharsets.UTF_8));
        NoticeSendActivity screen = Robolectric.buildActivity(NoticeSendActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText(content);
        // Ticking 需要家长回复 is what later gives the notice isreply 1.
        AppHarness.find(screen.getWindow().getDecorView(), "需要家长回复").performClick();
        // The attach button starts the file picker for a result; its intent is taken from the
        // shadow.
        screen.findViewById(R.id.iv_annex).performClick();
        Intent pickFile = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        FileSeletorTeacherActivity files = Robolectric.buildActivity(FileSeletorTeacherActivity.class, pickFile).setup().get();
        AppHarness.tap(files, "已下载");
        AppHarness.tap(files, "家长会.doc");
        AppHarness.tap(files, "完成");
        // The picker's result is handed back as real result delivery would, attaching the
        // document.
        Shadows.shadowOf(screen).receiveResult(pickFile, Shadows.shadowOf(files).getResultCode(), Shadows.shadowOf(files).getResultIntent());
        AppHarness.recordVoice(screen);
        screen.findViewById(R.id.ib_pluse).performClick();
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        CommonPickerReciverActivity picker = Robolectric.buildActivity(CommonPickerReciverActivity.class, pick).setup().get();
        // The group's header with its count shows once the receivers have loaded, so 全选 has
        // something to select.
        awaitText(picker, "一年级(1)班(2人)");
        AppHarness.tap(picker, "全选");
        // The selected-person counter reaches 2 only after both children are selected.
        AppHarness.until(() -> "2".equals(text(picker, R.id.tv_person)));
        picker.oprateText.performClick();
        Shadows.shadowOf(screen).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        // The receiver summary names the first child and the total count.
        assertEquals("李小明等2人", text(screen, R.id.tv_receiver));
        screen.oprateText.performClick();
        // Sending opens a confirmation dialog, which must exist before it is searched.
        AppHarness.until(() -> ShadowDialog.getLatestDialog() != null);
        awaitText(ShadowDialog.getLatestDialog(), "确认发送").performClick();
        // The toast is polled until it reads the success text, then asserted so a timeout fails
        // here.
        AppHarness.until(() -> "通知公告发送成功".equals(AppHarness.toast()));
        assertEquals("通知公告发送成功", AppHarness.toast());

        AppHarness.logIn(AppHarness.PARENT);
        assertEquals(unread + 1, parentsUnreadNotices());
        NoticeModel notice = parentsNotice(content);
        assertNotNull("the notice is in the parent's list", notice);
        assertEquals("王老师", notice.getUsername());
        // Replies were asked for through the toggle, so the notice's reply flag is 1.
        assertEquals(1, notice.getIsreply());
        Activity list = Robolectric.buildActivity(NoticeParentActivity.class, AppHarness.fromClassCircle("通知", NoticeParentActivity.class)).setup().get();
        AppHarness.tap(list, content);
        Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class, AppHarness.awaitStarted(list)).setup().get();
        AppHarness.awaitText(detail, "家长会.doc");
        // The voice row shows because a clip was recorded on the send screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_vocie).getVisibility());
    }

    @Test
    public void parentReadsTheChildsNoticeAndReplies() throws Exception {
        String content = "通知-" + System.nanoTime();
        // A null child id sends to the whole class, the parent's child included.
        sendNotice(content, null);

        AppHarness.logIn(AppHarness.PARENT);
        int unread = parentsUnreadNotices();
        NoticeModel notice = parentsNotice(content);
        // 0 marks the notice as not yet read by the parent.
        assertEquals(0, notice.getReadstatus());
        assertEquals(1, notice.getIsreply());

        Activity list = Robolectric.buildActivity(NoticeParentActivity.class, AppHarness.fromClassCircle("通知", NoticeParentActivity.class)).setup().get();
        // The parent's details look up their own reply while opening, so replyOnScreen waits for
        // that lookup before replying.
        assertTrue("back on the list, the notice's row shows the reply", replyOnScreen(list, content, "收到，谢谢老师", true));
        // Opening the details read the notice, so the unread count drops by one and the notice's
        // read status becomes 1.
        assertEquals(unread - 1, parentsUnreadNotices());
        assertEquals(1, parentsNotice(content).getReadstatus());

        // The parent's own reply, loaded back by the notice's message id, holds the text just
        // sent.
        MyReplyMessage mine = (MyReplyMessage) AppHarness.await(new NoticeLoader().loadChildReplies(true, false, notice.getMessageid()));
        assertEquals("收到，谢谢老师", mine.getContent());
    }

    @Test
    public void aParentOnlySeesNoticesSentToTheirChild() throws Exception {
        String content = "通知-" + System.nanoTime();
        AppHarness.logIn(AppHarness.PARENT);
        int unread = parentsUnreadNotices();
        // The notice goes only to the user with id 20002; the logged-in parent's list must not
        // contain it and their unread count stays as it was.
        sendNotice(content, "20002");

        AppHarness.logIn(AppHarness.PARENT);
        assertNull(parentsNotice(content));
        assertEquals(unread, parentsUnreadNotices());
    }

    /**
     * Opens the notice from the list, replies on its details (评论关注, 发送); whether the list's row then shows 已回复.
     * A parent's details look up the parent's reply as they open; an answer that landed after the reply would clear it.
     */
    private static boolean replyOnScreen(Activity list, String content, String reply, boolean looksUpReply) throws InterruptedException {
        AppHarness.awaitText(list, content);
        // the next pages merge into the list on an io thread: the reply waits until they stop coming (1 s unchanged)
        RecyclerView rows = (RecyclerView) AppHarness.row(list.getWindow().getDecorView(), content).getParent();
        // count[0] holds the last item count seen and count[1] how many polls in a row it stayed
        // the same; -1 makes the first poll a change.
        int[] count = {-1, 0};
        AppHarness.until(() -> {
            int now = rows.getAdapter().getItemCount();
            // E.g. reads of 10, 10, 20 give 0, 1, 0: any change restarts the run, and 20 equal
            // reads in a row are needed.
            count[1] = now == count[0] ? count[1] + 1 : 0;
            count[0] = now;
            return count[1] >= 20;
        });
        AppHarness.tap(list, content);
        // Clearing the log keeps the lookup check below from matching lines logged by an earlier
        // details screen.
        ShadowLog.clear();
        Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class, AppHarness.awaitStarted(list)).setup().get();
        AppHarness.awaitText(detail, content);
        if (looksUpReply) { // a user reads on until the lookup of their own reply (none yet) has answered, as its answer is logged
            // The lookup's answer is logged under TeacherDataService; once a line starting with
            // that text appears, the answer has arrived.
            assertTrue(AppHarness.until(() -> ShadowLog.getLogsForTag("TeacherDataService").stream().anyMatch(log -> log.msg.startsWith("doOnNext sizeMyReplyMessage"))));
            AppHarness.pause();
            // Pausing and then running pending work lets what the answer posted finish before the
            // reply is typed.
            AppHarness.idle();
        }
        // The comment-focus control opens the comment box before text is entered in it.
        detail.findViewById(R.id.tv_comment_focus).performClick();
        ((EditText) detail.findViewById(R.id.et_comment)).setText(reply);
        detail.findViewById(R.id.tv_send).performClick();
        // The result is returned rather than asserted so each caller fails with its own message.
        boolean shown = AppHarness.until(() -> AppHarness.visibleText(AppHarness.row(list.getWindow().getDecorView(), content)).contains("已回复"));
        if (!shown) { // what the list and the details show, for the failure's message
            System.out.println("list:\n" + AppHarness.visibleText(list.getWindow().getDecorView()) + "\ndetails:\n" + AppHarness.visibleText(detail.getWindow().getDecorView()) + "\ntoast: " + AppHarness.toast());
        }
        // True only if the list's row, not the details, shows 已回复.
        return shown;
    }

    /** Runs the main looper until the screen shows the text, or fails after 20 s; the last view showing it. */
    private static View awaitText(Activity screen, String text) throws InterruptedException {
        return awaitText(screen.getWindow(), text);
    }

    private static View awaitText(Dialog dialog, String text) throws InterruptedException {
        return awaitText(dialog.getWindow(), text);
    }

    /**
     * 400 rounds of 50 ms give the 20 s limit.
     */
    private static View awaitText(Window window, String text) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // Running the main looper each round lets posted layout and data updates show before
            // the search.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> found = new ArrayList<>();
            window.getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // Only the last match is considered; while it is hidden the wait goes on even if an
            // earlier match is shown.
            if (!found.isEmpty() && found.get(found.size() - 1).isShown()) {
                return found.get(found.size() - 1);
            }
            Thread.sleep(50);
        }
        // The failure lists all visible text of the window so the message shows what was there
        // instead.
        throw new AssertionError("never shown: " + text + "\n" + AppHarness.visibleText(window.getDecorView()));
    }

    private static String text(Activity screen, int id) {
        // Assumes the id names a TextView; the cast fails otherwise.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherReviewsWhoReadTheNoticeAndTheReplies() throws Exception {
        String content = "通知-" + System.nanoTime();
        sendNotice(content, null);
        AppHarness.logIn(AppHarness.PARENT);
        NoticeModel received = parentsNotice(content);
        NoticeLoader parent = new NoticeLoader();
        // Loading the details as the parent with true counts the notice as read by them.
        AppHarness.await(parent.loadNoticeDetail(received.getMessageid(), true));
        // The parent's reply 已阅 is what the teacher's detail screen must later show.
        AppHarness.await(parent.sendReply("已阅", received.getMessageid(), true));

        AppHarness.logIn(AppHarness.TEACHER);
        NoticeRepository sent = new NoticeRepository();
        // The load answers whether no more pages follow.
        Object lastPage = AppHarness.await(sent.loadNotices(AppConstants.LoadType.FirstPage));
        // A first page under 10 notices means it is the last: 7 gives true, 10 gives false.
        assertEquals("the sent list tells its screen whether no more pages follow", sent.getNotices().size() < 10, lastPage);
        NoticeTeacherActivity notices = Robolectric.buildActivity(NoticeTeacherActivity.class).setup().get();
        View row = awaitText(notices, content);
        // Climbing until the parent is the RecyclerView turns the text view into the list row,
        // which takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue("a notice sent without voice files shows no speaker row", row.findViewById(R.id.ll_vocie).getVisibility() != View.VISIBLE);
        row.performClick();
        Intent open = Shadows.shadowOf(notices).getNextStartedActivity();
        NoticeDetailListActivity detail = Robolectric.buildActivity(NoticeDetailListActivity.class, open).setup().get();
        awaitText(detail, "已阅");
        // the notice has no pictures, so no picture grid is laid out
        assertEquals(View.GONE, detail.findViewById(R.id.nsgv_notice_imag).getVisibility());
        // The totals arrive after the screen opens, so the total is polled before all three counts
        // are checked.
        AppHarness.until(() -> "2".equals(text(detail, R.id.tv_totalcount)));
        assertEquals("2", text(detail, R.id.tv_totalcount));
        assertEquals("1", text(detail, R.id.tv_readcount));
        // Of the two receivers one opened the notice, leaving one read and one unread.
        assertEquals("1", text(detail, R.id.tv_unreadcount));

        NoticeLoader review = new NoticeLoader();
        AppHarness.await(review.loadReadNotices(received.getMessageid()));
        List<String> read = new ArrayList<>();
        for (ReadNoticeModel group : review.getReadNotices()) {
            for (UserListsModel user : group.getUserlist()) {
                // A read status of 1 marks a user who has opened the notice.
                if (user.getReadstatus() == 1) {
                    read.add(user.getUsername());
                }
            }
        }
        // The list's toString must be a single reader, the parent's child.
        assertEquals("[李小明]", read.toString());
    }

    @Test
    public void teacherReadsSchoolNoticesSentToThem() throws Exception {
        String own = "通知-" + System.nanoTime();
        sendNotice(own, null);
        String school = "校内通知-" + System.nanoTime();
        // the school office sends from its own system, outside the app
        try (Response sent = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("jxb.api.base") + "v1/message/sendmessage")
                .post(new FormBody.Builder().add("userid", "90001").add("username", "教务处").add("schoolid", "1")
                        .add("content", school).add("isreply", "1").add("filelist", "[]").add("signature", "")
                        .add("reciverlist", "[{\"groupid\":\"t1\",\"groupname\":\"全体教师\",\"userlist\":[{\"userid\":\"10001\"}]}]")
                        .build()).build()).execute()) {
            assertTrue(sent.isSuccessful());
        }

        AppHarness.logIn(AppHarness.TEACHER);
        NoticePresenter notices = new NoticePresenter();
        AppHarness.await(notices.loadNotices(AppConstants.LoadType.FirstPage));
        // School notices list only what was sent to the teacher, so their own sent notice is
        // absent.
        assertNull("a notice the teacher sent is not a school notice", find(notices.getNotices(), own));
        NoticeModel notice = find(notices.getNotices(), school);
        assertNotNull(notice);
        assertEquals("教务处", notice.getUsername());
        // 0 shows the school notice starts unread for the teacher.
        assertEquals(0, notice.getReadstatus());

        NoticeTeacherActivity tabs = Robolectric.buildActivity(NoticeTeacherActivity.class).setup().get();
        ((TabLayout) tabs.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        AppHarness.awaitText(tabs, school);
        assertTrue("a notice sent without voice files shows no speaker row", AppHarness.row(tabs.getWindow().getDecorView(), school).findViewById(R.id.ll_vocie).getVisibility() != View.VISIBLE);
        // false skips waiting for a reply lookup, as the teacher's details are not expected to log
        // one.
        assertTrue("back on the school notices, the notice's row shows the reply", replyOnScreen(tabs, school, "收到", false));
        AppHarness.await(notices.loadNotices(AppConstants.LoadType.FirstPage));
        // Reloading after replying shows the school notice now read, status 1.
        assertEquals(1, find(notices.getNotices(), school).getReadstatus());
    }

    /** The parent taps a common notice push (type 10) that carries a link: its screen shows the push's text as its title. */
    @Test
    public void parentOpensACommonNoticePushUnderItsText() throws Exception {
        UserModel parent = AppHarness.logIn(AppHarness.PARENT);
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers; the alert becomes the screen's
        // title.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "家长开放日报名")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":10,\"childrenid\":\"" + parent.getChildlists().get(0).getChildrenid()
                        + "\",\"httpurl\":\"" + System.getProperty("jxb.api.base") + "\"}"));
        // Running pending work lets the receiver handle the broadcast and start its screen.
        AppHarness.idle();
        // The screen is started from the application, so its shadow holds the intent.
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CommonMsgDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The notice screen must show the push's alert text.
        AppHarness.awaitText(Robolectric.buildActivity(CommonMsgDetailActivity.class, opened).setup().get(), "家长开放日报名");
    }
}
