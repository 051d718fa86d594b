/*
 * Tests recommended articles and the home-education feed, through both their presenters and their
 * screens, against the stub backend. The logged-in user is switched through AppHarness between
 * parent and teacher, so the same article is seen by both. Presenter results are awaited through
 * AppHarness to check loaded data without a screen. Screens are built from the Intents the
 * previous screen started, starting from the discovery tab through Discovery.open.
 */
package com.selberix.discovery;

import android.content.Intent;
import android.widget.EditText;

import com.selberix.AppHarness;
import com.selberix.activity.ArticleCategoriesActivity;
import com.selberix.activity.HomeEducationActivity;
import com.selberix.activity.RecommendDetailsActivity;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.fspackage.R;
import com.selberix.model.ArticleModel;
import com.selberix.viewmodel.ArticleListPresenter;
import com.selberix.viewmodel.ReplyPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Recommended articles with likes and comments; the home-education article feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    /**
     * 精品推荐 lists every column's articles newest first; a parent comments from the article's bottom
     * bar (评论关注 swaps the counters for the input, 发送 swaps them back) and the teacher reads it.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void parentCommentsOnARecommendedArticleAndTheTeacherReadsIt() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        // The list is loaded directly to check its order and to keep the second article, whose
        // model is later passed to the teacher's screen.
        ArticleListPresenter list = new ArticleListPresenter("9999");
        AppHarness.await(list.loadPage(LoadType.FirstPage));
        assertEquals("春季如何预防感冒", list.getArticles().get(0).getTitle());
        ArticleModel article = list.getArticles().get(1);
        assertEquals("如何培养孩子的阅读习惯", article.getTitle());

        ArticleCategoriesActivity articles = Discovery.open(AppHarness.PARENT, "精品推荐", ArticleCategoriesActivity.class);
        AppHarness.tap(articles, "如何培养孩子的阅读习惯");
        // The detail screen is built from the Intent the tapped row started.
        RecommendDetailsActivity page = Robolectric.buildActivity(RecommendDetailsActivity.class, AppHarness.awaitStarted(articles)).setup().get();
        AppHarness.tap(page, "评论关注");
        // The bottom bar shows either the counters with 评论关注 or the input with 发送, never both.
        String bar = AppHarness.awaitText(page, "发送");
        assertFalse(bar, bar.contains("评论关注"));
        ((EditText) page.findViewById(R.id.et_comment)).setText("每天睡前读一本绘本");
        AppHarness.tap(page, "发送");
        AppHarness.awaitToast("提交成功");
        bar = AppHarness.awaitText(page, "评论关注");
        assertFalse(bar, bar.contains("发送"));

        AppHarness.logIn(AppHarness.TEACHER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendDetailsActivity.class);
        // The article model kept from the list is passed under the "articleModel" extra, as the
        // list does.
        intent.putExtra("articleModel", article);
        RecommendDetailsActivity details = Robolectric.buildActivity(RecommendDetailsActivity.class, intent).setup().get();
        // The header counts the one comment the parent sent.
        AppHarness.awaitText(details, "最新评论(1)");
        ReplyPresenter teacher = new ReplyPresenter();
        // The teacher's presenter loads the replies of the same article id and must show the
        // parent's comment and name first.
        AppHarness.await(teacher.loadReplies(LoadType.FirstPage, article.getArticleid()));
        assertEquals("如何培养孩子的阅读习惯", teacher.getArticleParam().getArticletitle());
        assertEquals("每天睡前读一本绘本", teacher.getReplyRows().get(0).getContent());
        assertEquals("李明", teacher.getReplyRows().get(0).getName());
    }

    /** A like is taken back by a second tap; an empty comment is refused with its message. */
    @Test
    public void likesToggleAndAnEmptyCommentIsRefused() {
        AppHarness.logIn(AppHarness.TEACHER);
        ReplyPresenter replies = new ReplyPresenter();
        assertEquals("已点赞", AppHarness.await(replies.likeArticle("902")));
        // A second call on the same article takes the like back.
        assertEquals("已取消", AppHarness.await(replies.likeArticle("902")));
        // Input that is only spaces is refused like empty input; awaitError returns the refusal
        // message.
        replies.replyInput.emit("  ");
        assertEquals("请输入评论内容", AppHarness.awaitError(replies.commentArticle("902")));
    }

    /** The home-education screen shows the articles of all columns; a column's name opens that column, titled with it. */
    @Test
    public void homeEducationShowsTheArticleFeed() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        HomeEducationActivity screen = Robolectric.buildActivity(HomeEducationActivity.class).setup().get();
        String shown = AppHarness.awaitText(screen, "如何培养孩子的阅读习惯");
        assertTrue(shown, shown.contains("春季如何预防感冒"));
        AppHarness.tap(screen, "成长健康");
        // The column's screen is built from the Intent the tapped column name started, and must
        // show that column's title and only its articles.
        ArticleCategoriesActivity column = Robolectric.buildActivity(ArticleCategoriesActivity.class, AppHarness.awaitStarted(screen)).setup().get();
        shown = AppHarness.awaitText(column, "春季如何预防感冒");
        assertTrue(shown, shown.contains("成长健康") && !shown.contains("如何培养孩子的阅读习惯"));
    }
}
