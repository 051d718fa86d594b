/*
 * Runs the class circle against the backend that AppHarness starts once for the whole class: the
 * teacher's header icons, carousel and timeline, the parent's view of the current child's timeline
 * and unread counts, paging with LoadMore, and opening a general message into its detail screen.
 * Each test that needs a timeline entry sets homework through HomeworkJobsTest.setHomework with
 * content tagged by System.nanoTime, so a lookup cannot match rows left by earlier tests on the
 * same backend. setHomework leaves the teacher logged in, so parent tests log in again before
 * reading. View models are awaited through AppHarness.await before their getters are read.
 */
package com.selberix.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selberix.AppHarness;
import com.selberix.activity.CommonMsgDetailActivity;
import com.selberix.activity.MainActivity;
import com.selberix.activity.QQWebViewActivity;
import com.selberix.activity.VoteActivity;
import com.selberix.adapter.ClassCircleMessageParentAdapter;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.homework.HomeworkJobsTest;
import com.selberix.model.ClassHeaderModel;
import com.selberix.model.MsgModel;
import com.selberix.service2.DataRepository;
import com.selberix.viewmodel.ClassCircleViewModel;
import com.selberix.viewmodel.HomeViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The class circle: the teacher's and the parent's for the current child, and a
 * general message opened from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleJobsTest {

    @BeforeClass
    public static void backend() {
        // One backend serves every test here, so rows from earlier tests stay and each test tells
        // its own rows apart by unique content.
        AppHarness.startBackend();
    }

    private static MsgModel find(List<MsgModel> messages, int type, String text) {
        // Returns the first message of the given type whose raw JSON contains the text, or null;
        // type 1 is used here for homework and type 10 for the welcome general message.
        return messages.stream().filter(m -> m.getType() == type && m.getJson().contains(text)).findFirst().orElse(null);
    }

    @Test
    public void teacherSeesTheFunctionsAndWhatTheySent() throws Exception {
        // The nanosecond suffix keeps this homework apart from any sent earlier on the same
        // backend.
        String content = "作业-" + System.nanoTime();
        HomeworkJobsTest.setHomework(content);

        HomeViewModel circle = new HomeViewModel();
        AppHarness.await(circle.loadClassHeader());
        List<String> icons = circle.getClassHeader().getIcondatas().stream()
                .map(ClassHeaderModel.IcondatasBean::getIcontitle).collect(Collectors.toList());
        // containsAll lets the header carry further icons; the list's toString becomes the failure
        // message, showing what was actually there.
        assertTrue(icons.toString(), icons.containsAll(java.util.Arrays.asList("通知", "作业", "课程表", "表现")));
        assertEquals(1, circle.getClassHeader().getCarouseldatas().size());

        AppHarness.await(circle.loadTimeline(AppConstants.LoadType.FirstPage));
        // Only the first page is loaded, so the homework just sent must be among the newest rows.
        assertNotNull("the homework is in the teacher's timeline", find(circle.getMessages(), 1, content));
        AppHarness.await(circle.loadUnreadMessage());
        // The teacher's own homework does not raise their unread homework count, which therefore
        // stays at zero.
        assertEquals("what the teacher sent is not unread for them", 0, circle.getUnreadMessage().getWork());
    }

    /** With more than a page sent, the first load-more of each class circle (at the list's end) brings the next page. */
    @Test
    public void theClassCircleLoadsMoreAtItsEnd() throws Exception {
        // a second apart, as the timeline is ordered by send time to the second
        for (int i = 0; i < 11; i++) {
            HomeworkJobsTest.setHomework("作业-" + System.nanoTime());
            // 1100 ms rather than exactly 1000 keeps two sends from falling in the same second
            // even with some scheduling delay.
            AppHarness.sleep(1100);
        }
        HomeViewModel teacher = new HomeViewModel();
        AppHarness.await(teacher.loadTimeline(AppConstants.LoadType.FirstPage));
        // The row count after the first page is the baseline a successful LoadMore must exceed.
        int rows = teacher.getMessages().size();
        AppHarness.await(teacher.loadTimeline(AppConstants.LoadType.LoadMore));
        assertTrue("the teacher's circle grows", teacher.getMessages().size() > rows);
        // The parent's circle is read through ClassCircleViewModel, while the teacher's went
        // through HomeworkViewModel's sibling HomeViewModel.
        AppHarness.logIn(AppHarness.PARENT);
        ClassCircleViewModel parent = new ClassCircleViewModel();
        AppHarness.await(parent.loadTimeline(AppConstants.LoadType.FirstPage));
        rows = parent.getMessages().size();
        AppHarness.await(parent.loadTimeline(AppConstants.LoadType.LoadMore));
        assertTrue("the child's circle grows", parent.getMessages().size() > rows);
    }

    /** The teacher's 投票 opens the class votes. */
    @Test
    public void teacherOpensTheClassVotes() throws Exception {
        AppHarness.logIn(AppHarness.TEACHER);
        // The intent comes from the class circle's 投票 entry and is handed to a VoteActivity built
        // and set up by Robolectric.
        Intent votes = AppHarness.fromClassCircle("投票", VoteActivity.class);
        // awaitText keeps the screen running until the vote question appears, so a slow load fails
        // only after the wait runs out.
        AppHarness.awaitText(Robolectric.buildActivity(VoteActivity.class, votes).setup().get(), "这个礼拜天春游去哪儿好？");
    }

    /** The teacher's carousel slide opens its page as it is, without the login appended to a plain http address. */
    @Test
    public void teacherOpensTheCarouselSlideWithoutTheLogin() throws Exception {
        AppHarness.logIn(AppHarness.TEACHER);
        MainActivity main = AppHarness.mainScreen();
        // The carousel may not be inflated or filled on the first pass, so the check is polled;
        // the slider's null test comes first to avoid a null view in find.
        assertTrue("the class circle shows its carousel", AppHarness.until(() -> {
            AppHarness.scrollToTop(main.getWindow().getDecorView()); // it heads the list, above what was sent
            return main.findViewById(R.id.slider_teacher) != null && AppHarness.find(main.findViewById(R.id.slider_teacher), "欢迎使用") != null;
        }));
        AppHarness.tap(main.findViewById(R.id.slider_teacher), "欢迎使用");
        // awaitStarted returns the intent the main screen starts after the tap.
        Intent open = AppHarness.awaitStarted(main);
        assertEquals(QQWebViewActivity.class.getName(), open.getComponent().getClassName());

        QQWebViewActivity page = Robolectric.buildActivity(QQWebViewActivity.class, open).setup().get();
        // The page's web view is not android.webkit.WebView, so the lookup is typed to its own
        // class.
        String url = page.<com.tencent.smtt.sdk.WebView>findViewById(R.id.webview).getUrl();
        assertTrue(url, url.endsWith("/pages/conf/welcome"));
        // Neither login field may appear in the address, whichever way it was built.
        assertFalse(url, url.contains("password") || url.contains("logincode"));
    }

    @Test
    public void parentSeesTheChildsClassCircleWithBadges() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        ClassCircleViewModel circle = new ClassCircleViewModel();
        AppHarness.await(circle.loadUnreadMsg());
        // The unread total is taken before the new homework so the later check can expect exactly
        // one more.
        int unread = circle.getTotalUnread();
        String content = "作业-" + System.nanoTime();
        HomeworkJobsTest.setHomework(content);

        // setHomework logged the teacher in, so the parent is logged in again before the same view
        // model reads anything further.
        AppHarness.logIn(AppHarness.PARENT);
        assertEquals("李小明", circle.getChildren().getChildrenname());
        AppHarness.await(circle.loadHeaderModel());
        assertTrue(circle.getHeader().getIcondatas().size() > 0);
        AppHarness.await(circle.loadTimeline(AppConstants.LoadType.FirstPage));
        assertNotNull("the homework is in the child's timeline", find(circle.getMessages(), 1, content));
        AppHarness.await(circle.loadUnreadMsg());
        // Only the one homework sent in between should raise the total, e.g. 3 before becomes 4
        // after.
        assertEquals(unread + 1, circle.getTotalUnread());
    }

    @Test
    public void parentOpensAGeneralMessageFromTheClassCircle() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        // Sending the welcome message here makes sure one exists for this parent even if no main
        // screen was opened for them.
        DataRepository.INSTANCE.getCommonDataInterface().sendWelcomeMsg();
        ClassCircleViewModel circle = new ClassCircleViewModel();
        // MainActivity sends it once per user, so it may lie further down than the first page
        AppHarness.await(circle.loadTimeline(AppConstants.LoadType.FirstPage));
        MsgModel welcome = find(circle.getMessages(), 10, "欢迎使用");
        // At most 50 further pages are fetched; if the message is still missing, the assertion
        // below fails with its message.
        for (int i = 0; i < 50 && welcome == null; i++) {
            AppHarness.await(circle.loadTimeline(AppConstants.LoadType.LoadMore));
            welcome = find(circle.getMessages(), 10, "欢迎使用");
        }
        assertNotNull("the welcome message is in the class circle", welcome);

        // A bare Activity serves as the adapter's context and catches the activity it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter gets a one-item list, so position 0 is the welcome message.
        ClassCircleMessageParentAdapter adapter = new ClassCircleMessageParentAdapter(host,
                new ArrayList<>(Collections.singletonList(welcome)), circle.getChildren());
        // The view type of position 0 picks the row layout matching this message's type before it
        // is bound.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals("欢迎使用", ((TextView) row.itemView.findViewById(R.id.item_classcircle_common_tv_title)).getText().toString());
        // Clicking the row's root should start the detail screen, which the host's shadow records.
        row.itemView.findViewById(R.id.classcircle_item_message_rl_root).performClick();
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CommonMsgDetailActivity.class.getName(), open.getComponent().getClassName());

        CommonMsgDetailActivity detail = Robolectric.buildActivity(CommonMsgDetailActivity.class, open).setup().get();
        assertTrue(AppHarness.visibleText(detail.getWindow().getDecorView()).contains("欢迎使用"));
        WebView page = detail.findViewById(R.id.webView);
        // Robolectric's shadow WebView records the last address passed to it, which must end with
        // the welcome page's path.
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("/pages/conf/welcome"));
    }
}
