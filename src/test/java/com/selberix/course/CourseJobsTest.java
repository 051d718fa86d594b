/*
 * Drives the course module's screens under Robolectric against the stub backend started once for
 * the class, and checks what they show, what they start and what they save. Each test builds its
 * activities directly, usually from the Intent the previous screen queued, and lets asynchronous
 * loading finish by running the main looper through idle or the AppHarness wait helpers. Saved
 * study records are confirmed by reading the backend's rows through BackendState. The private
 * helpers find a screen's fragment by type, build a course detail Intent, submit a search, and run
 * the looper a given number of rounds.
 */
package com.selberix.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selberix.AppHarness;
import com.selberix.activity.MainActivity;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.activity.CourseDetailActivity;
import com.selberix.jxb.course.activity.CourseMainActivity;
import com.selberix.jxb.course.activity.FavoriteCoursesActivity;
import com.selberix.jxb.course.activity.FilterCoursesActivity;
import com.selberix.jxb.course.activity.GradeCourseActivity;
import com.selberix.jxb.course.activity.MyOrdersActivity;
import com.selberix.jxb.course.activity.PayActivity;
import com.selberix.jxb.course.activity.PlayerActivity;
import com.selberix.jxb.course.activity.SearchActivity;
import com.selberix.jxb.course.activity.SettingActivity;
import com.selberix.jxb.course.activity.StudyRecordsActivity;
import com.selberix.jxb.course.fragment.CourseCategoryFragment;
import com.selberix.jxb.course.fragment.CourseListFragment;
import com.selberix.jxb.course.fragment.DiscoveryCoursesFragment;
import com.selberix.jxb.course.fragment.PersonalCenterFragment;
import com.selberix.jxb.course.ijk.widget.media.IjkVideoView;
import com.selberix.jxb.course.model.CourseWare;
import com.selberix.jxb.course.service.SyncService;
import com.selberix.jxb.course.view.SmartRefreshLayout;
import com.selberix.jxb.course.viewmodel.CourseDetailViewModel;
import com.selberix.model.UserModel;
import com.selberix.wallet.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stub.backend.BackendState;

