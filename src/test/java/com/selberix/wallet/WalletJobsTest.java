/*
 * Exercises points, the wallet, the trade password and withdrawing under Robolectric, mixing
 * direct presenter calls with real screens driven by taps, key events and started intents. Each
 * test registers its own parent through Session.newAccount, so its wallet, points and password
 * start empty; that is what makes checks such as ￥0.0 or exactly one order hold. Some tests write
 * rows straight into the backend with BackendState.publish, or read its tables with
 * BackendState.rows to see what the app sent. The type helper fills the password grid and then
 * runs the main looper so the screen reacts.
 */
package com.selberix.wallet;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selberix.AppHarness;
import com.selberix.activity.wallet.RechargeActivity;
import com.selberix.activity.wallet.TradePasswordSettingActivity;
import com.selberix.activity.wallet.VerifityPhoneActivity;
import com.selberix.activity.wallet.WalletBillActivity;
import com.selberix.activity.wallet.WithdrawCashActivity;
import com.selberix.activity.wallet.XDWalletActivity;
import com.selberix.fspackage.R;
import com.selberix.model.IntegralModel;
import com.selberix.model.UserModel;
import com.selberix.utils.Md5Util;
import com.selberix.viewmodel.HomeRepository;
import com.selberix.viewmodel.IntegralRepository;
import com.selberix.viewmodel.MeViewModel;
import com.selberix.viewmodel.ViewpointPresenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.backend.BackendState;

