/*
 * Runs the question-and-answer flow under Robolectric. The parent asks through the real ask
 * screen, the teacher finds and answers the question through presenters, and the parent reads,
 * rewards, adopts and closes it on the 我的 screens. asked leaves the teacher logged in and returns
 * the teacher's copy of the question, replyTo reads the first reply as the asker sees it, and mine
 * opens a user's own questions. Who is logged in when each presenter is built or called decides
 * whose view and points are checked, so the order of logIn calls matters.
 */
package com.selberix.discovery;

import android.view.View;
import android.widget.EditText;

import com.selberix.AppHarness;
import com.selberix.activity.MainQuestionAtivity;
import com.selberix.activity.MyquestionActivity;
import com.selberix.activity.QuesionAskActivity;
import com.selberix.activity.QuestionMeDetailActivity;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.fspackage.R;
import com.selberix.model.GreetModel;
import com.selberix.model.QuestionReplyModel;
import com.selberix.model.QuestioningModel;
import com.selberix.model.UserModel;
import com.selberix.viewmodel.QuestionAnswerPresenter;
import com.selberix.viewmodel.QuestionCommitPresenter;
import com.selberix.viewmodel.QuestionListPresenter;
import com.selberix.viewmodel.QuestionReplyPresenter;
import com.selberix.viewmodel.RandomQuestionPresenter;
import com.selberix.viewmodel.TopTeacherViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A parent asks, a teacher answers and earns points, the parent rewards and adopts the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

    /** The parent asks on the Q&A screens (the ask button, then 提交 and its confirmation); the teacher's copy. */
    private static QuestioningModel asked(String content) throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        // The Q&A hub is built directly, and the ask screen is built from the intent its ask
        // button started.
        MainQuestionAtivity hub = Robolectric.buildActivity(MainQuestionAtivity.class).setup().get();
        hub.findViewById(R.id.iv_quesion_ask).performClick();
        QuesionAskActivity ask = Robolectric.buildActivity(QuesionAskActivity.class, AppHarness.awaitStarted(hub)).setup().get();
        ((EditText) ask.findViewById(R.id.edt_question_ask)).setText(content);
        AppHarness.tap(ask, "提交");
        // 提交 opens a confirmation dialog, and 确定发送 in it sends the question.
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定发送");
        AppHarness.awaitToast("提出问题成功!");
        // The teacher logs in before the presenter is created, so the open questions load as the
        // teacher sees them; the teacher also stays logged in for the caller.
        AppHarness.logIn(AppHarness.TEACHER);
        RandomQuestionPresenter open = new RandomQuestionPresenter();
        AppHarness.await(open.loadQuestionPage(LoadType.FirstPage));
        // Only the first page is searched, matching by content; if the question is absent, the
        // AssertionError is thrown.
        for (QuestioningModel q : open.getQuestionList()) {
            if (content.equals(q.getQuestioncontent())) {
                return q;
            }
        }
        throw new AssertionError("the teacher does not see: " + content);
    }

    /**
     * Loads the first page of replies to a question for the asker's user id and returns the first
     * one. Callers post a single reply, so that reply is the teacher's.
     */
    private static QuestionReplyModel replyTo(String questionId, UserModel asker) {
        QuestionReplyPresenter replies = new QuestionReplyPresenter();
        AppHarness.await(replies.loadReplyList(asker.getUserid(), LoadType.FirstPage, questionId));
        return replies.getReplyList().get(0);
    }

    /** 在线答题 on the discovery tab, then the Q&A screen's 我的 icon: the user's own questions and answers. */
    private static MyquestionActivity mine(String user) throws Exception {
        // Opens 在线答题 from the discovery tab, then builds the own-questions screen from the intent
        // the 我的 icon starts.
        MainQuestionAtivity questions = Discovery.open(user, "在线答题", MainQuestionAtivity.class);
        return Robolectric.buildActivity(MyquestionActivity.class, Discovery.tapIcon(questions)).setup().get();
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void teacherAnswersAndTheParentRewardsAndAdoptsIt() throws Exception {
        QuestioningModel question = asked("孩子写字慢怎么办？");
        assertEquals("李明", question.getAskername());
        // asked left the teacher logged in, so this answer is the teacher's.
        QuestionAnswerPresenter answer = new QuestionAnswerPresenter();
        GreetModel greet = (GreetModel) AppHarness.await(answer.answerQuestion(question, "每天练十分钟字帖"));
        // Answering earns the teacher 2 points, carried in the returned GreetModel.
        assertEquals(2, greet.getIntegral());

        UserModel parent = AppHarness.logIn(AppHarness.PARENT);
        QuestionReplyModel reply = replyTo(question.getQuestionid(), parent);
        assertEquals("每天练十分钟字帖", reply.getReplycontent());
        assertEquals("王老师", reply.getRepliername());
        QuestionReplyPresenter detail = new QuestionReplyPresenter();
        // The first call carries the 5 and the second the 1 flag. After both, the reply holds 5
        // points and isbest 1, as checked below.
        AppHarness.await(detail.setBestAnswer(5, 0, parent.getUserid(), reply.getReplyid(), 1));
        AppHarness.await(detail.setBestAnswer(0, 1, parent.getUserid(), reply.getReplyid(), 0));
        reply = replyTo(question.getQuestionid(), parent);
        assertEquals(5, reply.getIntegral());
        assertEquals(1, reply.getIsbest());
        QuestionListPresenter asked = new QuestionListPresenter();
        // The parent's question list must show this question with exactly one answer.
        AppHarness.await(asked.loadQuestionPage(LoadType.FirstPage, 1));
        assertTrue(asked.getQuestionList().stream().anyMatch(q -> "孩子写字慢怎么办？".equals(q.getQuestioncontent())
                && q.getAnswercounts() == 1));
        MyquestionActivity asker = mine(AppHarness.PARENT);
        String shown = AppHarness.awaitText(asker, "孩子写字慢怎么办？");
        assertTrue(shown, shown.contains("我的问答")); // the screen's title
        AppHarness.tap(asker, "孩子写字慢怎么办？");
        QuestionMeDetailActivity closing = Robolectric.buildActivity(QuestionMeDetailActivity.class, AppHarness.awaitStarted(asker)).setup().get();
        // The header's right button starts closing: 是的 confirms it, then 不方便分享 is picked as the
        // reason.
        closing.findViewById(R.id.cb_header_rightop_view).performClick();
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是的");
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不方便分享");
        AppHarness.awaitText(closing, "问题已关闭");
        asker = mine(AppHarness.PARENT); // the question, opened again, is still closed
        AppHarness.tap(asker, "孩子写字慢怎么办？");
        AppHarness.awaitText(Robolectric.buildActivity(QuestionMeDetailActivity.class, AppHarness.awaitStarted(asker)).setup().get(), "问题已关闭");

        // As the teacher, the 我的回答 tab is tapped through the label's parent view, and the
        // teacher's answer must be listed there.
        MyquestionActivity answers = mine(AppHarness.TEACHER);
        ((View) AppHarness.find(answers.getWindow().getDecorView(), "我的回答").getParent()).performClick();
        AppHarness.awaitText(answers, "每天练十分钟字帖");
        TopTeacherViewModel top = new TopTeacherViewModel();
        AppHarness.await(top.loadTopTeachers());
        // The teacher who answered must rank first among the top teachers.
        assertEquals("王老师", top.getTopTeachers().get(0).getUsername());
    }

    /** An empty question and a reward beyond the asker's points are refused with their messages. */
    @Test
    public void refusals() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        QuestionCommitPresenter ask = new QuestionCommitPresenter();
        // Whitespace counts as empty, so two spaces give the message 请输入问题.
        ask.question.emit("  ");
        assertEquals("请输入问题", AppHarness.awaitError(ask.commitQuestion()));

        // A posted question and its answer are needed before a reward can be tried.
        QuestioningModel question = asked("怎么让孩子早睡？");
        AppHarness.await(new QuestionAnswerPresenter().answerQuestion(question, "九点关灯"));
        UserModel parent = AppHarness.logIn(AppHarness.PARENT);
        QuestionReplyModel reply = replyTo(question.getQuestionid(), parent);
        assertNotNull(reply);
        QuestionReplyPresenter detail = new QuestionReplyPresenter();
        // A reward of 100000 points is more than the parent holds, so setBestAnswer fails with
        // 积分不足.
        assertEquals("积分不足", AppHarness.awaitError(detail.setBestAnswer(100000, 0, parent.getUserid(), reply.getReplyid(), 1)));
    }
}
