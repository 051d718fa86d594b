/*
 * Drives account screens with Robolectric against the shared backend, and checks results through
 * BackendState lookups and fresh logins. Tests that change an account first create one with
 * newPhone and registerNew, so each works on its own phone number. The await helper polls until a
 * supplier returns a non-null value, idling the main looper between tries. The type, clickText and
 * find helpers idle the looper after each input, so queued UI work runs before the next assertion.
 * The version test changes a shared backend setting and restores it in a finally block.
 */
package com.selberix.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.selberix.AppHarness;
import com.selberix.activity.AboutJXBMsgActivity;
import com.selberix.activity.AlterNameActivity;
import com.selberix.activity.AlterPasswordActivity;
import com.selberix.activity.CompleteMaterialActivity;
import com.selberix.activity.FeedBackActivity;
import com.selberix.activity.GetVerifyCodeActivity;
import com.selberix.activity.HelpActivity;
import com.selberix.activity.LoginActivity;
import com.selberix.activity.MainActivity;
import com.selberix.activity.PersonalInformationActivity;
import com.selberix.activity.RegisterActivity;
import com.selberix.activity.ResetPasswordActivity;
import com.selberix.activity.SettingActivity;
import com.selberix.activity.SplashActivity;
import com.selberix.activity.TeacherVerifyActivity;
import com.selberix.activity.TeacherVerifyStatusActivity;
import com.selberix.fspackage.R;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.model.UserModel;
import com.selberix.service2.DataRepository;
import com.selberix.utils.SharedPrefs;
import com.selberix.viewmodel.AuthInfoViewModel;
import com.selberix.viewmodel.MeViewModel;
import com.selberix.viewmodel.RegisterPresenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import cn.jpush.im.android.api.JMessageClient;
import stub.backend.BackendState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Start-up and account: register, reset a forgotten password, edit the profile, change
 * the password, settings and log out, teacher verification, version check, help and feedback.
 * Jobs that change an account work on a newly registered one, so the seed users stay as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The password the reset and change tests switch to; logging in with AppHarness.PASSWORD
     * afterwards is expected to fail with "-3".
     */
    private static final String NEW_PASSWORD = "654321";
    /**
     * Seeded from the clock so phone numbers differ between runs. For example, a time ending in
     * 1234567 ms gives 12345670, and the first newPhone returns "13912345671". Because 9999999 ×
     * 10 is below 100000000, the seed always fits in eight digits. Also used as a suffix that
     * keeps feedback files and texts apart.
     */
    private static long phoneSeq = System.currentTimeMillis() % 10000000L * 10;

    /**
     * Runs once before any test in this class.
     */
    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    // ---- register ----

    @Test
    public void teacherRegistersWithTheTextedCodeThenCompletesTheProfile() throws Exception {
        String phone = newPhone();
        // usertype 0 is a teacher account, matching registerNew's convention.
        Intent start = new Intent().putExtra("usertype", 0);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        type(register, R.id.et_phone, phone);
        AppHarness.tap(register, "获取验证码");
        // Polls until the backend holds a code for this phone; the tap only queues the request.
        String code = await(() -> BackendState.verifyCode(AppHarness.backend(), phone), "verify code sent");
        type(register, R.id.et_vertify_code, code);
        type(register, R.id.et_password, AppHarness.PASSWORD);
        register.findViewById(R.id.bt_register).performClick();
        Intent complete = AppHarness.awaitStarted(register);
        assertEquals(CompleteMaterialActivity.class.getName(), complete.getComponent().getClassName());

        CompleteMaterialActivity material = Robolectric.buildActivity(CompleteMaterialActivity.class, complete).setup().get();
        // The teacher-specific hint shows that usertype 0 was carried through to this screen.
        assertEquals("请输入教师真实姓名(必填)", ((EditText) material.findViewById(R.id.et_name)).getHint().toString());
        type(material, R.id.et_name, "赵老师");
        material.findViewById(R.id.bt_next).performClick();
        Intent main = AppHarness.awaitStarted(material);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        String uid = DataRepository.INSTANCE.getLoginUser().getUserid();
        // The IM login is complete once the IM client's own info carries the app user's id as its
        // user name.
        await(() -> JMessageClient.getMyInfo() != null && uid.equals(JMessageClient.getMyInfo().getUserName()) ? true : null, "IM login");

        // With this flag false, the reopened splash is expected to go straight to MainActivity,
        // since the login is kept.
        SharedPrefs.getInstance().putBoolean("show_guide130", false);
        SplashActivity reopened = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), AppHarness.awaitStarted(reopened).getComponent().getClassName());
        UserModel user = AppHarness.logIn(phone);
        assertEquals("赵老师", user.getUsername());
        // No birthday was entered, so the server returns an empty string.
        assertEquals("", user.getBirthday());
        assertTrue(user.isTeacher());
    }

    /** A teacher who leaves 完善资料 by 以后再完善 is still logged in when the app starts again from the launcher. */
    @Test
    public void teacherWhoCompletesTheProfileLaterIsLoggedInOnTheNextStart() throws Exception {
        registerNew(0);
        // Built directly with usertype 0 rather than from a started Intent; registerNew has
        // already created and logged in the account.
        CompleteMaterialActivity material = Robolectric.buildActivity(CompleteMaterialActivity.class, new Intent().putExtra("usertype", 0)).setup().get();
        material.findViewById(R.id.toorbar_back).performClick();
        clickText(ShadowDialog.getLatestDialog(), "以后再完善");
        // The Intent started after choosing 以后再完善 must lead to a MainActivity that can be set up.
        Robolectric.buildActivity(MainActivity.class, AppHarness.awaitStarted(material)).setup();

        SharedPrefs.getInstance().putBoolean("show_guide130", false);
        Intent main = AppHarness.awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After a fresh launcher start, the kept login reaches MainActivity, which shows 申请加入班级.
        AppHarness.awaitText(Robolectric.buildActivity(MainActivity.class, main).setup().get(), "申请加入班级");
    }

    @Test
    public void registerRefusesAWrongCodeAndATakenPhone() {
        String phone = newPhone();
        RegisterPresenter wrongCode = presenter(phone, 2);
        wrongCode.requestVerifyCode().toBlocking().first();
        // Picks a code that cannot match the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        wrongCode.verifyCode.emit("000000".equals(code(phone)) ? "111111" : "000000");
        assertEquals("验证码错误", AppHarness.awaitError(wrongCode.register()));

        // The seed parent's number is already registered, so even the correct code is refused.
        RegisterPresenter taken = presenter(AppHarness.PARENT, 2);
        taken.requestVerifyCode().toBlocking().first();
        taken.verifyCode.emit(code(AppHarness.PARENT));
        assertEquals("该手机号已注册", AppHarness.awaitError(taken.register()));
        // A five-digit number fails at requestVerifyCode, before any code is sent.
        assertEquals("手机号格式不正确", AppHarness.awaitError(presenter("12345", 2).requestVerifyCode()));
    }

    // ---- reset a forgotten password ----

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        String phone = registerNew(2);
        GetVerifyCodeActivity verify = Robolectric.buildActivity(GetVerifyCodeActivity.class).setup().get();
        type(verify, R.id.et_phone, phone);
        // The button is found by its "获取" label.
        AppHarness.tap(verify, "获取");
        String code = await(() -> BackendState.verifyCode(AppHarness.backend(), phone), "verify code sent");
        type(verify, R.id.et_vertify_code, code);
        verify.findViewById(R.id.bt_next).performClick();
        Intent reset = AppHarness.awaitStarted(verify);
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());

        ResetPasswordActivity resetScreen = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        type(resetScreen, R.id.et_new_password, NEW_PASSWORD);
        type(resetScreen, R.id.et_confirm_password, NEW_PASSWORD);
        resetScreen.findViewById(R.id.bt_sure).performClick();
        assertEquals(LoginActivity.class.getName(), AppHarness.awaitStarted(resetScreen).getComponent().getClassName());

        assertEquals(phone, AppHarness.logIn(phone, NEW_PASSWORD).getPhone());
        // The old password must now be refused; "-3" is the error the login call surfaces.
        assertEquals("-3", AppHarness.awaitError(DataRepository.INSTANCE.getCommonDataInterface().login(phone, AppHarness.PASSWORD)));
    }

    @Test
    public void resetRefusesAWrongCodeAndPasswordsThatDiffer() throws Exception {
        String phone = registerNew(2);
        GetVerifyCodeActivity verify = Robolectric.buildActivity(GetVerifyCodeActivity.class).setup().get();
        type(verify, R.id.et_phone, phone);
        // Clicked by id here, where the other reset test taps by label.
        verify.findViewById(R.id.btn_get_vertifycode).performClick();
        String code = await(() -> BackendState.verifyCode(AppHarness.backend(), phone), "verify code sent");
        // Same trick as in the register test: a code guaranteed to differ from the one sent.
        type(verify, R.id.et_vertify_code, "000000".equals(code) ? "111111" : "000000");
        verify.findViewById(R.id.bt_next).performClick();
        AppHarness.awaitToast("验证码错误");
        // A refused code must not start the reset screen.
        assertNull(Shadows.shadowOf(verify).getNextStartedActivity());

        // Opened directly with the phone extra, skipping the code step, to test only the password
        // match.
        Intent start = new Intent().putExtra("phone", phone);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, start).setup().get();
        type(reset, R.id.et_new_password, NEW_PASSWORD);
        // The confirmation differs by a trailing "7".
        type(reset, R.id.et_confirm_password, NEW_PASSWORD + "7");
        reset.findViewById(R.id.bt_sure).performClick();
        AppHarness.awaitToast("两次输入的密码不一致");
        assertNull(Shadows.shadowOf(reset).getNextStartedActivity());
        // Both refusals left the account untouched, so the original password still works.
        assertEquals(phone, AppHarness.logIn(phone).getPhone());
    }

    // ---- edit my profile ----

    @Test
    public void nameSexAndBirthdayChangedOnTheProfileReachTheServer() throws Exception {
        String phone = registerNew(2);
        AppHarness.logIn(phone);
        // The controller is kept so the same screen can be paused and resumed after the name is
        // edited.
        ActivityController<PersonalInformationActivity> screen = Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        PersonalInformationActivity info = screen.get();
        // a new account has no sex set, and the row says only that
        assertEquals("未设置", text(info, R.id.iv_sex));
        // Before any change, no view shows "男".
        assertNull(AppHarness.find(info.getWindow().getDecorView(), "男"));
        info.findViewById(R.id.rl_name).performClick();
        AlterNameActivity alterName = Robolectric.buildActivity(AlterNameActivity.class, AppHarness.awaitStarted(info)).setup().get();
        type(alterName, R.id.et_name, "周家长");
        alterName.findViewById(R.id.operate_text).performClick();
        // The name screen finishing is taken as the sign that the save completed.
        await(() -> alterName.isFinishing() ? true : null, "name saved");

        // Resuming the same instance, rather than building a new one, checks that returning to the
        // screen shows the saved name.
        screen.pause().resume();
        assertEquals("周家长", text(info, R.id.iv_name));
        assertEquals(phone, text(info, R.id.iv_phone));
        info.findViewById(R.id.rl_sex).performClick();
        ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks list position 1, which must show "男" and reach the server as sex 1.
        choices.performItemClick(null, 1, 1);
        await(() -> "男".equals(text(info, R.id.iv_sex)) ? true : null, "sex shown");
        info.findViewById(R.id.rl_birthday).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2015, 5, 1) is 1 June 2015, shown as "2015-06-01".
        picker.updateDate(2015, 5, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "2015-06-01".equals(text(info, R.id.iv_birthday)) ? true : null, "birthday shown");

        UserModel user = AppHarness.logIn(phone);
        assertEquals("周家长", user.getUsername());
        assertEquals(1, user.getSex());
        assertEquals("2015-06-01", user.getBirthday());

        // the seed's 王老师 is a woman
        AppHarness.logIn(AppHarness.TEACHER);
        // The seed teacher's row reads "女", so the sex row also renders stored values, not only
        // new choices.
        assertEquals("女", text(Robolectric.buildActivity(PersonalInformationActivity.class).setup().get(), R.id.iv_sex));
    }

    @Test
    public void avatarIsUploadedAndTheProfilePointsAtIt() throws Exception {
        String phone = registerNew(0);
        AppHarness.logIn(phone);
        MeViewModel me = new MeViewModel();
        // A PNG written at the view model's avatar path is what uploadAvatar sends.
        byte[] png = writePhoto(me.getAvatarPath());
        AppHarness.await(me.uploadAvatar());

        String avatar = AppHarness.logIn(phone).getAvatarurl();
        assertFalse(avatar.isEmpty());
        try (InputStream in = new URL(avatar).openStream()) {
            // Downloading the stored URL must return as many bytes as were written.
            assertEquals(png.length, readAll(in).length);
        }
    }

    // ---- change my password ----

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        String phone = registerNew(0);
        AppHarness.logIn(phone);
        AlterPasswordActivity alter = Robolectric.buildActivity(AlterPasswordActivity.class).setup().get();
        // A wrong old password; the new account's password is AppHarness.PASSWORD.
        type(alter, R.id.et_old_password, "999999");
        type(alter, R.id.et_new_password, NEW_PASSWORD);
        alter.findViewById(R.id.bt_sure).performClick();
        AppHarness.awaitToast("原密码错误");
        // A refused change keeps the screen open for another try.
        assertFalse(alter.isFinishing());

        // Only the old-password field is retyped; the new-password field still holds NEW_PASSWORD.
        type(alter, R.id.et_old_password, AppHarness.PASSWORD);
        alter.findViewById(R.id.bt_sure).performClick();
        await(() -> alter.isFinishing() ? true : null, "password changed");
        assertEquals(phone, AppHarness.logIn(phone, NEW_PASSWORD).getPhone());
        assertEquals("-3", AppHarness.awaitError(DataRepository.INSTANCE.getCommonDataInterface().login(phone, AppHarness.PASSWORD)));
    }

    // ---- settings and log out ----

    @Test
    public void settingsAreKeptCacheClearsAndLogOutLeadsBackToLogin() throws Exception {
        AppHarness.logIn(AppHarness.TEACHER);
        // Set here so the splash at the end of the test skips the guide and shows where logout
        // leads.
        SharedPrefs.getInstance().putBoolean("show_guide130", false);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ToggleButton prompt = setting.findViewById(R.id.sw_message_prompt);
        // The state before the click is recorded, so a second SettingActivity can prove the flip
        // was stored.
        boolean was = prompt.isChecked();
        prompt.performClick();
        File cached = new File(setting.getCacheDir(), "page.cache");
        // A 4096-byte file in the cache directory makes the shown cache size change when it is
        // cleared.
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!was, ((ToggleButton) again.findViewById(R.id.sw_message_prompt)).isChecked());
        String size = text(again, R.id.tv_cache);
        again.findViewById(R.id.rl_clear_cache).performClick();
        clickText(ShadowDialog.getLatestDialog(), "清除");
        assertFalse(cached.exists());
        // The shown size must change after clearing; the assertion message is the old size.
        assertFalse(size, size.equals(text(again, R.id.tv_cache)));

        again.findViewById(R.id.btn_exit).performClick();
        clickText(ShadowDialog.getLatestDialog(), "退出登录");
        assertEquals(LoginActivity.class.getName(), AppHarness.awaitStarted(again).getComponent().getClassName());

        // After logout, a fresh launcher start must go to login instead of MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), AppHarness.awaitStarted(splash).getComponent().getClassName());
    }

    // ---- teacher verification ----

    @Test
    public void teacherVerificationIsSubmittedAndShownUnderReview() throws Exception {
        String phone = registerNew(0);
        AppHarness.logIn(phone);
        Intent start = new Intent().putExtra("isSelectSchool", true);
        TeacherVerifyActivity verify = Robolectric.buildActivity(TeacherVerifyActivity.class, start).setup().get();
        type(verify, R.id.et_name, "钱老师");
        verify.findViewById(R.id.btn_submit).performClick();
        // Submitting without a photo is refused with a toast before anything is sent.
        AppHarness.awaitToast("请先选择认证照片");

        // The private viewModel field is read by reflection to learn where the screen expects the
        // chosen photo.
        java.lang.reflect.Field field = TeacherVerifyActivity.class.getDeclaredField("viewModel");
        field.setAccessible(true);
        writePhoto(((AuthInfoViewModel) field.get(verify)).getPhotoPath());
        verify.findViewById(R.id.btn_submit).performClick();
        AppHarness.awaitToast("提交成功,感谢您对家校宝的信任与支持");
        // Lets delayed main-looper work run, such as navigation posted after the success toast.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent status = AppHarness.awaitStarted(verify);
        assertEquals(TeacherVerifyStatusActivity.class.getName(), status.getComponent().getClassName());

        TeacherVerifyStatusActivity shown = Robolectric.buildActivity(TeacherVerifyStatusActivity.class, status).setup().get();
        await(() -> "钱老师".equals(text(shown, R.id.et_name)) ? true : null, "status loaded");
        assertEquals("资料已提交，等待审核", text(shown, R.id.tv_fail_reason));
        assertEquals(View.GONE, shown.findViewById(R.id.btn_upload).getVisibility());
        // -1 is the isauth value the logged-in user carries while under review.
        assertEquals(-1, DataRepository.INSTANCE.getLoginUser().getIsauth());
    }

    // ---- version check ----

    @Test
    public void aboutTellsWhetherANewerVersionIsOut() throws Exception {
        AppHarness.logIn(AppHarness.PARENT);
        AboutJXBMsgActivity about = Robolectric.buildActivity(AboutJXBMsgActivity.class).setup().get();
        await(() -> "已是最新版本".equals(text(about, R.id.tv_about_checkversionStatus)) ? true : null, "latest version");
        assertEquals("V1.3.0版本", text(about, R.id.tv_about_version));

        // The setting object is changed in place, so the screens built below see the new values.
        JsonObject version = BackendState.setting(AppHarness.backend(), "appversion");
        // A deep copy keeps the original values for the finally block.
        JsonObject current = version.deepCopy();
        String apk = AppHarness.backend().baseUrl() + "files/update.apk";
        try {
            // Bumps the numeric version string by one, for example "7" to "8", so the app's
            // version is older.
            version.addProperty("version", String.valueOf(Integer.parseInt(current.get("version").getAsString()) + 1));
            version.addProperty("title", "新版本");
            version.addProperty("url", apk);
            AboutJXBMsgActivity later = Robolectric.buildActivity(AboutJXBMsgActivity.class).setup().get();
            await(() -> "点击更新最新版本".equals(text(later, R.id.tv_about_checkversionStatus)) ? true : null, "new version");
            later.findViewById(R.id.rl_about_checkversion).performClick();
            // Polls until a dialog exists, since the click may show it asynchronously.
            Dialog update = await(() -> ShadowDialog.getLatestDialog(), "update dialog");
            assertTrue(AppHarness.visibleText(update.getWindow().getDecorView()).contains("检测到新版本: 新版本"));
            clickText(update, "立即更新");
            DownloadManager downloads = (DownloadManager) later.getSystemService(Context.DOWNLOAD_SERVICE);
            // Exactly one download request must be queued, for the APK URL set above.
            assertEquals(1, Shadows.shadowOf(downloads).getRequestCount());
            assertEquals(apk, Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(0)).getUri().toString());
            // a device opens the installer for the downloaded APK only for an app that asks for this
            assertTrue(Arrays.asList(later.getPackageManager().getPackageInfo(later.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
        } finally {
            // Writes each original key's value back, so later tests see the original setting.
            for (String key : current.keySet()) version.add(key, current.get(key));
        }
    }

    // ---- help ----

    @Test
    public void helpShowsTheQuestionsPage() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(AppHarness.visibleText(help.getWindow().getDecorView()).contains("常见问题"));
        // The help page is loaded into the WebView, not fetched separately; its last loaded URL is
        // checked.
        String url = Shadows.shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("v1/service/help.html"));
    }

    // ---- feedback ----

    @Test
    public void feedbackWithAPhotoReachesTheServer() throws Exception {
        UserModel teacher = AppHarness.logIn(AppHarness.TEACHER);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // An empty commit is refused with a toast.
        feedback.findViewById(R.id.btn_commit).performClick();
        AppHarness.awaitToast("请输入意见反馈信息");

        feedback.findViewById(R.id.iv_pulse).performClick();
        // List position 1 in the attachment dialog starts an activity, captured next as the
        // request to answer.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        Intent picker = Shadows.shadowOf(feedback).getNextStartedActivity();
        PhotoInfo photo = new PhotoInfo();
        // The phoneSeq suffix keeps this file name distinct across runs.
        photo.setPath_absolute(feedback.getCacheDir() + "/feedback-" + phoneSeq + ".png");
        writePhoto(photo.getPath_absolute());
        PhotoSerializable picked = new PhotoSerializable();
        picked.setList(new java.util.ArrayList<>(java.util.Collections.singletonList(photo)));
        Intent result = new Intent().putExtra("photoSerializable", picked);
        // Delivers the picked photo as the result of that exact request, as the picker would.
        Shadows.shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, result);

        // The phoneSeq suffix makes the text unique, so the backend lookup below finds only this
        // row.
        String content = "通知能否按孩子分开显示 " + phoneSeq;
        type(feedback, R.id.ed_content, content);
        feedback.findViewById(R.id.btn_commit).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确认");
        AppHarness.awaitToast("意见反馈提交成功");

        List<JsonObject> rows = BackendState.rows(AppHarness.backend(), "feedback", "content", content);
        assertEquals(1, rows.size());
        assertEquals(teacher.getUserid(), rows.get(0).get("userid").getAsString());
        assertEquals(teacher.getPhone(), rows.get(0).get("contact").getAsString());
        // The one attached photo must arrive as a single file entry.
        assertEquals(1, rows.get(0).getAsJsonArray("filelist").size());
    }

    // ---- helpers ----

    private static String newPhone() {
        // Increments before use and wraps at 100000000, so the number is always "139" plus eight
        // zero-padded digits.
        return "139" + String.format("%08d", ++phoneSeq % 100000000L);
    }

    /**
     * The phone and password are fed into the presenter's inputs, as the register screen's fields
     * would be.
     */
    private static RegisterPresenter presenter(String phone, int usertype) {
        RegisterPresenter p = new RegisterPresenter(usertype);
        p.username.emit(phone);
        p.password.emit(AppHarness.PASSWORD);
        return p;
    }

    private static String code(String phone) {
        return BackendState.verifyCode(AppHarness.backend(), phone);
    }

    /** A new account (0 teacher, 2 parent) registered through the app's own calls; its phone. */
    private static String registerNew(int usertype) {
        String phone = newPhone();
        RegisterPresenter p = presenter(phone, usertype);
        // RxJava's toBlocking().first() blocks until the first value arrives, so a code exists
        // before it is read back.
        p.requestVerifyCode().toBlocking().first();
        p.verifyCode.emit(code(phone));
        p.register().toBlocking().first();
        return phone;
    }

    /**
     * Tries up to 400 times with 50 ms sleeps, about 20 seconds in all. Each try idles the main
     * looper so callbacks posted by background work run. A null value means not ready; the first
     * non-null value is returned, and a timeout throws an AssertionError naming what.
     */
    private static <T> T await(Supplier<T> value, String what) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Lets text-change work queued by setText run before the next step.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fails if no dialog is shown or no TextView has exactly this label. It then clicks the
     * TextView and idles so the dialog's handler runs.
     */
    private static void clickText(Dialog dialog, String label) {
        assertNotNull("no dialog shown", dialog);
        View button = find(dialog.getWindow().getDecorView(), v -> v instanceof TextView
                && label.equals(((TextView) v).getText().toString()));
        assertNotNull("no \"" + label + "\" in the dialog", button);
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View root) {
        return (ListView) find(root, v -> v instanceof ListView);
    }

    /**
     * Depth-first, pre-order search that returns the first match or null. It does not descend into
     * an AdapterView, so a ListView itself can match but its rows are never searched.
     */
    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes a small PNG at this path (as the camera or crop would); returns its bytes. */
    private static byte[] writePhoto(String path) throws Exception {
        // A 40×30 bitmap filled with one colour; the quality value is ignored for PNG, which is
        // lossless.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        File file = new File(path);
        // Creates missing parent directories, since the target paths may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the bytes read back from disk, so callers compare against exactly what was
        // written.
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1 at end of stream, appending each chunk of up to 8192 bytes.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