import static com.selberix.AppHarness.await;
import static com.selberix.AppHarness.awaitText;
import static com.selberix.AppHarness.awaitToast;
import static com.selberix.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Points, the wallet (balance, top-up, bills), the trade password, withdrawing.
 * Each test uses a newly registered parent, so its wallet starts empty and without a password.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class; Session.newAccount also calls startBackend before each
        // registration.
        AppHarness.startBackend();
    }

    /** Points earned by sharing a viewpoint show in the 我的 header and, with what earned them, in the points list. */
    @Test
    public void earnedPointsShowInTheHeaderAndThePointsList() throws Exception {
        Session.newAccount(2);
        HomeRepository home = new HomeRepository();
        await(home.loadTopic());
        // A viewpoint submitted on the current topic earns the 2 points checked below.
        await(new ViewpointPresenter(home.getTopic().getId()).submitViewpoint("周末先玩后写"));

        MeViewModel me = new MeViewModel();
        me.loadUserIntegral();
        // loadUserIntegral gives nothing to await, so the test polls the integral value until it
        // reads "2".
        AppHarness.until(() -> "2".equals(me.integral.getValue()));
        assertEquals("2", me.integral.getValue());

        IntegralRepository points = new IntegralRepository();
        await(points.loadIntegrals());
        List<IntegralModel> list = points.getIntegrals();
        // Only that one earning exists: one line, named 发表观点, worth 2, with a total of 2.
        assertEquals(1, list.size());
        assertEquals("发表观点", list.get(0).getConsumename());
        assertEquals(2, list.get(0).getConsumescore());
        assertEquals("2", points.getIntegralCount().getTotalscore());
    }

    /** The points list's "more" brings the next page and says whether it was the last, as its screen reads it. */
    @Test
    public void morePointsComeFromTheNextPage() throws Exception {
        UserModel user = Session.newAccount(2);
        for (int i = 0; i < 11; i++) { // one line more than a page
            com.google.gson.JsonObject line = new com.google.gson.JsonObject();
            // nanoTime gives each line its own consumeid.
            line.addProperty("consumeid", "p" + System.nanoTime());
            line.addProperty("userid", user.getUserid());
            line.addProperty("consumename", "发表观点");
            line.addProperty("consumescore", 2);
            line.addProperty("consumetype", 1);
            line.addProperty("consumedate", "2020-01-01 08:00:00");
            BackendState.publish(AppHarness.backend(), "integrallog", line);
        }
        IntegralRepository points = new IntegralRepository();
        await(points.loadIntegrals());
        // The first load brings a page of 10 lines. loadMoreIntegrals then brings the 11th, and
        // its result is TRUE for this second and final page.
        assertEquals(10, points.getIntegrals().size());
        assertEquals(Boolean.TRUE, await(points.loadMoreIntegrals()));
        assertEquals(11, points.getIntegrals().size());
    }

    /** The wallet shows the balance; the amount takes only a number; a top-up only makes an unpaid order, so balance and bills stay as they were. */
    @Test
    public void topUpNeverBecomesPaid() throws Exception {
        UserModel user = Session.newAccount(2);
        await(new WalletPresenter().setTradePassword(Md5Util.md5Half("135790")));
        XDWalletActivity wallet = Robolectric.buildActivity(XDWalletActivity.class).setup().get();
        // A new account shows a zero balance.
        awaitText(wallet, "￥0.0");
        tap(wallet, "充值");
        Intent next = Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());

        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        tap(recharge, "微信支付");
        assertEquals("请输入充值金额", ((EditText) recharge.findViewById(R.id.recharge_money_ed)).getHint().toString());
        ((EditText) recharge.findViewById(R.id.recharge_money_ed)).setText("0.5");
        recharge.findViewById(R.id.recharge_btn).performClick();
        awaitToast("充值金额不能小于1元");
        EditText amount = recharge.findViewById(R.id.recharge_money_ed);
        amount.setText("");
        // Real key events are used instead of setText, so the field's input rules apply. The
        // digits and the point go in and the letter o doesn't, which leaves 12.5, the amount the
        // order must record.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("12.5o".toCharArray())) {
            amount.dispatchKeyEvent(key); // typed: the amount field takes no letters
        }
        AppHarness.pause();
        recharge.findViewById(R.id.recharge_btn).performClick();
        // The order is written asynchronously, so the test waits until the user has at least one.
        AppHarness.until(() -> !BackendState.rows(AppHarness.backend(), "orders", "userid", user.getUserid()).isEmpty());
        List<com.google.gson.JsonObject> orders = BackendState.rows(AppHarness.backend(), "orders", "userid", user.getUserid());
        // Exactly one unpaid order for 12.5 must exist, and the recharge screen stays open because
        // nothing was paid.
        assertEquals(1, orders.size());
        assertEquals("unpaid", orders.get(0).get("status").getAsString());
        assertEquals("1", orders.get(0).get("channel").getAsString());
        assertEquals(12.5, orders.get(0).get("money").getAsDouble(), 0);
        assertTrue(!recharge.isFinishing());

        // Freshly built screens read the backend again: the balance is still ￥0.0 and the bills
        // show 暂无明细.
        XDWalletActivity again = Robolectric.buildActivity(XDWalletActivity.class).setup().get();
        awaitText(again, "￥0.0");
        WalletBillActivity bills = Robolectric.buildActivity(WalletBillActivity.class).setup().get();
        awaitText(bills, "暂无明细");
    }

    /** The trade password is set only after the texted code is checked and the password is typed the same twice. */
    @Test
    public void tradePasswordIsSetAfterThePhoneIsVerified() throws Exception {
        UserModel user = Session.newAccount(2);
        VerifityPhoneActivity verify = Robolectric.buildActivity(VerifityPhoneActivity.class).setup().get();
        tap(verify, "获取验证码");
        // The countdown text confirms the code was requested before the texted code is read from
        // the backend.
        awaitText(verify, "秒后重新获取");
        String code = BackendState.verifyCode(AppHarness.backend(), user.getPhone());
        ((EditText) verify.findViewById(R.id.enter_code_tv)).setText("000000".equals(code) ? "111111" : "000000");
        verify.findViewById(R.id.next_btn).performClick();
        awaitToast("请输入正确的验证码");
        // A rejected code starts no activity.
        assertNull(Shadows.shadowOf(verify).getNextStartedActivity());
        ((EditText) verify.findViewById(R.id.enter_code_tv)).setText(code);
        AppHarness.pause();
        verify.findViewById(R.id.next_btn).performClick();
        Intent first = AppHarness.awaitStarted(verify);
        assertEquals(TradePasswordSettingActivity.class.getName(), first.getComponent().getClassName());

        TradePasswordSettingActivity enter = Robolectric.buildActivity(TradePasswordSettingActivity.class, first).setup().get();
        awaitText(enter, "请输入6位数交易密码");
        assertEquals("nothing to confirm before the password is typed", View.GONE, enter.findViewById(R.id.request_code_tv).getVisibility());
        // Six digits on the first screen start a second TradePasswordSettingActivity, which asks
        // for them again.
        type(enter, "246810");
        Intent second = Shadows.shadowOf(enter).getNextStartedActivity();
        TradePasswordSettingActivity repeat = Robolectric.buildActivity(TradePasswordSettingActivity.class, second).setup().get();
        awaitText(repeat, "请重新输入6位数交易密码");
        type(repeat, "246811");
        tap(repeat, "确认");
        // A mismatch shows a toast and keeps the repeat screen, so the grid can be typed again.
        awaitToast("两次交易密码输入不一致，请重新输入");
        type(repeat, "246810");
        // With matching digits the confirm view is enabled.
        assertTrue(repeat.findViewById(R.id.request_code_tv).isEnabled());
        tap(repeat, "确认");
        awaitToast("交易密码设置成功，请牢记您的交易密码");

        WalletPresenter wallet = new WalletPresenter();
        await(wallet.loadWalletInfo());
        // The wallet then reports a password, and checkPassword with md5Half of the same digits
        // returns true.
        assertTrue(wallet.isPasswordSet());
        assertEquals(true, await(wallet.checkPassword(Md5Util.md5Half("246810"))));
    }

    /** Withdrawing first asks for a trade password (leading to phone verification), and opens once one is set. */
    @Test
    public void withdrawNeedsATradePassword() throws Exception {
        Session.newAccount(2);
        XDWalletActivity wallet = Robolectric.buildActivity(XDWalletActivity.class).setup().get();
        awaitText(wallet, "￥0.0");
        tap(wallet, "提现");
        // Without a password, 提现 starts nothing and shows a prompt dialog; its 马上设置 starts phone
        // verification.
        assertNull(Shadows.shadowOf(wallet).getNextStartedActivity());
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.visibleText(prompt.getWindow().getDecorView()).contains("请先设置钱包交易密码"));
        AppHarness.find(prompt.getWindow().getDecorView(), "马上设置").performClick();
        assertEquals(VerifityPhoneActivity.class.getName(),
                Shadows.shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        await(new WalletPresenter().setTradePassword(Md5Util.md5Half("135790")));
        // With a password set, a rebuilt wallet screen's 提现 opens WithdrawCashActivity.
        XDWalletActivity again = Robolectric.buildActivity(XDWalletActivity.class).setup().get();
        awaitText(again, "￥0.0");
        tap(again, "提现");
        assertEquals(WithdrawCashActivity.class.getName(),
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types into the password grid (its input lies over the boxes). */
    private static void type(TradePasswordSettingActivity screen, String digits) {
        ViewGroup grid = screen.findViewById(R.id.pswView);
        // Each EditText child of the grid gets the whole digit string.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof EditText) {
                ((EditText) grid.getChildAt(i)).setText(digits);
            }
        }
        // Idling the main looper runs the work the text change posted, such as starting the next
        // screen, before the caller checks for it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