import static com.selberix.AppHarness.awaitText;
import static com.selberix.AppHarness.awaitToast;
import static com.selberix.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The course module: opened from the discovery tab, its home, categories, search, course
 * detail with the study record, favourites, study records, orders, settings and the player. Each
 * test uses a newly registered user, so its favourites and records start empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    @BeforeClass
    public static void backend() {
        // before the Application starts the course module, which reads the course API's address
        AppHarness.startBackend();
    }

    /** 小豆课堂 on the discovery tab opens the course module, which starts its study record sync. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void discoveryTabOpensTheCourseModule() throws Exception {
        Session.newAccount(2);
        MainActivity main = AppHarness.mainScreen();
        // The discovery tab is selected first so that the 小豆课堂 entry is on screen for tap to find.
        main.findViewById(com.selberix.fspackage.R.id.main_tab_discovery).performClick();
        tap(main, "小豆课堂");
        // The click only queues the start; getNextStartedActivity takes that Intent, and the test
        // builds the next screen from it.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CourseMainActivity.class.getName(), next.getComponent().getClassName());

        // Passing the queued Intent opens the module the same way the tab did.
        CourseMainActivity course = courseMain(next);
        String shown = awaitText(course, "发现课程");
        assertTrue(shown.contains("课程分类") && shown.contains("我的账号"));
        boolean sync = false;
        // Each getNextStartedService call removes one Intent from the queue, so this loop drains
        // it; OR-ing the matches lets SyncService be found among any other services started, in
        // any position.
        for (Intent s = Shadows.shadowOf(course).getNextStartedService(); s != null; s = Shadows.shadowOf(course).getNextStartedService()) {
            sync |= SyncService.class.getName().equals(s.getComponent().getClassName());
        }
        assertTrue("SyncService started", sync);
    }

    /** The home lists recommended courses by school type; a course opens its detail. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void homeRecommendsCoursesBySchoolType() throws Exception {
        Session.newAccount(2);
        CourseMainActivity course = courseMain(null);
        String shown = awaitText(course, "高一物理：力与运动");
        // Comparing indexOf positions in the visible text checks the group order: primary, then
        // junior, then senior school. The whole shown text is the failure message.
        assertTrue(shown, shown.indexOf("一年级数学：认识数字") < shown.indexOf("七年级英语：音标入门")
                && shown.indexOf("七年级英语：音标入门") < shown.indexOf("高一物理：力与运动"));
        tap(course, "七年级英语：音标入门");
        // awaitStarted waits for the Intent that the tapped course row queued.
        Intent detail = AppHarness.awaitStarted(course);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen learns its course only from the EXTRA_COURSE_ID string extra.
        assertEquals("1302", detail.getStringExtra(CourseDetailActivity.EXTRA_COURSE_ID));
    }

    /** Scrolled down the home, each group shows its own courses, also on a row's view reused for another group. */
    @Test
    public void eachGroupShowsItsOwnCoursesWhenScrolled() throws Exception {
        Session.newAccount(2);
        CourseMainActivity course = courseMain(null);
        // Searching the home fragment's own view keeps awaitText and tap from matching text in the
        // activity's other panes.
        View home = fragment(course, DiscoveryCoursesFragment.class).getView();
        awaitText(home, "一年级数学：认识数字");
        RecyclerView list = home.findViewById(R.id.rv_courses);
        // rows scrolled away are reused at once, as in a list longer than the view cache
        list.setItemViewCacheSize(0);
        // Without the tall h1600dp screen the other tests use, the list needs scrolling. It moves
        // 100 px at a time, up to 40 steps (4000 px), and stops once it cannot scroll further
        // down; each idle(1) lets the adapter bind the rows brought into view.
        for (int i = 0; i < 40 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 100);
            idle(1);
        }
        // The senior-school course is reached only after scrolling. Its detail must carry 1303,
        // not the id of a group whose row view was reused for it.
        tap(home, "高一物理：力与运动");
        assertEquals("1303", AppHarness.awaitStarted(course).getStringExtra(CourseDetailActivity.EXTRA_COURSE_ID));
    }

    /** A group's 更多 lists that school type's courses, as one list also after the screen is rebuilt (a rotation). */
    @Test
    @Config(qualifiers = "h1600dp")
    public void moreListsTheGroupsCoursesOnceAfterARotation() throws Exception {
        Session.newAccount(2);
        CourseMainActivity course = courseMain(null);
        awaitText(course, "一年级数学：认识数字");
        tap(course, "更多");
        Intent more = AppHarness.awaitStarted(course);
        assertEquals(FilterCoursesActivity.class.getName(), more.getComponent().getClassName());

        // The screen is kept as an ActivityController so that recreate can rebuild it as a
        // configuration change does; get() then returns the new instance.
        ActivityController<FilterCoursesActivity> filter = Robolectric.buildActivity(FilterCoursesActivity.class, more).setup();
        awaitText(filter.get(), "一年级数学：认识数字");
        filter.recreate();
        awaitText(filter.get(), "一年级数学：认识数字");
        // Counts the CourseListFragment instances after the rebuild. A restored fragment plus a
        // newly added one would give 2.
        int lists = 0;
        for (Fragment f : filter.get().getSupportFragmentManager().getFragments()) {
            lists += f instanceof CourseListFragment ? 1 : 0;
        }
        assertEquals(1, lists);
    }

    /** A school type's grades and subjects lead to that grade's courses of the subject. */
    @Test
    public void categoryLeadsToTheGradesCourses() throws Exception {
        Session.newAccount(2);
        CourseMainActivity course = courseMain(null);
        View category = fragment(course, CourseCategoryFragment.class).getView();
        // The school type reveals its grades (七年级), and the subject tapped then starts the grade's
        // course list.
        tap(category, "初中课程");
        awaitText(category, "七年级");
        tap(category, "英语");
        Intent grade = Shadows.shadowOf(course).getNextStartedActivity();
        assertEquals(GradeCourseActivity.class.getName(), grade.getComponent().getClassName());

        GradeCourseActivity courses = Robolectric.buildActivity(GradeCourseActivity.class, grade).setup().get();
        String shown = awaitText(courses, "七年级英语：音标入门");
        // The absence of the primary-school course shows the list is filtered to the grade.
        assertTrue(shown, shown.contains("七年级") && !shown.contains("一年级数学"));
    }

    /**
     * The home's search bar offers the suggested keyword, which an empty search looks for; a search lists the
     * matching courses and is kept in the history, which 清空 empties.
     */
    @Test
    public void searchFindsCoursesAndKeepsTheHistory() throws Exception {
        Session.newAccount(2);
        CourseMainActivity course = courseMain(null);
        View home = fragment(course, DiscoveryCoursesFragment.class).getView();
        TextView key = home.findViewById(R.id.tv_search_key);
        // The suggested keyword arrives by its own request. This polls up to 400 rounds, about 20
        // s at 50 ms a round, until the search bar's hint becomes 数学.
        for (int i = 0; i < 400 && !"数学".equals(String.valueOf(key.getHint())); i++) {
            idle(1);
        }
        home.findViewById(R.id.search_bar).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, AppHarness.awaitStarted(course)).setup().get();
        // An empty query searches for the hint keyword, so the math course is what must appear.
        search(search, "");
        awaitText(search, "一年级数学：认识数字");
        // 暂无内容 is the text shown when a search matches nothing.
        search(search, "化学");
        awaitText(search, "暂无内容");
        search(search, "物理");
        awaitText(search, "高一物理：力与运动");

        // A fresh SearchActivity with no Intent shows the saved history. It must list all three
        // searches, including the failed 化学 and the empty one stored as 数学.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        String shown = awaitText(again, "物理");
        assertTrue(shown, shown.contains("化学") && shown.contains("数学") && !shown.contains("搜索课程"));
        tap(again, "清空");
        // Clearing takes effect asynchronously; this polls up to 100 rounds of looper idle plus 50
        // ms sleep until 化学 is gone.
        for (int i = 0; i < 100 && AppHarness.visibleText(again.getWindow().getDecorView()).contains("化学"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            AppHarness.sleep(50);
        }
        assertFalse(AppHarness.visibleText(again.getWindow().getDecorView()).contains("化学"));
        // A third screen checks that the clearing was saved, not only removed from the visible
        // list; idle(20) gives the history load about a second before the check.
        SearchActivity third = Robolectric.buildActivity(SearchActivity.class).setup().get();
        awaitText(third, "历史搜索");
        idle(20);
        assertFalse(AppHarness.visibleText(third.getWindow().getDecorView()).contains("物理"));
    }

    /** A locked ware does not play; the ware watched plays its video, is saved as the study record and resumed where it was left. */
    @Test
    public void theWareWatchedIsResumedNextTime() throws Exception {
        UserModel user = Session.newAccount(2);
        // The service is created by hand because no course home runs in this test to start it, and
        // study records reach the backend through it.
        Robolectric.buildService(SyncService.class).create();
        ActivityController<CourseDetailActivity> first = Robolectric.buildActivity(CourseDetailActivity.class, detail("1302")).setup();
        // 双元音 is a ware that must be bought; tapping it only shows the toast and must not mark it
        // playing.
        tap(first.get(), "双元音");
        awaitToast("该视频需要购买后播放");
        assertFalse(AppHarness.visibleText(first.get().getWindow().getDecorView()).contains("双元音\n播放中"));
        // The video address is built from the backend's base URL by swapping /api/ for
        // /files/lesson.mp4; reading one byte confirms the stub serves it.
        String video = AppHarness.backend().baseUrl().replace("/api/", "/files/lesson.mp4");
        try (java.io.InputStream in = new java.net.URL(video).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // ShadowMediaPlayer can prepare only a data source registered first; this gives it a 60000
        // ms duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap(first.get(), "单元音");
        assertTrue(awaitText(first.get(), "播放中").contains("单元音\n播放中"));
        IjkVideoView view = first.get().findViewById(R.id.video_view);
        // The fake surface holder never creates a surface by itself, so each registered callback
        // is told it was created, which the video view waits for before playing.
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(Shadows.shadowOf(view).getFakeSurfaceHolder());
        }
        // Advancing the main looper's clock by 5 s lets preparation and playback start.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(view.isPlaying());
        // Pausing and stopping the screen is what saves the study record; the backend is then
        // polled up to 400 × 50 ms until a row exists.
        first.pause().stop();
        for (int i = 0; i < 400 && BackendState.rows(AppHarness.backend(), "studyrecords", "userid", user.getUserid()).isEmpty(); i++) {
            AppHarness.sleep(50);
        }
        // The saved row must name 1322, the ware that was played, not the locked ware.
        assertEquals("1322", BackendState.rows(AppHarness.backend(), "studyrecords", "userid", user.getUserid()).get(0).get("wareid").getAsString());

        // A new detail screen for the same course must resume the recorded ware and say so with
        // the toast.
        CourseDetailActivity again = Robolectric.buildActivity(CourseDetailActivity.class, detail("1302")).setup().get();
        assertTrue(awaitText(again, "播放中").contains("单元音\n播放中"));
        awaitToast("已为你切换到上次看过的地方");
    }

    /**
     * Courses saved as favourites are counted and listed; a long press removes one, and one unfavourited on
     * its detail screen opened from the list is gone on return.
     */
    @Test
    public void favouritesAreSavedCountedAndRemoved() throws Exception {
        Session.newAccount(2);
        for (String id : new String[]{"1301", "1303"}) {
            CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, detail(id)).setup().get();
            // Each course's first ware title is awaited before tapping 收藏, so the button acts on a
            // loaded course.
            awaitText(detail, "1301".equals(id) ? "1到10" : "力的概念");
            tap(detail, "收藏");
            awaitToast("收藏成功");
        }

        CourseMainActivity course = courseMain(null);
        // The personal centre pane of the module home counts the two favourites just saved.
        awaitText(fragment(course, PersonalCenterFragment.class).getView(), "你已收藏了2个课程");

        ActivityController<FavoriteCoursesActivity> list = Robolectric.buildActivity(FavoriteCoursesActivity.class).setup();
        FavoriteCoursesActivity favourites = list.get();
        tap(favourites, "高一物理：力与运动");
        ActivityController<CourseDetailActivity> opened = Robolectric.buildActivity(CourseDetailActivity.class,
                AppHarness.awaitStarted(favourites)).setup();
        // The checkbox state loads asynchronously, so until polls it rather than reading it once.
        assertTrue(AppHarness.until(() -> ((CheckBox) opened.get().findViewById(R.id.cb_favorite)).isChecked()));
        tap(opened.get(), "收藏");
        awaitToast("取消收藏");
        // The list is stopped and restarted after the detail screen closes, as when the user goes
        // back to it, so the list must reload and drop the course.
        list.pause().stop();
        opened.pause().stop().destroy();
        list.restart().resume();
        assertTrue(AppHarness.until(() -> !AppHarness.visibleText(favourites.getWindow().getDecorView()).contains("高一物理")));
        awaitText(favourites, "一年级数学：认识数字");
        View row = AppHarness.find(favourites.getWindow().getDecorView(), "一年级数学：认识数字");
        // Climbs from the title TextView to its nearest long-clickable ancestor, the row that
        // carries the long press.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        idle(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("取消收藏");
        awaitText(favourites, "暂无内容");
    }

    /** The study records list what was watched (saved through the sync service) and open that course. */
    @Test
    public void studyRecordsListWhatWasWatched() throws Exception {
        UserModel user = Session.newAccount(2);
        Robolectric.buildService(SyncService.class).create();
        CourseWare ware = new CourseWare();
        ware.setId("1332");
        // Writes a study record through the view model with ware 1332 at 42000 ms, instead of
        // playing a video; the sync service then uploads it.
        new CourseDetailViewModel().updateStudyRecord(ware, 42000L);
        for (int i = 0; i < 400 && BackendState.rows(AppHarness.backend(), "studyrecords", "userid", user.getUserid()).isEmpty(); i++) {
            AppHarness.sleep(50);
        }

        StudyRecordsActivity records = Robolectric.buildActivity(StudyRecordsActivity.class).setup().get();
        String shown = awaitText(records, "高一物理：力与运动");
        assertTrue(shown, shown.contains("第一章 力"));
        tap(records, "高一物理：力与运动");
        // The record opens course 1303, the course that ware 1332 belongs to in the backend data.
        assertEquals("1303", Shadows.shadowOf(records).getNextStartedActivity().getStringExtra(CourseDetailActivity.EXTRA_COURSE_ID));
    }

    /** Buying never pays: 立即购买 is not open, the order list refreshes, and an order's 支付订单 only leads to the checkout, which sends nothing. */
    @Test
    public void buyingACourseNeverPays() throws Exception {
        Session.newAccount(2);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, detail("1302")).setup().get();
        tap(detail, "立即购买");
        awaitToast("该功能暂未开通");

        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        String shown = awaitText(orders, "支付订单");
        assertTrue(shown.contains("待支付") && shown.contains("交易成功"));
        SmartRefreshLayout pull = orders.findViewById(R.id.refresh_layout);
        // Starting a refresh by hand and idling twice must end with the spinner stopped once the
        // orders reload.
        pull.startRefresh();
        idle(2);
        assertFalse("a refreshed order list stops its spinner", pull.isRefreshing());
        tap(orders, "支付订单");
        Intent checkout = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), checkout.getComponent().getClassName());

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, checkout).setup().get();
        tap(pay, "微信支付");
        // No Intent is queued after 微信支付, and the checkout screen stays open.
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    /** The course settings keep what was switched. */
    @Test
    public void courseSettingsAreKept() throws Exception {
        Session.newAccount(2);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(2);
        // Reading the switch first makes the check hold whichever default it has; the click then
        // flips it.
        boolean was = ((CheckBox) setting.findViewById(R.id.cb_notify)).isChecked();
        setting.findViewById(R.id.cb_notify).performClick();
        idle(2);
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(2);
        assertEquals(!was, ((CheckBox) again.findViewById(R.id.cb_notify)).isChecked());
        // The image switch was not touched, so both screens must show the same value.
        assertEquals(((CheckBox) setting.findViewById(R.id.cb_load_image)).isChecked(),
                ((CheckBox) again.findViewById(R.id.cb_load_image)).isChecked());
    }

    /** The player plays the video it is given, and closes when it is given none. */
    @Test
    public void playerPlaysTheGivenVideo() throws Exception {
        // Built without an Intent, the player has no video and finishes itself.
        Activity none = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        assertTrue(none.isFinishing());

        // The ware's video URL is read from the backend's wares table, so the player gets the
        // address the app itself would.
        String video = BackendState.rows(AppHarness.backend(), "wares", "warename", "1到10").get(0).get("videourl").getAsString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity player = Robolectric.buildActivity(PlayerActivity.class,
                PlayerActivity.newIntent(RuntimeEnvironment.getApplication(), video, "1到10")).setup().get();
        IjkVideoView view = player.findViewById(R.id.video_view);
        SurfaceHolder holder = Shadows.shadowOf(view).getFakeSurfaceHolder();
        // As above, the callbacks are told of the surface so that playback can start.
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle(2);
        assertFalse(player.isFinishing());
        assertTrue(view.isPlaying());
    }

    /**
     * The course module's home, once its category pane shows its grades. Left loading or unlaid when the
     * test ends, the pane built its rows in the next test, where one failed to inflate.
     */
    private static CourseMainActivity courseMain(Intent intent) {
        CourseMainActivity course = Robolectric.buildActivity(CourseMainActivity.class, intent).setup().get();
        // The category pane's first grade shows only after its data has loaded and its rows are
        // laid out.
        awaitText(fragment(course, CourseCategoryFragment.class).getView(), "一年级");
        return course;
    }

    private static Intent detail(String courseId) {
        // The course id is the only extra the detail screen needs.
        return new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(CourseDetailActivity.EXTRA_COURSE_ID, courseId);
    }

    private static void search(SearchActivity screen, String query) {
        EditText field = screen.findViewById(R.id.et_search);
        // Setting the text and firing IME_ACTION_SEARCH does what the keyboard's search key does;
        // one idle round lets the search start.
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(1);
    }

    private static Fragment fragment(FragmentActivity screen, Class<? extends Fragment> type) {
        // Returns the first fragment of the type that the support fragment manager holds, or fails
        // the test when there is none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void idle(int times) {
        // Each round runs the main looper's queued tasks, then sleeps 50 ms so background
        // responses can post their results; n rounds take about n × 50 ms.
        for (int i = 0; i < times; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            AppHarness.sleep(50);
        }
    }
}
