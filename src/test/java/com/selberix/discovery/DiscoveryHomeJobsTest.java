package com.selberix.discovery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberix.AppHarness;
import com.selberix.activity.ActivitiesDetailActivity;
import com.selberix.activity.ActivityCategoriesActivity;
import com.selberix.activity.GameActivity;
import com.selberix.activity.GrowMomentActivity;
import com.selberix.activity.MainActivity;
import com.selberix.activity.QQWebViewActivity;
import com.selberix.activity.ViewPointActivity;
import com.selberix.fspackage.R;
import com.selberix.fspackage.GlobalContext;
import com.selberix.model.UserModel;
import com.selberix.service2.DataRepository;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stub.backend.BackendState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The discovery home, the activities list, the games screen, the store.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryHomeJobsTest {

    /** The clickable row that shows the text. */
    private static View row(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (v != null && !v.isClickable()) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tables and titles of what the test published. */
    private final List<String[]> published = new ArrayList<>();

    /** Publishes a row with this title, dated now, to the table, as the back office does; withdrawn after the test. */
    private void publish(String table, String idKey, String title, String dateKey) {
        JsonObject row = new JsonObject();
        row.addProperty(idKey, String.valueOf(System.nanoTime()));
        row.addProperty("title", title);
        row.addProperty(dateKey, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        BackendState.publish(AppHarness.backend(), table, row);
        published.add(new String[]{table, title});
    }

    @After
    public void withdrawPublished() {
        published.forEach(p -> BackendState.withdraw(AppHarness.backend(), p[0], "title", p[1]));
    }

    /** Whether the discovery function's row shows its red dot. */
    private static boolean redDot(MainActivity main, String function) {
        View row = row(main.getWindow().getDecorView(), function); // missing while the list redraws
        return row != null && row.findViewById(R.id.tv_red_point).getVisibility() == View.VISIBLE;
    }

    /** The unread count that the messages tab's row with this title shows. */
    private static int unread(MainActivity main, String title) {
        TextView count = AppHarness.row(main.getWindow().getDecorView(), title).findViewById(R.id.message_tv_unread_count);
        return count.getVisibility() == View.VISIBLE ? Integer.parseInt(count.getText().toString()) : 0;
    }

    /**
     * The discovery tab shows the banner and the functions; 互动话题 opens the latest topic. Once opened,
     * 互动话题 and 成长时刻 show a red dot at the next start only for what was published since (a theme).
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void discoveryTabLeadsToTheLatestTopic() throws Exception {
        publish("themes", "themeid", "亲子运动会", "publicdate");
        AppHarness.logIn(AppHarness.PARENT);
        MainActivity main = AppHarness.mainScreen();
        main.findViewById(R.id.main_tab_discovery).performClick();
        AppHarness.awaitText(main, "亲子阅读月"); // the banners come by their own request
        String shown = AppHarness.awaitText(main, "秀场");
        for (String seen : new String[]{"亲子阅读月", "本期话题:周末作业怎么安排？", "互动话题", "成长时刻"}) {
            assertTrue(seen + " shown in:\n" + shown, shown.contains(seen));
        }
        View badge = main.findViewById(R.id.main_badge_discovery);
        assertTrue("the discovery tab's badge", AppHarness.until(() -> badge.getVisibility() == View.VISIBLE));
        View topic = row(main.getWindow().getDecorView(), "互动话题");
        assertNotNull(topic);
        topic.performClick();
        Intent next = AppHarness.awaitStarted(main);
        assertEquals(ViewPointActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("topicid"));
        AppHarness.pause(); // the functions drop a tap within 800 ms of the last
        AppHarness.tap(main, "成长时刻");
        assertEquals(GrowMomentActivity.class.getName(), AppHarness.awaitStarted(main).getComponent().getClassName());

        publish("themes", "themeid", "开学第一天", "publicdate");
        AppHarness.logIn(AppHarness.PARENT);
        MainActivity again = AppHarness.mainScreen();
        again.findViewById(R.id.main_tab_discovery).performClick();
        AppHarness.awaitText(again, "本期话题");
        assertTrue("成长时刻's red dot for the new theme", AppHarness.until(() -> redDot(again, "成长时刻")));
        assertFalse("互动话题 has nothing new", redDot(again, "互动话题"));
    }

    /**
     * An activity, once published, shows at once as the 活动推荐 row of the messages tab, counted once
     * however often the app starts; the row leads to the activity's page.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void activityListOpensTheActivityPage() throws Exception {
        publish("activities", "activityid", "亲子运动会", "senddate");
        AppHarness.logIn(AppHarness.PARENT);
        MainActivity main = AppHarness.mainScreen();
        main.findViewById(R.id.main_tab_message).performClick();
        AppHarness.awaitText(main, "亲子运动会");
        int unread = unread(main, "活动推荐");
        publish("activities", "activityid", "开学典礼", "senddate");
        AppHarness.logIn(AppHarness.PARENT);
        main = AppHarness.mainScreen();
        main.findViewById(R.id.main_tab_message).performClick();
        AppHarness.awaitText(main, "开学典礼");
        assertEquals(unread + 1, unread(main, "活动推荐"));
        AppHarness.tap(main, "活动推荐");
        Intent categories = AppHarness.awaitStarted(main);
        assertEquals(ActivityCategoriesActivity.class.getName(), categories.getComponent().getClassName());
        ActivityCategoriesActivity list = Robolectric.buildActivity(ActivityCategoriesActivity.class, categories).setup().get();
        AppHarness.awaitText(list, "亲子阅读月");
        row(list.getWindow().getDecorView(), "亲子阅读月").performClick();
        Intent next = AppHarness.awaitStarted(list);
        assertEquals(ActivitiesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("activitiesUrl").endsWith("/pages/activities/951"));
    }

    /**
     * The games screen lists the H5 games and the recommended games; a download refused for want of
     * Wi-Fi can be tapped again, and with Wi-Fi the game downloads and its install opens.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void gamesScreenListsBothKindsAndDownloadsAGame() throws Exception {
        AppHarness.freshStorage();
        GameActivity games = Discovery.open(AppHarness.TEACHER, "游戏", GameActivity.class);
        AppHarness.awaitText(games, "汉字消消乐");
        AppHarness.tap(games, "下载");
        AppHarness.awaitToast("请打开WIFI");
        AppHarness.awaitText(games, "下载");
        ConnectivityManager network = (ConnectivityManager) GlobalContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHarness.tap(games, "下载");
        AppHarness.awaitText(games, "安装");
        Intent install = AppHarness.awaitStarted(games);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("/com.example.shuzilianliankan.apk"));
        // the row, drawn again each time the list reloads or the screen comes back, keeps one download icon
        assertEquals(1, ((ViewGroup) AppHarness.row(games.getWindow().getDecorView(), "安装").findViewById(R.id.game_fl_container)).getChildCount());
        // a device opens the installer only for an app that asks for this
        assertTrue(Arrays.asList(games.getPackageManager().getPackageInfo(games.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
    }

    /** 商城 on the discovery tab opens the store logged in as the user; the page's exit link closes it. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void storeOpensLoggedInAsTheUser() throws Exception {
        QQWebViewActivity store = Discovery.open(AppHarness.PARENT, "商城", QQWebViewActivity.class);
        UserModel parent = DataRepository.INSTANCE.getLoginUser();
        WebView page = store.findViewById(R.id.webview);
        assertTrue(page.getUrl(), page.getUrl().startsWith("https://store.example/store_login.html?"));
        assertTrue(page.getUrl(), page.getUrl().contains("logincode=" + parent.getLogincode() + "&userid=" + parent.getUserid()));
        page.getWebViewClient().shouldOverrideUrlLoading(page, "jxb://exit");
        assertTrue(store.isFinishing());
    }
}
