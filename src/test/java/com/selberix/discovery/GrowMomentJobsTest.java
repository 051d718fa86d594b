/*
 * Drives the grow-moment feature end to end under Robolectric. It mixes real screens, each built
 * from the intent the previous one started, with presenters and view models called directly to set
 * up or check server state. Helpers publish a share as the parent (shared), open the grow-moment
 * screen and wait for its themes (open), poll until a photo view holds a drawable (drawn), and tap
 * the topmost tile to read the share it opens (firstTile). The logged-in user is switched before
 * the calls meant to act for that user, so the order of log-ins decides who gives flowers,
 * comments or reads.
 */
package com.selberix.discovery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.AppHarness;
import com.selberix.activity.AllThemeActivity;
import com.selberix.activity.GrowMomentActivity;
import com.selberix.activity.MyShareActivity;
import com.selberix.activity.PublishThemeImageActivity;
import com.selberix.activity.RankingFlowerActivity;
import com.selberix.activity.ThemeContentActivity;
import com.selberix.activity.ThemeContentDetailActivity;
import com.selberix.activity.ThemeDetailsReplyActivity;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.fspackage.R;
import com.selberix.model.ChildrenModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.RankingFlowerModel;
import com.selberix.model.ResponseModel;
import com.selberix.model.ThemeContentModel;
import com.selberix.model.UserModel;
import com.selberix.viewmodel.FlowerRankingPresenter;
import com.selberix.viewmodel.FlowerShareViewModel;
import com.selberix.viewmodel.GrowMomentPresenter;
import com.selberix.viewmodel.MyShareViewModel;
import com.selberix.viewmodel.ShareCommentViewModel;
import com.selberix.viewmodel.ThemeRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Grow moments: themes (and 全部主题), a parent's photos, flowers and comments; a user's shares and the flower ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowMomentJobsTest {

    /** A parent shares a photo of their child under the holiday theme; the grow-moment screen's latest list holds it. */
    private static ThemeContentModel shared(String content) throws Exception {
        // Logging in comes first because the child list read below and the publish call both act
        // for the parent.
        UserModel parent = AppHarness.logIn(AppHarness.PARENT);
        ThemeRepository themes = new ThemeRepository();
        // Themes must be loaded before getThemes() is read. The first one is pinned to the holiday
        // theme, so tests that later tap 假期生活 look under the theme the share went to.
        AppHarness.await(themes.loadThemes());
        assertEquals("假期生活", themes.getThemes().get(0).getTitle());
        // Only the parent's first child is used. Its id and name go with the share, and the name
        // is checked again on the listed share.
        ChildrenModel child = parent.getChildlists().get(0);
        PhotoInfo photo = new PhotoInfo();
        // The photo is a 40×30 PNG written to the app's cache directory and passed by its absolute
        // path.
        photo.setPath_absolute(Photos.png("moment.png").getAbsolutePath());
        GrowMomentPresenter publish = new GrowMomentPresenter(themes.getThemes().get(0).getThemeid());
        // Exactly one photo is sent, which the size check on the listed share expects back.
        AppHarness.await(publish.publishGrowMoment(child.getChildrenid(), child.getChildrenname(), Collections.singletonList(photo), content));

        // Only the first page of latest shares is searched, so the new share must be on it;
        // otherwise the loop ends and the AssertionError below is thrown.
        AppHarness.await(themes.loadThemeContents(LoadType.FirstPage));
        for (ThemeContentModel share : themes.getThemeContents()) {
            // Matching is by content text, so the first share in list order with that text is
            // returned; each caller passes a text of its own.
            if (content.equals(share.getContent())) {
                assertEquals("李小明", share.getChildrenname());
                assertEquals(1, share.getImages().size());
                return share;
            }
        }
        throw new AssertionError("not among the latest shares: " + content);
    }

    /** Whether the photo view of this id under root gets a picture, once the image loader has come back (within 20 s). */
    private static boolean drawn(View root, int id) {
        // Polls until the view is found and has a drawable. findViewById can return null while the
        // row is not yet bound, hence the null check before getDrawable.
        return AppHarness.until(() -> {
            ImageView photo = root.findViewById(id);
            return photo != null && photo.getDrawable() != null;
        });
    }

    /** 成长时刻 on the discovery tab: the screen with the themes. */
    private static GrowMomentActivity open(String user) throws Exception {
        GrowMomentActivity moments = Discovery.open(user, "成长时刻", GrowMomentActivity.class);
        // awaitText returns the text it found, which must also hold the second theme's title, so
        // both themes are shown before the caller goes on.
        String shown = AppHarness.awaitText(moments, "假期生活");
        assertTrue(shown, shown.contains("我的第一次"));
        return moments;
    }

    /** 成长时刻 → 晒图: the photo goes under the theme picked in its dialog (我的第一次), which then opens with it; its tile opens its detail. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void parentSharesAPhotoUnderThePickedTheme() throws Exception {
        // Starts from empty storage, so nothing left on the device from an earlier run appears on
        // the screens this test reads.
        AppHarness.freshStorage();
        GrowMomentActivity moments = open(AppHarness.PARENT);
        // Each screen is built from the intent its predecessor started, so the taps must follow
        // the order the app navigates in.
        moments.findViewById(R.id.iv_show_image).performClick();
        PublishThemeImageActivity publish = Robolectric.buildActivity(PublishThemeImageActivity.class, AppHarness.awaitStarted(moments)).setup().get();
        // Tapping the title opens the theme dialog, and the theme name is tapped inside the latest
        // dialog's decor view.
        AppHarness.tap(publish, "标题");
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我的第一次");
        publish.findViewById(R.id.ib_add_photo).performClick();
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // The camera intent carries the output URI the screen chose; the test writes the picture
        // there itself.
        Intent camera = AppHarness.awaitStarted(publish);
        // try-with-resources closes the stream before the result is delivered, so the JPEG (40×30,
        // quality 90) is complete when the screen reads it.
        try (OutputStream out = publish.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result has no data intent, so the screen has to take the photo from the output URI
        // it supplied.
        Shadows.shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        ((EditText) publish.findViewById(R.id.et_content)).setText("第一次自己穿衣服");
        AppHarness.tap(publish, "发送");
        // Sending asks for confirmation, and the success toast is awaited only after 确认 is tapped.
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        AppHarness.awaitToast("提交成功");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen moves on after 2 s
        // The theme screen opened after publishing must be the one picked in the dialog, as the
        // awaited title shows.
        ThemeContentActivity theme = Robolectric.buildActivity(ThemeContentActivity.class, AppHarness.awaitStarted(publish)).setup().get();
        AppHarness.awaitText(theme, "我的第一次");
        // A new share has a like count of 0, so the text 0 marks its tile; the poll waits until
        // that text is found.
        assertTrue(AppHarness.until(() -> AppHarness.find(theme.getWindow().getDecorView(), "0") != null));
        // row finds the tile that holds the 0, and drawn then waits for that tile's own photo.
        assertTrue("the tile's photo not drawn", drawn(AppHarness.row(theme.getWindow().getDecorView(), "0"), R.id.riv_image));
        AppHarness.tap(theme, "0"); // the photo's tile, with its likes
        Intent tile = AppHarness.awaitStarted(theme);
        // The tile passes its share as a serialized extra under themeContentModel, and its content
        // proves the new share's tile was the one tapped.
        ThemeContentModel share = (ThemeContentModel) tile.getSerializableExtra("themeContentModel");
        assertEquals("第一次自己穿衣服", share.getContent());
        ThemeContentDetailActivity detail = Robolectric.buildActivity(ThemeContentDetailActivity.class, tile).setup().get();
        String shown = AppHarness.awaitText(detail.findViewById(R.id.recyclerView), "第一次自己穿衣服"); // the header row of its list
        // The header must show the user name and publish date of that same model.
        assertTrue(shown, shown.contains(share.getUsername()) && shown.contains(share.getPublicdate()));
        assertTrue("the photo row not drawn", drawn(detail.getWindow().getDecorView(), R.id.iv_image));
        // The pause comes after the photo is drawn and before the click on its parent row, the
        // same order firstTile uses.
        AppHarness.pause();
        ((View) detail.findViewById(R.id.iv_image).getParent()).performClick(); // the photo browser, on that photo
        // The photo browser receives the photo addresses as a string list under urls.
        ArrayList<String> urls = AppHarness.awaitStarted(detail).getStringArrayListExtra("urls");
        assertTrue(String.valueOf(urls), urls.get(0).startsWith("http://"));
    }

    /**
     * open(TEACHER) leaves the teacher as the acting user for the flower and comment calls, as the
     * gifter name checked below shows.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void teacherGivesFlowersAndCommentsOnAParentsShare() throws Exception {
        ThemeContentModel share = shared("第一次去海边");

        GrowMomentActivity moments = open(AppHarness.TEACHER);
        // 全部主题 leads to the all-themes screen, which is built from the intent it started.
        AppHarness.tap(moments, "全部主题");
        AllThemeActivity all = Robolectric.buildActivity(AllThemeActivity.class, AppHarness.awaitStarted(moments)).setup().get();
        String shown = AppHarness.awaitText(all, "假期生活");
        AppHarness.pause(); // the page has loaded: the themes, and no error over them
        assertTrue(shown, shown.contains("我的第一次"));
        // The empty-state title must stay hidden; the page's visible text is the failure message,
        // so a failure shows what was on screen.
        assertFalse(AppHarness.visibleText(all.getWindow().getDecorView()), all.findViewById(R.id.tv_empty_title).isShown());
        FlowerShareViewModel flowers = new FlowerShareViewModel(share.getShareid());
        // sendFlower gives 2 flowers to the share, and a reply code of 1 is expected.
        assertEquals(1, ((ResponseModel) AppHarness.await(flowers.sendFlower(share, 2))).getCode());
        // Reloading the share's flower info after the gift is what getGifters and canGiveFlower
        // read below.
        AppHarness.await(flowers.loadFlowerShareInfo(0));
        assertEquals("王老师", flowers.getGifters().get(0).getGiftername());
        // After giving once, the same user may not give again to this share.
        assertFalse(flowers.canGiveFlower());
        // The comment goes through likePublicShare; the parent reads it back below.
        AppHarness.await(new ShareCommentViewModel().likePublicShare(share.getShareid(), 1, "玩得真开心"));

        // Switching back to the parent before the comment view model is created, so the replies
        // load as the parent sees them.
        AppHarness.logIn(AppHarness.PARENT);
        ShareCommentViewModel comments = new ShareCommentViewModel();
        AppHarness.await(comments.loadComments(LoadType.FirstPage, share.getShareid()));
        // The share is new, so the teacher's comment is its only reply, at index 0.
        assertEquals("玩得真开心", comments.getReplies().get(0).getContent());
        assertEquals("王老师", comments.getReplies().get(0).getUsername());
        // 成长时刻 opened anew: the share's tile (the newest, first) counts its 2 flowers and 1 comment, and opens its details
        GrowMomentActivity again = open(AppHarness.PARENT);
        // Waits until a like count is present and shown before reading it.
        assertTrue(AppHarness.until(() -> again.findViewById(R.id.tv_love_count) != null && again.findViewById(R.id.tv_love_count).isShown()));
        TextView count = again.findViewById(R.id.tv_love_count);
        // 2 flowers + 1 comment = 3. findViewById returns the first count in the view tree, which
        // belongs to the newest tile.
        assertEquals("3", count.getText().toString());
        View tile = AppHarness.row(count, "3");
        assertTrue("the tile's photo not drawn", drawn(tile, R.id.riv_image));
        AppHarness.pause();
        tile.performClick();
        // The qualifiers change before the details screen is built, so it is laid out at 470dp
        // height while the test ran at 1600dp; the loop below checks that the header's content,
        // name and time still get a non-zero height.
        RuntimeEnvironment.setQualifiers("h470dp"); // the details on a default-size screen
        ThemeContentDetailActivity detail = Robolectric.buildActivity(ThemeContentDetailActivity.class, AppHarness.awaitStarted(again)).setup().get();
        String header = AppHarness.awaitText(detail.findViewById(R.id.recyclerView), "第一次去海边"); // the header row
        assertTrue(header, header.contains(share.getUsername()) && header.contains(share.getPublicdate()));
        for (int id : new int[]{R.id.tv_content, R.id.tv_name, R.id.tv_time}) {
            assertTrue(detail.findViewById(id).getHeight() > 0);
        }
        // The label carries the comment count, 1 here, so the text to tap is 评论(1).
        AppHarness.tap(detail, "评论(1)"); // its replies
        ThemeDetailsReplyActivity replies = Robolectric.buildActivity(ThemeDetailsReplyActivity.class, AppHarness.awaitStarted(detail)).setup().get();
        AppHarness.awaitText(replies, "玩得真开心");
    }

    /** Too few flowers answers "no flowers" (the screen then offers the exchange); too few points refuses the exchange. */
    @Test
    public void flowersRunOutAndPointsLimitTheExchange() throws Exception {
        ThemeContentModel share = shared("自己系鞋带");
        AppHarness.logIn(AppHarness.TEACHER);
        FlowerShareViewModel flowers = new FlowerShareViewModel(share.getShareid());
        // A gift of 1000 flowers is more than the teacher holds. The reply flags this with
        // isNOflower instead of the call failing.
        ResponseModel none = (ResponseModel) AppHarness.await(flowers.sendFlower(share, 1000));
        assertTrue(none.isNOflower());
        // Exchanging for 1000 flowers needs more points than the teacher has, so the error message
        // starts with 积分不足.
        assertTrue(AppHarness.awaitError(flowers.exchangeFlowers(1000)).startsWith("积分不足"));
        // An exchange of 1 flower is within the teacher's points, so it completes.
        AppHarness.await(flowers.exchangeFlowers(1));
    }

    /** A share of words only (the presenter sends one without photos) is the newest tile on 成长时刻 and on its theme's screen. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aShareWithoutAPhotoShowsAsATile() throws Exception {
        UserModel parent = AppHarness.logIn(AppHarness.PARENT);
        ThemeRepository themes = new ThemeRepository();
        AppHarness.await(themes.loadThemes());
        ChildrenModel child = parent.getChildlists().get(0);
        // An empty photo list publishes words only, under the first theme.
        AppHarness.await(new GrowMomentPresenter(themes.getThemes().get(0).getThemeid())
                .publishGrowMoment(child.getChildrenid(), child.getChildrenname(), Collections.emptyList(), "学会了骑自行车"));
        GrowMomentActivity moments = open(AppHarness.PARENT);
        // The words-only share is the newest, so it is the first tile.
        assertEquals("学会了骑自行车", firstTile(moments).getContent());
        // Tapping the theme title opens that theme's screen, where the same share must again come
        // first.
        AppHarness.tap(moments, "假期生活");
        ThemeContentActivity theme = Robolectric.buildActivity(ThemeContentActivity.class, AppHarness.awaitStarted(moments)).setup().get();
        assertEquals("学会了骑自行车", firstTile(theme).getContent());
    }

    /** 成长时刻's latest shares, a page more after the first: the eleventh newest share comes with it. */
    @Test
    public void theNextPageOfLatestSharesFollowsTheFirst() throws Exception {
        UserModel parent = AppHarness.logIn(AppHarness.PARENT);
        ThemeRepository themes = new ThemeRepository();
        AppHarness.await(themes.loadThemes());
        ChildrenModel child = parent.getChildlists().get(0);
        GrowMomentPresenter publish = new GrowMomentPresenter(themes.getThemes().get(0).getThemeid());
        // nanoTime makes the oldest text unique, so a share from an earlier run cannot match it.
        String oldest = "学会了跳绳 " + System.nanoTime();
        AppHarness.await(publish.publishGrowMoment(child.getChildrenid(), child.getChildrenname(), Collections.emptyList(), oldest));
        // Ten newer shares follow, so the oldest becomes the 11th newest: 10 shares sit above it.
        for (int i = 0; i < 10; i++) {
            AppHarness.await(publish.publishGrowMoment(child.getChildrenid(), child.getChildrenname(), Collections.emptyList(), "今天读了一本书 " + i));
        }
        AppHarness.await(themes.loadThemeContents(LoadType.FirstPage));
        // LoadMore after FirstPage asks for the next page, and the check then finds the oldest
        // share in the contents held after it.
        AppHarness.await(themes.loadThemeContents(LoadType.LoadMore));
        assertTrue(themes.getThemeContents().stream().anyMatch(s -> oldest.equals(s.getContent())));
    }

    /** Taps the screen's first share tile; the share its detail screen is opened with. */
    private static ThemeContentModel firstTile(Activity screen) throws Exception {
        // The first like count in the view tree belongs to the topmost tile. Its own text is used
        // to find the row that holds it.
        assertTrue(AppHarness.until(() -> screen.findViewById(R.id.tv_love_count) != null && screen.findViewById(R.id.tv_love_count).isShown()));
        TextView count = screen.findViewById(R.id.tv_love_count);
        View tile = AppHarness.row(count, count.getText().toString());
        AppHarness.pause();
        tile.performClick();
        // The detail screen gets the share under themeContentModel, the same extra the theme
        // screen uses.
        return (ThemeContentModel) AppHarness.awaitStarted(screen).getSerializableExtra("themeContentModel");
    }

    /** The parent's shares with the flowers received, and the parent on the flower ranking, from 成长时刻's 我的 icon. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void mySharesAndTheFlowerRanking() throws Exception {
        ThemeContentModel share = shared("帮妈妈洗碗");
        UserModel teacher = AppHarness.logIn(AppHarness.TEACHER);
        // One flower from the teacher, so the parent has received at least 1.
        AppHarness.await(new FlowerShareViewModel(share.getShareid()).sendFlower(share, 1));

        MyShareViewModel mine = new MyShareViewModel();
        // The parent's share page is loaded as the teacher, keyed by the share's user id and the
        // teacher's school id.
        AppHarness.await(mine.loadSharesPage(LoadType.FirstPage, share.getUserid(), teacher.getSchoolid()));
        assertTrue(mine.getMyShare().getGiftinfos().get(0).getGiftcounts() >= 1);
        assertTrue(mine.getShares().stream().anyMatch(s -> "帮妈妈洗碗".equals(s.getContent())));

        FlowerRankingPresenter ranking = new FlowerRankingPresenter();
        AppHarness.await(ranking.loadFlowerRanking(20));
        RankingFlowerModel parent = null;
        // The loop keeps the last row whose user name matches the parent's.
        for (RankingFlowerModel r : ranking.getFlowerRankingList()) {
            if ("李明".equals(r.getUsername())) {
                parent = r;
            }
        }
        // The rank on the parent's own share page must equal the rank on the list.
        assertEquals(mine.getMyShare().getRanking(), parent.getRanknumber());

        GrowMomentActivity moments = open(AppHarness.PARENT);
        // The screen the 我的 icon starts is built as the shares screen.
        MyShareActivity shares = Robolectric.buildActivity(MyShareActivity.class, Discovery.tapIcon(moments)).setup().get();
        AppHarness.awaitText(shares, "帮妈妈洗碗");
        assertTrue("the share's photo not drawn", drawn(shares.getWindow().getDecorView(), R.id.iv_photo));
        TextView flowers = shares.findViewById(R.id.tvthemeflowercounts); // the flowers received, in the header
        // The header count must be a non-zero whole number with no leading zero, such as 1朵; 0朵 or
        // an empty text keeps the poll going.
        assertTrue(AppHarness.until(() -> flowers.getText().toString().matches("[1-9][0-9]*朵")));
        // 查看 >> opens the ranking screen.
        AppHarness.tap(shares, "查看 >>");
        RankingFlowerActivity rank = Robolectric.buildActivity(RankingFlowerActivity.class, AppHarness.awaitStarted(shares)).setup().get();
        // The ranking screen must show the same place as the list, for example 第3名 for rank 3.
        AppHarness.awaitText(rank, "第" + parent.getRanknumber() + "名");
        // the flowers of the user's own row and of each ranked user
        assertTrue(AppHarness.until(() -> AppHarness.visibleText(rank.getWindow().getDecorView()).split("朵").length > 2));
    }
}
