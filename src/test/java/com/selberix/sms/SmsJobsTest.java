/*
 * Drives the app's SMS features end to end under Robolectric, against the backend started once for
 * the class. Some tests call the view models and presenters directly and await their results.
 * Others build the real activities, tap visible text and follow the intents each screen starts to
 * the next screen. Each test logs in as AppHarness.TEACHER or AppHarness.PARENT, or registers a
 * fresh account, and uses System.nanoTime() to make its texts, names and phones unique, so rows
 * left by other runs can't satisfy its checks. The helpers compose and touchRow hold two shared UI
 * steps: opening the send screen with receivers already picked, and tapping a list row through
 * real touch events.
 */
package com.selberix.sms;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selberix.AppHarness;
import com.selberix.activity.AddUserRecerverActivity;
import com.selberix.activity.CommonPickerReciverActivity;
import com.selberix.activity.MSGSendActivity;
import com.selberix.activity.MsgPickerReceriverAcitivty;
import com.selberix.activity.MyGroupRecerverActivity;
import com.selberix.activity.MymanageGroupRecerverActivity;
import com.selberix.activity.SchoolCountDetailActivity;
import com.selberix.activity.SchoolMsgTeacherActivity;
import com.selberix.activity.sms.SMSChargeActivity;
import com.selberix.activity.sms.parent.SMSAddReciverActivity;
import com.selberix.activity.sms.parent.SMSHomeActivity;
import com.selberix.activity.wallet.WalletBillActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.ReceiverUserModel;
import com.selberix.model.ReciverModel;
import com.selberix.model.SendedSmsModel;
import com.selberix.model.UserListsModel;
import com.selberix.model.sms.SMSConsumeModel;
import com.selberix.model.sms.SMSReciverChildrenModel;
import com.selberix.model.sms.SMSReciverContentModel;
import com.selberix.model.sms.SMSReciverModel;
import com.selberix.presenter.sms.SmsConsumeViewModel;
import com.selberix.presenter.sms.SmsSendViewModel;
import com.selberix.presenter.sms.SmsSubscribeViewModel;
import com.selberix.utils.Md5Util;
import com.selberix.viewmodel.MessageReceiverPresenter;
import com.selberix.viewmodel.MessageSender;
import com.selberix.viewmodel.ReceiverGroupViewModel;
import com.selberix.viewmodel.ReceiverUserViewModel;
import com.selberix.viewmodel.SmsExplainViewModel;
import com.selberix.viewmodel.SmsLoader;
import com.selberix.viewmodel.SmsPresenter;
import com.selberix.wallet.Session;
import com.selberix.wallet.WalletPresenter;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendState;

