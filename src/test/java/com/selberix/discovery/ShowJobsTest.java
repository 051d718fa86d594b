/*
 * Robolectric tests of children's shows that switch between the parent and teacher accounts with
 * AppHarness.logIn and check results both through the view models and on the shows screen. The
 * helpers feed one another: listed loads page 1 of a list type with a fresh ShowsLoader and
 * returns the show with the given content, latest does the same for the latest list, publish posts
 * a show with one photo and one label for the first child, and page finds a tab's fragment view in
 * the pager. Order of logins matters: whoever is logged in when a like, comment, list or delete
 * call runs is the user the backend sees.
 */
package com.selberix.discovery;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selberix.AppHarness;
import com.selberix.activity.ShowsMainActivity;
import com.selberix.activity.ShowsNewDetailsActivity;
import com.selberix.adapter.PagerFragmentAdapter;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.model.ArticleReplyModel;
import com.selberix.model.LabelModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.ShowsModel;
import com.selberix.viewmodel.PublishShowViewModel;
import com.selberix.viewmodel.ShowCommentsViewModel;
import com.selberix.viewmodel.ShowsLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Children's shows — publish with a photo and a label, the latest list and my shows, comments and likes, deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowJobsTest {

    /**
     * Shortcut for the latest list, which is type 1.
     */
    private static ShowsModel latest(String content) {
        return listed(1, content);
    }

    /** The show in a list of the shows screen: type 1 the latest, 3 my own (我的学咖秀). */
    private static ShowsModel listed(int type, String content) {
        // A new loader on each call, so its shows come from this one page-1 load and carry nothing
        // over from earlier calls.
        ShowsLoader loader = new ShowsLoader();
        AppHarness.await(loader.loadShows(1, type));
        // The first show whose content matches is returned; null means page 1 of that list has no
        // such show, which the tests use to assert a show is absent.
        for (ShowsModel show : loader.getShows()) {
            if (content.equals(show.getContent())) {
                return show;
            }
        }
        return null;
    }

    /** The page under this tab of 秀场 (the pager keeps all four). */
    private static View page(ShowsMainActivity shows, String tab) {
        // The decor view holds the whole window, so the first TabLayout and ViewPager found under
        // it are the ones this screen shows.
        View root = shows.getWindow().getDecorView();
        TabLayout tabs = AppHarness.first(root, TabLayout.class);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by their shown text, and the same index is then used as the adapter
            // position, so tab order and pager order must agree.
            if (tab.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                return ((PagerFragmentAdapter) AppHarness.first(root, ViewPager.class).getAdapter()).getItem(i).getView();
            }
        }
        // A missing tab fails the test with its name instead of returning null.
        throw new AssertionError("no tab " + tab);
    }

    private static void publish(String content) throws Exception {
        PublishShowViewModel publish = new PublishShowViewModel();
        AppHarness.await(publish.loadLabels());
        // The first label from the loaded list; the tests never check which label a show has.
        LabelModel label = publish.getLabels().get(0);
        PhotoInfo photo = new PhotoInfo();
        photo.setPath_absolute(Photos.png("show.png").getAbsolutePath());
        // Exactly one photo and one label are posted for the parent's first child, which is why
        // the first test expects a file list of size one.
        AppHarness.await(publish.publish(publish.getChildren().get(0).getChildrenid(), content,
                Collections.singletonList(photo), Collections.singletonList(label)));
    }

    /** The parent's show is on the latest list of 秀场 for the teacher, who likes and comments on it. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void parentPublishesAShowThatTheTeacherLikesAndComments() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        publish("小明的第一幅画");

        // The teacher opens 秀场 and the test waits until the new show's text appears on screen.
        AppHarness.awaitText(Discovery.open(AppHarness.TEACHER, "秀场", ShowsMainActivity.class), "小明的第一幅画");
        ShowsModel show = latest("小明的第一幅画");
        assertEquals("李明", show.getUsername());
        assertEquals(1, show.getFilelists().size());
        // Type 3 is the logged-in user's own list, so the teacher's list must not hold the
        // parent's show.
        assertNull(listed(3, "小明的第一幅画"));
        ShowCommentsViewModel comments = new ShowCommentsViewModel();
        // The second argument chooses the kind of reply: 1 with empty text is the like, 0 with
        // text is the comment, as the later counts of one like and one review confirm.
        AppHarness.await(comments.postReply(show.getShowid(), 1, ""));
        AppHarness.await(comments.postReply(show.getShowid(), 0, "画得真好"));

        // Back as the parent, the show is read from the parent's own list to see the teacher's
        // like and comment.
        AppHarness.logIn(AppHarness.PARENT);
        show = listed(3, "小明的第一幅画");
        // likecounts is compared as a string and reviewcount as an int, matching the getters'
        // types.
        assertEquals("1", show.getLikecounts());
        assertEquals(1, show.getReviewcount());
        ShowCommentsViewModel read = new ShowCommentsViewModel();
        AppHarness.await(read.loadReplies(LoadType.FirstPage, show.getShowid()));
        ArticleReplyModel reply = read.getReplies().get(0);
        assertEquals("画得真好", reply.getContent());
        assertEquals("王老师", reply.getUsername());
    }

    /** A show already on the second page of the latest list takes its new likes when that page comes again. */
    @Test
    public void aLaterPageUpdatesTheLikesOfAShowAlreadyListed() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        PublishShowViewModel publish = new PublishShowViewModel();
        AppHarness.await(publish.loadLabels());
        String childid = publish.getChildren().get(0).getChildrenid();
        // The nanoTime suffix makes the content unique, so the filter below finds this show and no
        // copy left by an earlier run.
        String oldest = "画了一只小猫 " + System.nanoTime();
        AppHarness.await(publish.publish(childid, oldest, Collections.emptyList(), Collections.emptyList()));
        // Ten newer shows are published after it so that, as the test title says, it sits on the
        // second page of the latest list.
        for (int i = 0; i < 10; i++) {
            AppHarness.await(publish.publish(childid, "今天学会了折纸 " + i, Collections.emptyList(), Collections.emptyList()));
        }

        AppHarness.logIn(AppHarness.TEACHER);
        ShowsLoader loader = new ShowsLoader();
        // Pages 1 and 2 are loaded into the same loader, so getShows holds both pages when the
        // show is searched for.
        AppHarness.await(loader.loadShows(1, 1));
        AppHarness.await(loader.loadShows(2, 1));
        ShowsModel show = loader.getShows().stream().filter(s -> oldest.equals(s.getContent())).findFirst().get();
        assertEquals("0", show.getLikecounts());
        AppHarness.await(new ShowCommentsViewModel().postReply(show.getShowid(), 1, ""));
        // Only page 2 is loaded again on the same loader; the test then requires the existing
        // entry to carry the new count "1" and likestatus 1, not the stale "0".
        AppHarness.await(loader.loadShows(2, 1));
        show = loader.getShows().stream().filter(s -> oldest.equals(s.getContent())).findFirst().get();
        assertEquals("1", show.getLikecounts());
        assertEquals(1, show.getLikestatus());
    }

    /** Only the author deletes a show (on 我的 and 排行 before): on its detail screen, and then it is off the 秀场 lists. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void onlyTheAuthorDeletesAShow() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        publish("跳绳一百下");
        // The id is taken while the parent is logged in so the teacher can try to delete the same
        // show by id.
        String showid = latest("跳绳一百下").getShowid();

        AppHarness.logIn(AppHarness.TEACHER);
        ShowCommentsViewModel teacher = new ShowCommentsViewModel();
        // The teacher passes its own user and school ids; the backend's refusal text is what is
        // asserted.
        assertEquals("只能删除自己的说说", AppHarness.awaitError(teacher.deleteShow(teacher.getUserId(), showid, teacher.getSchoolId())));

        ShowsMainActivity shows = Discovery.open(AppHarness.PARENT, "秀场", ShowsMainActivity.class);
        AppHarness.awaitText(page(shows, "我的"), "跳绳一百下");
        AppHarness.awaitText(page(shows, "排行"), "跳绳一百下");
        assertNull(AppHarness.find(page(shows, "排行"), "没有")); // no rank row left blank
        AppHarness.tap(shows, "跳绳一百下");
        // The detail screen is built by hand from the intent the shows screen started, since
        // Robolectric does not launch it on its own.
        ShowsNewDetailsActivity detail = Robolectric.buildActivity(ShowsNewDetailsActivity.class, AppHarness.awaitStarted(shows)).setup().get();
        AppHarness.tap(detail, "删除");
        // The second 删除 tap goes to the confirmation dialog's window, not to the detail screen.
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppHarness.awaitToast("删除成功了!");
        AppHarness.idle();
        // Each of the four tabs is checked; the failure message carries the tab name and its
        // visible text.
        for (String tab : new String[]{"热门", "最新", "排行", "我的"}) {
            String shown = AppHarness.visibleText(page(shows, tab));
            assertFalse(tab + ":\n" + shown, shown.contains("跳绳一百下"));
        }
        // Besides the screen, the backend's latest list must no longer return the show either.
        assertNull(latest("跳绳一百下"));
    }
}
