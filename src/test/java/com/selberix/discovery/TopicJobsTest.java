/*
 * Robolectric tests of topic viewpoints, votes, replies and the user's topic record, mixing
 * presenter and view model calls to the backend with activities built from the intents each screen
 * starts. The find helper only scans viewpoints already loaded into a presenter, so every lookup
 * follows a loadViewPoints call. Presenters created before an account switch are reused afterwards
 * and reloaded, so their later loads run as whichever account logIn set last. Steps inside each
 * test depend on earlier ones: follows and posted viewpoints must exist before the record screens
 * and counts are checked.
 */
package com.selberix.discovery;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selberix.AppHarness;
import com.selberix.activity.MyViewPointActicity;
import com.selberix.activity.PastTopicActivity;
import com.selberix.activity.SendViewPointActivity;
import com.selberix.activity.ViewPointActivity;
import com.selberix.activity.ViewPointDetailActivity;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.fspackage.R;
import com.selberix.model.AchieveModel;
import com.selberix.model.ViewPointModel;
import com.selberix.viewmodel.AchievementViewModel;
import com.selberix.viewmodel.PastTopicViewModel;
import com.selberix.viewmodel.RankViewModel;
import com.selberix.viewmodel.TopicPresenter;
import com.selberix.viewmodel.ViewpointPresenter;
import com.selberix.viewmodel.ViewpointReplyViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Topics and viewpoints; my topic record.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    /**
     * The topic id the presenters and reply view models are built with.
     */
    private static final String TOPIC = "1002";
    /**
     * The viewpoint text, used both to type it in and to find it in later lists.
     */
    private static final String VIEW = "周末先玩半天再写作业，劳逸结合效果更好";

    /**
     * Returns null when no loaded viewpoint has this content, which the delete test relies on to
     * assert removal.
     */
    private static ViewPointModel find(TopicPresenter topic, String content) {
        for (ViewPointModel v : topic.getViewPoints()) {
            if (content.equals(v.getContent())) {
                return v;
            }
        }
        return null;
    }

    /**
     * A parent follows the topic and posts a viewpoint from its screen's post button; the teacher
     * finds it listed on opening the topic, disagrees and replies on its screen (sending nothing is refused);
     * the parent sees both.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void parentPostsAViewpointAndTheTeacherAnswersIt() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        TopicPresenter topic = new TopicPresenter(TOPIC);
        // Follow flag 1 follows the topic; the detail later reports isfollow 1.
        AppHarness.await(topic.followTopic(1));
        ViewPointActivity screen = Discovery.open(AppHarness.PARENT, "互动话题", ViewPointActivity.class);
        AppHarness.tap(screen, "发表观点");
        // The post screen is built from the intent the 发表观点 tap started.
        SendViewPointActivity send = Robolectric.buildActivity(SendViewPointActivity.class, AppHarness.awaitStarted(screen)).setup().get();
        ((EditText) send.findViewById(R.id.et_view)).setText(VIEW);
        AppHarness.tap(send, "发送");
        AppHarness.awaitToast("提交成功");
        // Idling one second of main-looper time runs any posted step that takes the screen back
        // before the started activity is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // then back to the topic
        assertEquals(ViewPointActivity.class.getName(), AppHarness.awaitStarted(send).getComponent().getClassName());
        AppHarness.await(topic.loadTopicDetail());
        assertEquals("周末作业怎么安排？", topic.getTopicDetail().getTitle());
        // After the post, the parent's topic detail reports both the follow and the viewpoint flag
        // as 1.
        assertEquals(1, topic.getTopicDetail().getIsfollow());
        assertEquals(1, topic.getTopicDetail().getIsviewpoint());

        ViewPointActivity topicScreen = Discovery.open(AppHarness.TEACHER, "互动话题", ViewPointActivity.class);
        AppHarness.awaitText(topicScreen, VIEW);
        TopicPresenter teacher = new TopicPresenter(TOPIC);
        AppHarness.await(teacher.loadViewPoints(LoadType.FirstPage));
        ViewPointModel mine = find(teacher, VIEW);
        assertNotNull(mine);
        // A vote of -1 is a disagreement: the parent later reads favourcount 0 and disfavourcount
        // 1.
        AppHarness.await(teacher.putReply(mine.getId(), -1));
        AppHarness.tap(topicScreen, VIEW);
        ViewPointDetailActivity detail = Robolectric.buildActivity(ViewPointDetailActivity.class, AppHarness.awaitStarted(topicScreen)).setup().get();
        // Sending with the input opened but empty must be refused with a toast before any text is
        // typed.
        AppHarness.tap(detail, "我来说两句");
        AppHarness.tap(detail, "发送");
        AppHarness.awaitToast("请输入评论内容");
        // The input is opened again before the reply text is set and sent.
        AppHarness.tap(detail, "我来说两句");
        ((EditText) detail.findViewById(R.id.et_comment)).setText("先写作业更踏实");
        AppHarness.tap(detail, "发送");
        // The comment counter text is what shows the reply was accepted.
        AppHarness.awaitText(detail, "1个评论");

        AppHarness.logIn(AppHarness.PARENT);
        // The parent's presenter from before the switch is reloaded so it reads the counts left by
        // the teacher's vote and reply.
        AppHarness.await(topic.loadViewPoints(LoadType.FirstPage));
        ViewPointModel seen = find(topic, VIEW);
        assertEquals(0, seen.getFavourcount());
        assertEquals(1, seen.getDisfavourcount());
        assertEquals(1, seen.getReplycount());
        // Replies are read by topic id and the viewpoint id found as the teacher.
        ViewpointReplyViewModel replies = new ViewpointReplyViewModel(TOPIC, mine.getId());
        AppHarness.await(replies.loadReplies(LoadType.FirstPage));
        assertEquals("先写作业更踏实", replies.getReplies().get(0).getContent());
        assertEquals("王老师", replies.getReplies().get(0).getUsername());
    }

    /** The teacher's own vote shows as a disagreement on the viewpoint; only its author may delete it. */
    @Test
    public void aVoteIsShownToTheVoterAndOnlyTheAuthorDeletes() {
        AppHarness.logIn(AppHarness.PARENT);
        // Posted straight through the presenter, without any screen.
        AppHarness.await(new ViewpointPresenter(TOPIC).submitViewpoint("作业分两天完成"));
        TopicPresenter parent = new TopicPresenter(TOPIC);
        AppHarness.await(parent.loadViewPoints(LoadType.FirstPage));
        String id = find(parent, "作业分两天完成").getId();

        AppHarness.logIn(AppHarness.TEACHER);
        TopicPresenter teacher = new TopicPresenter(TOPIC);
        AppHarness.await(teacher.putReply(id, -1));
        AppHarness.await(teacher.loadViewPoints(LoadType.FirstPage));
        // favourstatus is the viewer's own vote, so the teacher who disagreed reads -1.
        assertEquals(-1, find(teacher, "作业分两天完成").getFavourstatus());
        // The teacher's delete fails with the backend's message; the same call as the author then
        // succeeds.
        assertEquals("只能删除自己的观点", AppHarness.awaitError(new ViewpointReplyViewModel(TOPIC, id).deleteViewpoint()));

        AppHarness.logIn(AppHarness.PARENT);
        AppHarness.await(new ViewpointReplyViewModel(TOPIC, id).deleteViewpoint());
        AppHarness.await(parent.loadViewPoints(LoadType.FirstPage));
        // Once reloaded, the deleted viewpoint is no longer in the parent's list.
        assertEquals(null, find(parent, "作业分两天完成"));
    }

    /**
     * From the topic screen's 我的 icon, my rank and my viewpoints, then 往期话题; the topics I follow
     * and my achievements.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void myTopicRecordShowsWhatIDid() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        // This test works on topic 1001, not the shared TOPIC.
        AppHarness.await(new TopicPresenter("1001").followTopic(1));
        AppHarness.await(new ViewpointPresenter("1001").submitViewpoint("零花钱要记账"));

        RankViewModel rank = new RankViewModel();
        AppHarness.await(rank.loadRank());
        // The experience is checked as a lower bound, not an exact value.
        assertTrue(Integer.parseInt(rank.getMyRank().getCurrentexp()) >= 10);
        ViewPointActivity topic = Discovery.open(AppHarness.PARENT, "互动话题", ViewPointActivity.class);
        // The record screen is built from the intent returned by tapping the topic screen's icon.
        MyViewPointActicity record = Robolectric.buildActivity(MyViewPointActicity.class, Discovery.tapIcon(topic)).setup().get();
        AppHarness.awaitText(record, "零花钱要记账");
        // The returned screen text must show both level names, 新手 and 达人.
        String shown = AppHarness.awaitText(record, "新手");
        assertTrue(shown, shown.contains("达人"));
        AppHarness.tap(record, "往期话题");
        PastTopicActivity past = Robolectric.buildActivity(PastTopicActivity.class, AppHarness.awaitStarted(record)).setup().get();
        AppHarness.awaitText(past, "孩子该不该有零花钱？");

        // The followed topic must also appear in the past-topics list loaded through the view
        // model.
        PastTopicViewModel follows = new PastTopicViewModel();
        AppHarness.await(follows.loadPastTopicsPage(LoadType.FirstPage));
        assertTrue(follows.getPastTopics().stream().anyMatch(t -> "孩子该不该有零花钱？".equals(t.getTitle())));

        AchievementViewModel achievements = new AchievementViewModel();
        AppHarness.await(achievements.loadMyAchievements());
        // Achievements are read in list order: the first is earned (status 1), the second not yet
        // (status 0).
        AchieveModel first = achievements.getAchievements().get(0);
        assertEquals("初次发声", first.getAchievename());
        assertEquals(1, first.getAchievestatus());
        assertEquals(0, achievements.getAchievements().get(1).getAchievestatus());
    }

    /**
     * On my topic record's 我的关注, the last topic opened and unfollowed there (取消关注, then back)
     * leaves the list; leaving it unfollowed again from 往期话题 keeps the record going.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void anUnfollowedLastTopicLeavesMyFollows() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        AppHarness.await(new TopicPresenter(TOPIC).followTopic(1));
        AppHarness.await(new TopicPresenter("1001").followTopic(1)); // followed last, so listed last
        ViewPointActivity topic = Discovery.open(AppHarness.PARENT, "互动话题", ViewPointActivity.class);
        MyViewPointActicity record = Robolectric.buildActivity(MyViewPointActicity.class, Discovery.tapIcon(topic)).setup().get();
        AppHarness.pause();
        ((View) AppHarness.find(record.getWindow().getDecorView(), "我的关注").getParent().getParent()).performClick(); // its tab
        // Topic 2 appearing shows the follows tab has loaded.
        AppHarness.awaitText(record, "[第2期] 周末作业怎么安排？");
        AppHarness.tap(record, "[第1期] 孩子该不该有零花钱？");
        ViewPointActivity opened = Robolectric.buildActivity(ViewPointActivity.class, AppHarness.awaitStarted(record)).setup().get();
        AppHarness.tap(opened, "取消关注");
        // The button text flipping to +关注 confirms the unfollow before going back.
        AppHarness.awaitText(opened, "+关注");
        opened.findViewById(R.id.toorbar_back).performClick();
        // until polls for the record screen to drop the unfollowed topic after the back press.
        assertTrue(AppHarness.until(() -> AppHarness.find(record.getWindow().getDecorView(), "[第1期] 孩子该不该有零花钱？") == null));

        AppHarness.tap(record, "往期话题");
        PastTopicActivity past = Robolectric.buildActivity(PastTopicActivity.class, AppHarness.awaitStarted(record)).setup().get();
        // The same topic is reopened through 往期话题; it must still show as unfollowed.
        AppHarness.tap(past, "孩子该不该有零花钱？");
        ViewPointActivity again = Robolectric.buildActivity(ViewPointActivity.class, AppHarness.awaitStarted(past)).setup().get();
        AppHarness.awaitText(again, "+关注");
        again.findViewById(R.id.toorbar_back).performClick();
        // After this second back press the record screen must still list topic 2.
        AppHarness.awaitText(record, "[第2期] 周末作业怎么安排？");
    }
}
