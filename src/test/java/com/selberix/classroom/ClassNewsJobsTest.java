package com.selberix.classroom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selberix.AppHarness;
import com.selberix.activity.FreshNewsDetailsActivity;
import com.selberix.activity.FreshNewsParentActivity;
import com.selberix.activity.FreshNewsTeacherActivity;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.FreshNewBean;
import com.selberix.model.ReportModel;
import com.selberix.viewmodel.ClassZonePresenter;
import com.selberix.viewmodel.ParentFreshNewsModel;
import com.selberix.viewmodel.ReplyZoneViewModel;
import com.selberix.viewmodel.ReportPresenter;
import com.selberix.viewmodel.TeacherFreshNewsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static com.selberix.AppHarness.await;
import static com.selberix.AppHarness.awaitError;
import static com.selberix.classroom.Session.logIn;
import static com.selberix.classroom.Session.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Class news posted by a teacher or a family, browsed and liked by the other side,
 * commented on, reported and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassNewsJobsTest {

    /** The teacher posts news to the class; the family finds it in the class news. */
    @Test
    public void teacherPostsNewsTheFamilySees() throws Throwable {
        String content = "今天春游，孩子们玩得很开心 " + System.nanoTime();
        post(AppHarness.TEACHER, content);

        logIn(AppHarness.PARENT);
        FreshNewsParentActivity.mCurrentIndex = 0;
        String shown = opened(FreshNewsParentActivity.class, AppHarness.fromClassCircle("新鲜事", FreshNewsParentActivity.class), content);
        assertTrue(shown, shown.contains(content) && shown.contains("王老师"));
    }

    /** A family posts to the child's class; the teacher sees it under the family's name, and the family's own tab holds only their posts. */
    @Test
    public void familyPostsToTheChildsClass() throws Throwable {
        String teachers = "老师的通知 " + System.nanoTime();
        post(AppHarness.TEACHER, teachers);
        String family = "我家孩子的画 " + System.nanoTime();
        post(AppHarness.PARENT, family);

        ParentFreshNewsModel mine = new ParentFreshNewsModel();
        FreshNewsParentActivity.mCurrentIndex = 1;
        await(mine.loadForPageType(AppConstants.LoadType.FirstPage));
        assertTrue(mine.getDisplayList().stream().anyMatch(b -> family.equals(b.getContent())));
        assertTrue(mine.getDisplayList().stream().noneMatch(b -> teachers.equals(b.getContent())));

        logIn(AppHarness.TEACHER);
        assertEquals("李小明爸爸", teacherClassNews(family).getUsername());
    }

    /** A post with neither text nor photos is refused with its message. */
    @Test
    public void emptyPostIsRefused() throws Throwable {
        logIn(AppHarness.TEACHER);
        ClassZonePresenter presenter = new ClassZonePresenter();
        assertEquals("请输入内容", awaitError(presenter.publishFreshNews(presenter.getSchoolId(true),
                presenter.getSelectedClassIds(Collections.singletonList(true)), "", new ArrayList<>(), true)));
    }

    /** The family likes the teacher's post; the teacher's news shows the like and who gave it. */
    @Test
    public void familyLikesAPostAndTheTeacherSeesIt() throws Throwable {
        String content = "运动会照片 " + System.nanoTime();
        post(AppHarness.TEACHER, content);

        logIn(AppHarness.PARENT);
        ParentFreshNewsModel parent = new ParentFreshNewsModel();
        FreshNewBean post = parentClassNews(content);
        // as FreshNewsParentActivity passes them
        await(parent.likeZone(parent.getChildId(), post.getZoneid(), parent.getChildName(), parent.getSchoolId()));
        assertEquals(1, parentClassNews(content).getLikestatus());

        logIn(AppHarness.TEACHER);
        String shown = opened(FreshNewsTeacherActivity.class, AppHarness.fromClassCircle("新鲜事", FreshNewsTeacherActivity.class), content);
        assertTrue(shown, shown.contains(content) && shown.contains("李明"));
    }

    /** The family comments on the teacher's post and the teacher reads the comment in the details. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void familyCommentsAndTheTeacherReadsIt() throws Throwable {
        String content = "请家长签字 " + System.nanoTime();
        post(AppHarness.TEACHER, content);

        logIn(AppHarness.PARENT);
        String zoneId = parentClassNews(content).getZoneid();
        ReplyZoneViewModel family = new ReplyZoneViewModel();
        // as FreshNewsDetailsActivity.sendComment passes them
        await(family.postReply(family.getChildrenId(), " 已签字 ", zoneId, false));
        assertEquals(1, parentClassNews(content).getReplycount());

        logIn(AppHarness.TEACHER);
        Intent details = new Intent(RuntimeEnvironment.getApplication(), FreshNewsDetailsActivity.class)
                .putExtra("classZoneModel", teacherClassNews(content)).putExtra("isTeacher", true);
        String shown = opened(FreshNewsDetailsActivity.class, details, "已签字");
        assertTrue(shown, shown.contains(content) && shown.contains("已签字") && shown.contains("李小明爸爸"));
    }

    /** The family reports a post with one of the report types; the post shows as reported to them. */
    @Test
    public void familyReportsAPost() throws Throwable {
        String content = "广告 " + System.nanoTime();
        post(AppHarness.TEACHER, content);

        logIn(AppHarness.PARENT);
        String zoneId = parentClassNews(content).getZoneid();
        ReportPresenter presenter = new ReportPresenter(zoneId, 3, false);
        await(presenter.loadReportTypes());
        ReportModel type = presenter.getReports().get(0);
        await(presenter.submitReport(type.getReportid()));
        assertEquals(1, parentClassNews(content).getReportstatus());
    }

    /**
     * Only the author may delete a post (the family is not offered it); once deleted from its
     * details it is gone from the author's class news on screen and from the family's class news.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void onlyTheAuthorDeletesAPost() throws Throwable {
        String content = "发错了 " + System.nanoTime();
        post(AppHarness.TEACHER, content);
        logIn(AppHarness.PARENT);
        FreshNewBean theirs = parentClassNews(content);
        assertFalse(new ReplyZoneViewModel().isOwner(theirs.getUserid()));
        AppHarness.awaitText(AppHarness.mainScreen(), content);

        logIn(AppHarness.TEACHER);
        FreshNewsTeacherActivity.mCurrentIndex = 0;
        deleteOnScreen(FreshNewsTeacherActivity.class, content);

        logIn(AppHarness.PARENT);
        // nor in the child's class circle
        View circle = AppHarness.mainScreen().getWindow().getDecorView();
        AppHarness.until(() -> AppHarness.first(circle, RecyclerView.class).getAdapter().getItemCount() > 2);
        assertFalse(AppHarness.visibleText(circle).contains(content));
        ParentFreshNewsModel parent = new ParentFreshNewsModel();
        FreshNewsParentActivity.mCurrentIndex = 0;
        await(parent.loadForPageType(AppConstants.LoadType.FirstPage));
        assertNull(parent.getDisplayList().stream().filter(b -> content.equals(b.getContent())).findFirst().orElse(null));

        String family = "家长发错了 " + System.nanoTime();
        post(AppHarness.PARENT, family);
        deleteOnScreen(FreshNewsParentActivity.class, family);
    }

    /** From the class circle's 新鲜事, opens the post and deletes it (更多, 删除); the list no longer shows it. */
    private static void deleteOnScreen(Class<? extends BaseActivity> screen, String content) throws Throwable {
        BaseActivity list = Robolectric.buildActivity(screen, AppHarness.fromClassCircle("新鲜事", screen)).setup().get();
        AppHarness.tap(list, content);
        BaseActivity details = Robolectric.buildActivity(FreshNewsDetailsActivity.class, AppHarness.parcelled(AppHarness.awaitStarted(list))).setup().get();
        AppHarness.awaitText(details, content);
        details.operateImg.performClick();
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        View shown = list.getWindow().getDecorView();
        assertTrue(AppHarness.until(() -> !AppHarness.visibleText(shown).contains(content)));
    }

    /** Logs in and posts text to the user's class the way PublishNewsActivity does. */
    private static void post(String loginCode, String content) throws Throwable {
        logIn(loginCode);
        ClassZonePresenter presenter = new ClassZonePresenter();
        boolean teacher = presenter.isTeacher();
        await(presenter.publishFreshNews(presenter.getSchoolId(teacher),
                presenter.getSelectedClassIds(Collections.singletonList(true)), content, new ArrayList<>(), teacher));
    }

    /** The teacher's class news tab, and the post with this text in it. */
    private static FreshNewBean teacherClassNews(String content) throws Throwable {
        TeacherFreshNewsModel teacher = new TeacherFreshNewsModel();
        FreshNewsTeacherActivity.mCurrentIndex = 0;
        await(teacher.loadForPageType(AppConstants.LoadType.FirstPage));
        return teacher.getDisplayList().stream().filter(b -> content.equals(b.getContent())).findFirst().get();
    }

    /** The family's class news tab, and the post with this text in it. */
    private static FreshNewBean parentClassNews(String content) throws Throwable {
        ParentFreshNewsModel parent = new ParentFreshNewsModel();
        FreshNewsParentActivity.mCurrentIndex = 0;
        await(parent.loadForPageType(AppConstants.LoadType.FirstPage));
        return parent.getDisplayList().stream().filter(b -> content.equals(b.getContent())).findFirst().get();
    }
}