import static com.selberix.AppHarness.await;
import static com.selberix.AppHarness.awaitError;
import static com.selberix.AppHarness.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * SMS and messaging: the screens' view models against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

    @BeforeClass
    public static void backend() {
        // Runs before any test in the class, since every test's presenters and screens call the
        // backend.
        AppHarness.startBackend();
    }

    @Test
    public void teacherSendsSchoolSmsToAGroupAndSeesItDelivered() throws Exception {
        logIn(AppHarness.TEACHER);
        MessageReceiverPresenter receivers = new MessageReceiverPresenter(MessageReceiverPresenter.MessageType.SMS);
        // loadReceivers must finish before getReceivers is read; the test then sends to every user
        // of the first group.
        await(receivers.loadReceivers());
        ReciverModel group = receivers.getReceivers().get(0);
        MessageSender sender = new MessageSender();
        for (UserListsModel user : group.getUserlist()) {
            // as CommonPickerReciverActivity hands the picked users back
            user.setGroupName(group.getGroupname());
            user.setGroupId(group.getGroupid());
            user.setGroupno(group.getGroupno());
            sender.getSelectedUsers().add(user);
        }
        // The nanoTime suffix makes the text unique, so the contains check on the newest record
        // proves this send produced it.
        String content = "明天上午九点开家长会 " + System.nanoTime();
        sender.sendTitle.emit(content);
        sender.sendRemark.emit("王老师");
        await(sender.sendToGroups());

        SmsLoader list = new SmsLoader();
        await(list.loadSms(AppConstants.LoadType.FirstPage));
        // The test expects the first row of the first page to be the message just sent.
        SendedSmsModel sent = list.getSmsList().get(0);
        assertTrue(sent.getContent(), sent.getContent().contains(content));

        SmsPresenter detail = new SmsPresenter(sent.getSmsid());
        await(detail.loadSmsStatus(false));
        // Each user of the group counts once, so total and success counts both equal the group's
        // size; one failed delivery would lower only the second figure.
        assertEquals(group.getUserlist().size(), detail.getSmsCount().getTotalcount());
        assertEquals(group.getUserlist().size(), detail.getSmsCount().getSuccesscount());
        assertEquals(group.getGroupname(), detail.getSendedSms().get(0).getGroupname());
    }

    /**
     * From the class circle's 短信 the teacher sends a school message with the messages the account holds; each
     * receiver costs the message's 63-character parts, in the estimate, the send check, the count left and 账户明细;
     * back on the screen, unpulled, the count and the list follow each send, and so does the next estimate.
     */
    @Test
    public void teacherSendsSchoolMessageV2AndSeesItInTheRecord() throws Exception {
        logIn(AppHarness.TEACHER);
        SchoolMsgTeacherActivity home = Robolectric.buildActivity(SchoolMsgTeacherActivity.class,
                AppHarness.fromClassCircle("短信", SchoolMsgTeacherActivity.class)).setup().get();
        TextView counts = home.findViewById(R.id.tv_schoolmsg_counts);
        // The count arrives asynchronously; parsing the text before it is filled would throw
        // NumberFormatException.
        AppHarness.until(() -> counts.getText().length() > 0);
        int left = Integer.parseInt(counts.getText().toString());
        // At least six messages are needed, because the two sends below cost 4 and then 2.
        assertTrue("the account's messages: " + left, left >= 6);
        MSGSendActivity screen = compose(home);
        EditText text = screen.findViewById(R.id.et_content);
        // Two receivers are picked, so a text of left-1 parts costs 2(left-1), which is more than
        // left whenever left >= 2. For left 6 the text is 315 characters: 5 parts, times 2
        // receivers, is 10 messages against 6. The send is refused with the top-up toast.
        text.setText(new String(new char[63 * (left - 1)]).replace('\0', '字')); // as many parts as the account holds
        AppHarness.tap(screen, "发送");
        AppHarness.awaitToast("你没有足够的短信数量,请充值后再完成操作");
        // The substring keeps 76 characters, which make two 63-character parts (63 + 13). Two
        // receivers turn that into 4 messages, the figure the estimate line shows.
        String content = ("校内通知 " + System.nanoTime() + "：请家长于本周五前签好回执，由孩子带回交给班主任。运动会当天请穿校服、运动鞋，自带水杯和毛巾，家长可在看台观看比赛，散场后请在校门口接孩子。").substring(0, 76);
        text.setText(content);
        AppHarness.awaitText(screen, "共消耗 4 条短信,帐号短信 " + left + " 条,预计剩余短信 " + (left - 4) + " 条");
        AppHarness.tap(screen, "发送");
        // 发送 only opens a confirmation dialog; the message goes out on its 确认发送.
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认发送");
        AppHarness.awaitToast("短信发送成功");
        // The home screen is neither rebuilt nor pulled, so its list and count must update from
        // the send result alone.
        AppHarness.awaitText(home, content);
        assertEquals(String.valueOf(left - 4), counts.getText().toString());

        MSGSendActivity second = compose(home);
        String note = "明天放假 " + System.nanoTime(); // one part
        ((EditText) second.findViewById(R.id.et_content)).setText(note);
        // One part for each of two receivers costs 2 messages, taking the count from left-4 down
        // to left-6.
        AppHarness.awaitText(second, "共消耗 2 条短信,帐号短信 " + (left - 4) + " 条,预计剩余短信 " + (left - 6) + " 条");
        AppHarness.tap(second, "发送");
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认发送");
        AppHarness.awaitText(home, note);
        assertEquals(String.valueOf(left - 6), counts.getText().toString());
        // A freshly built account-detail screen must list the first send with its cost of 4 and
        // its text.
        AppHarness.awaitText(Robolectric.buildActivity(SchoolCountDetailActivity.class).setup().get(), "发送短信4条：" + content);
    }

    /** 发送短信 from the school SMS screen, with 一年级(1)班 picked as the receivers: the send screen. */
    private static MSGSendActivity compose(SchoolMsgTeacherActivity home) throws InterruptedException {
        AppHarness.tap(home, "发送短信");
        // awaitStarted hands back the intent that 发送短信 started, and the send screen is built from
        // it.
        MSGSendActivity screen = Robolectric.buildActivity(MSGSendActivity.class, AppHarness.awaitStarted(home)).setup().get();
        // The plus icon starts the receiver picker for a result; the picker is built from that
        // intent, passed through AppHarness.parcelled.
        screen.findViewById(R.id.iv_pluse).performClick();
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        CommonPickerReciverActivity picker = Robolectric.buildActivity(CommonPickerReciverActivity.class, AppHarness.parcelled(pick)).setup().get();
        AppHarness.awaitText(picker, "一年级(1)班");
        picker.findViewById(R.id.btn_muilte_choice).performClick();
        // The two receivers counted here are what the cost figures in the calling test rest on.
        AppHarness.awaitText(picker.findViewById(R.id.tv_person), "2"); // the class's parent and the seed group's receiver
        AppHarness.tap(picker, "完成");
        // The picker's result code and intent are delivered back to the send screen as an activity
        // result, so the receivers are set before any text is typed.
        Shadows.shadowOf(screen).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), AppHarness.parcelled(Shadows.shadowOf(picker).getResultIntent()));
        return screen;
    }

    /**
     * The 1600dp-high screen gives the lists room to lay out more rows as views, which the taps
     * and long press below look up by text.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void teacherManagesReceiverGroupsAndReceivers() throws Exception {
        logIn(AppHarness.TEACHER);
        // A unique group name keeps the name checks from matching a group from another run.
        String name = "兴趣班" + System.nanoTime();
        // 接收人管理 → 编辑分组 → 加入群组, as the teacher adds a group
        MsgPickerReceriverAcitivty picker = Robolectric.buildActivity(MsgPickerReceriverAcitivty.class).setup().get();
        AppHarness.tap(picker, "编辑分组");
        MymanageGroupRecerverActivity manage = Robolectric.buildActivity(MymanageGroupRecerverActivity.class,
                AppHarness.awaitStarted(picker)).setup().get();
        AppHarness.tap(manage, "加入群组");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The name is typed into the first EditText of the add-group dialog.
        AppHarness.first(dialog, EditText.class).setText(name);
        AppHarness.tap(dialog, "确定");
        AppHarness.awaitToast("添加成功!");
        AppHarness.awaitText(picker, name + "(0人)"); // 接收人管理, under 我的分组, lists it too
        // + 添加联系人 → 分组 (我的分组): a group added there and deleted (long press), and 接收人管理 follows both
        AppHarness.tap(picker, "+ 添加联系人");
        AddUserRecerverActivity add = Robolectric.buildActivity(AddUserRecerverActivity.class, AppHarness.awaitStarted(picker)).setup().get();
        // vei_group starts MyGroupRecerverActivity for a result, and that screen is built from the
        // started intent.
        add.findViewById(R.id.vei_group).performClick();
        MyGroupRecerverActivity mine = Robolectric.buildActivity(MyGroupRecerverActivity.class,
                Shadows.shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
        AppHarness.tap(mine, "加入群组");
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppHarness.first(dialog, EditText.class).setText(name + "乙");
        AppHarness.tap(dialog, "确定");
        // The group added on the second screen must also appear in 接收人管理, with 0 members.
        AppHarness.awaitText(picker, name + "乙(0人)");
        AppHarness.awaitText(mine, name + "乙");
        // A long press on the new group's row asks for deletion, and the dialog's 确定 confirms it.
        AppHarness.row(mine.getWindow().getDecorView(), name + "乙").performLongClick();
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // until returns whether the condition came true in time, so the assertion fails if the row
        // never leaves the list.
        assertTrue(AppHarness.until(() -> !AppHarness.visibleText(picker.getWindow().getDecorView()).contains(name + "乙")));
        ReceiverGroupViewModel groups = new ReceiverGroupViewModel();
        ReceiverUserViewModel users = new ReceiverUserViewModel();
        await(users.loadReceiverUsers());
        ReceiverUserModel.ReceiverUserModelBean added = null;
        // The name is unique, so at most one group matches; if several did, the last one would be
        // kept.
        for (ReceiverUserModel.ReceiverUserModelBean g : users.getReceiverUserModel().getUserModels()) {
            if (name.equals(g.getGroupname())) {
                added = g;
            }
        }
        assertNotNull("new group listed", added);

        List<ReceiverUserModel.ReceiverUserModelBean> drop = new ArrayList<>();
        drop.add(added);
        // deleteReceiverGroups takes a list, here holding just the one group. The reload that
        // follows checks the deletion against the backend.
        await(groups.deleteReceiverGroups(drop));
        await(users.loadReceiverUsers());
        for (ReceiverUserModel.ReceiverUserModelBean g : users.getReceiverUserModel().getUserModels()) {
            assertFalse("group deleted", name.equals(g.getGroupname()));
        }
    }

    /**
     * The teacher buys an SMS package from the SMS page's 充值 with the seed wallet balance, which covers the price
     * (so 微信支付 can't be picked for a negative rest): a wrong trade password is told, the right one buys it, and
     * 钱包明细 lists it.
     */
    @Test
    public void teacherBuysAnSmsPackageWithTheWallet() throws Exception {
        logIn(AppHarness.TEACHER);
        // The password is set directly through the presenter as md5Half of the digits; 确认支付 later
        // checks the typed digits against it.
        await(new WalletPresenter().setTradePassword(Md5Util.md5Half("135790")));
        SchoolMsgTeacherActivity home = Robolectric.buildActivity(SchoolMsgTeacherActivity.class).setup().get();
        AppHarness.tap(home, "充值");
        Intent next = AppHarness.awaitStarted(home);
        // The intent is checked to target SMSChargeActivity before the charge screen is built from
        // it.
        assertEquals(SMSChargeActivity.class.getName(), next.getComponent().getClassName());
        SMSChargeActivity charge = Robolectric.buildActivity(SMSChargeActivity.class, next).setup().get();
        AppHarness.tap(charge, "短信包100条");
        // Choosing a package opens a popup that holds the payment choice and then the password
        // field.
        View popup = AppHarness.awaitPopup();
        AppHarness.tap(popup, "微信支付");
        AppHarness.tap(popup, "确定");
        EditText password = AppHarness.first(popup, EditText.class);
        password.setText("111111");
        AppHarness.tap(popup, "确认支付");
        // A wrong password only shows a toast, so the same popup field is retyped with the right
        // digits.
        AppHarness.awaitToast("密码错误");
        password.setText("135790");
        AppHarness.tap(popup, "确认支付");
        AppHarness.awaitToast("充值成功了");
        AppHarness.awaitText(Robolectric.buildActivity(WalletBillActivity.class).setup().get(), "购买短信包100条");
    }

    @Test
    public void parentAddsAReceiverAndManagesSubscriptions() throws Exception {
        logIn(AppHarness.PARENT);
        SMSHomeActivity screen = Robolectric.buildActivity(SMSHomeActivity.class).setup().get();
        // touchRow is used because this screen reads taps from the list's touches, not from
        // performClick on the row.
        touchRow(screen.getWindow().getDecorView(), "添加接收人");
        assertEquals(SMSAddReciverActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        SmsSendViewModel add = new SmsSendViewModel();
        // awaitError yields the failed call's message; a five-digit number is rejected as a
        // malformed phone.
        assertEquals("手机号码格式不正确", awaitError(add.sendSms("奶奶", "12345")));
        // 139 followed by eight nanoTime digits gives an 11-digit number unique to this run.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        await(add.sendSms("奶奶", phone));
        // one tap on the receiver's switch asks the backend once: one 操作成功
        SMSHomeActivity shown = Robolectric.buildActivity(SMSHomeActivity.class).setup().get();
        AppHarness.awaitText(shown, phone);
        // The toast count is taken before the tap, so the assertion below can demand exactly one
        // new toast.
        int toasts = ShadowToast.shownToastCount();
        AppHarness.row(shown.getWindow().getDecorView(), phone).findViewById(R.id.recycler_item_sb).performClick();
        AppHarness.awaitToast("操作成功");
        AppHarness.sleep(2000); // a second answer would have come
        // Runs whatever the main looper still holds, so a late second toast would be counted.
        AppHarness.idle();
        assertEquals("toasts after one tap", toasts + 1, ShadowToast.shownToastCount());

        SmsSubscribeViewModel home = new SmsSubscribeViewModel();
        await(home.loadSubscriptionData());
        SMSReciverModel receiver = null;
        for (SMSReciverModel r : home.selectedAccount.get().getReciverModels()) {
            if (phone.equals(r.getPhone())) {
                receiver = r;
            }
        }
        assertNotNull("receiver listed", receiver);
        // The new receiver must also be one of the flat items the list displays.
        assertTrue(home.getItems().contains(receiver));

        // The last item is cast to a children model and its first content is toggled; the cast
        // fails if the list ends with any other item type.
        SMSReciverChildrenModel child = (SMSReciverChildrenModel) home.getItems().get(home.getItems().size() - 1);
        SMSReciverContentModel content = child.getSubscribecontents().get(0);
        boolean subscribed = content.getIssubscribed() == 1;
        await(home.setContentChecked(!subscribed, content));
        await(home.loadSubscriptionData());
        child = (SMSReciverChildrenModel) home.getItems().get(home.getItems().size() - 1);
        // The flag is flipped and reloaded, so the check expects 0 where it was 1, and 1
        // otherwise.
        assertEquals(subscribed ? 0 : 1, child.getSubscribecontents().get(0).getIssubscribed());

        await(home.deleteReceiver(receiver));
        // deleteReceiver removes the item from the list right away, before any reload; the reload
        // then checks the backend side.
        assertFalse(home.getItems().contains(receiver));
        await(home.loadSubscriptionData());
        for (SMSReciverModel r : home.selectedAccount.get().getReciverModels()) {
            assertFalse("receiver deleted", phone.equals(r.getPhone()));
        }
    }

    /** Taps the list row showing the text with a finger: the screen reads taps from the list's touches. */
    private static void touchRow(View root, String text) {
        AppHarness.awaitText(root, text);
        View row = AppHarness.row(root, text);
        RecyclerView list = (RecyclerView) row.getParent();
        // The row's left and top are in the list's coordinates, since the row is the list's child,
        // so its centre can go straight to the list's dispatchTouchEvent.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make a tap rather than a drag or a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void parentSeesTheSmsConsumption() throws Exception {
        logIn(AppHarness.PARENT);
        WalletPresenter wallet = new WalletPresenter();
        await(wallet.loadRechargeTemplate(1));
        // The first type-1 recharge template is redeemed by its id; the consumption list must then
        // hold a record whose detail contains that template's title.
        await(wallet.rechargeByCode(wallet.getRows().get(0).getId()));
        SmsConsumeViewModel consume = new SmsConsumeViewModel();
        await(consume.loadPage(false));
        List<SMSConsumeModel> records = consume.getConsumeRecords();
        assertTrue(records.stream().anyMatch(r -> r.getMsgdetail().contains(wallet.getRows().get(0).getTitle())));
    }

    /** 短信明细: a next page that fails (the backend answers too late) is asked for again on the next scroll. */
    @Test
    public void parentGetsAFailedSmsConsumptionPageOnTheNextScroll() throws Exception {
        // A fresh parent owns only the eleven smslog rows published here, written straight into
        // the backend for that userid.
        String userid = Session.newAccount(2).getUserid();
        for (int i = 0; i < 11; i++) { // a full first page and one record on the second
            JsonObject row = new JsonObject();
            row.addProperty("userid", userid);
            row.addProperty("msgdate", "2024-03-01 08:00:" + (10 + i));
            row.addProperty("msgdetail", "短信消费" + i);
            BackendState.publish(AppHarness.backend(), "smslog", row);
        }
        SmsConsumeViewModel consume = new SmsConsumeViewModel();
        // The first page loads, and its result is false.
        assertEquals(false, await(consume.loadPage(false)));
        // While the backend holds its answers, the read for the next page times out and the call
        // fails; the loader must not count that page as loaded.
        BackendState.held(AppHarness.backend(), () -> awaitError(consume.loadPage(true))); // the read times out
        await(consume.loadPage(true));
        // The first published record is the one the test expects among the rows the retried page
        // brings.
        assertTrue(consume.getConsumeRecords().stream().anyMatch(r -> "短信消费0".equals(r.getMsgdetail())));
    }

    @Test
    public void smsExplanationIsShown() throws Exception {
        logIn(AppHarness.PARENT);
        // The explanation returned for argument 1 must be non-null and have non-blank text.
        Object explain = await(new SmsExplainViewModel().requestSmsExplain(1));
        assertNotNull(explain);
        assertFalse(explain.toString().trim().isEmpty());
    }
}
