/*
 * Robolectric tests that run the class-management screens against the backend that AppHarness
 * starts once for the whole class. Each test logs in to a fixed teacher or creates a fresh
 * account. It then builds each screen from the intent the previous screen started, taps views by
 * their visible text, and checks both what the screen shows and what the backend returns through
 * the app's presenters. The helpers schoolPicked, classDetail, menu and tapPlus chain these
 * screens the way a user would move through them. Backend state carries over from test to test, so
 * tests that delete things first add their own students. The test that needs extra places
 * publishes them and withdraws them in a finally block.
 */
package com.selberix.classes;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selberix.AppHarness;
import com.selberix.activity.AddStudentActivity;
import com.selberix.activity.ApplyJoinClassActivity;
import com.selberix.activity.AuthorizeAlbumActivity;
import com.selberix.activity.AuthorizeNewsActivity;
import com.selberix.activity.ClassDetailActivity;
import com.selberix.activity.ClassManageActivity;
import com.selberix.activity.CreateClassActivity;
import com.selberix.activity.JoinClassDetailActivity;
import com.selberix.activity.MainActivity;
import com.selberix.activity.MyApplyJoinClassDetailActivity;
import com.selberix.activity.SelectClassActivity;
import com.selberix.activity.SelectGradeActivity;
import com.selberix.activity.SelectSchoolActivity;
import com.selberix.activity.StudentDetailActivity;
import com.selberix.activity.SubjectActivity;
import com.selberix.activity.TeacherCreatClassSuccessActivity;
import com.selberix.activity.TeacherDetailActivity;
import com.selberix.activity.TeacherInviteActivity;
import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.model.StudentsModel;
import com.selberix.model.SubjectTeacherModel;
import com.selberix.model.UserModel;
import com.selberix.viewmodel.ClassStudentPresenter;
import com.selberix.viewmodel.PhoneChangePresenter;
import com.selberix.viewmodel.StudentListModel;
import com.selberix.wallet.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.backend.BackendState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A teacher creates, joins and manages classes. They work in school 2 of the backend
 * seed: 赵老师 owns 二年级(1)班 (class 201), 孙老师 has no class yet; and in school 3, which has no
 * official account: 郑老师 owns 三年级(2)班 (class 501), where 冯老师 teaches 英语.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {
    /**
     * Login codes passed to AppHarness.logIn; the class comment says which seeded class each of
     * these teachers owns or lacks.
     */
    static final String ZHAO = "13800000301";
    static final String SUN = "13800000303";
    static final String ZHENG = "13800000501";

    /**
     * Runs once for the class, so every test here shares one backend, along with whatever earlier
     * tests wrote to it.
     */
    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /**
     * A new teacher picks a school, then grade and name in, the class code out to invite parents (添加学生 leads
     * on to add students, 微信 shares the invitation); the class is the teacher's from then on.
     */
    @Test
    public void teacherCreatesAClassAndGetsItsCode() throws Exception {
        // A fresh account, kept so that its login code can log it in again at the end of the test.
        UserModel teacher = Session.newAccount(0);
        MainActivity main = AppHarness.mainScreen();
        AppHarness.tap(main, "创建班级");
        // schoolPicked returns the intent that SelectSchool starts after 确认加入; here that intent
        // opens the class picker.
        SelectClassActivity select = Robolectric.buildActivity(SelectClassActivity.class, schoolPicked(main, "示例第三小学")).setup().get();
        // On the class picker, the toolbar's + is what leads on to CreateClassActivity.
        tapPlus(select);
        CreateClassActivity create = Robolectric.buildActivity(CreateClassActivity.class, AppHarness.awaitStarted(select)).setup().get();
        create.findViewById(R.id.rl_grade).performClick();
        // The grade picker's intent is kept in pick because the result has to be delivered back
        // against this same intent.
        Intent pick = Shadows.shadowOf(create).getNextStartedActivity();
        SelectGradeActivity grades = Robolectric.buildActivity(SelectGradeActivity.class, pick).setup().get();
        AppHarness.tap(root(grades), "四年级");
        ShadowActivity picked = Shadows.shadowOf(grades);
        // The grade picker and the create screen are built separately, so Robolectric does not
        // hand the picker's result back by itself; it is passed along by hand here.
        Shadows.shadowOf(create).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        ((EditText) create.findViewById(R.id.et_class_name)).setText("晨星班");
        // Lets anything queued on the main looper run before btn_start reads the form.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.btn_start).performClick();

        // Waits until the create screen, after its request, starts the next screen, which must be
        // the success screen.
        Intent next = AppHarness.awaitStarted(create);
        assertEquals(TeacherCreatClassSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The class code comes from the ClassModel in the "classModel" extra, and the success
        // screen must show exactly this code.
        String code = ((ClassModel) next.getExtras().getSerializable("classModel")).getClasscode();
        assertTrue(code.length() > 0);
        TeacherCreatClassSuccessActivity success = Robolectric.buildActivity(TeacherCreatClassSuccessActivity.class, next).setup().get();
        AppHarness.awaitText(root(success), code);
        Button addStudents = success.findViewById(R.id.btn_creatsucced);
        assertEquals("添加学生", addStudents.getText().toString());
        addStudents.performClick();
        // Only the started intent is checked here; the add-student screen itself is covered by
        // teacherAddsAStudentToAClass.
        assertEquals(AddStudentActivity.class.getName(), AppHarness.awaitStarted(success).getComponent().getClassName());
        // 微信 is tapped before 完成, and the flow must still lead to MainActivity afterwards.
        AppHarness.tap(root(success), "微信");
        AppHarness.tap(root(success), "完成");
        assertEquals(MainActivity.class.getName(), AppHarness.awaitStarted(success).getComponent().getClassName());

        // Logs in again as the new account before opening class management, which must now list
        // the class under its typed name 晨星班.
        AppHarness.logIn(teacher.getLogincode());
        ClassManageActivity manage = Robolectric.buildActivity(ClassManageActivity.class).setup().get();
        AppHarness.awaitText(root(manage), "晨星班");
    }

    /** A new teacher picks a school and an open class of it and asks to join; its owner sees the request waiting. */
    @Test
    public void teacherAsksToJoinAClass() throws Exception {
        Session.newAccount(0);
        MainActivity main = AppHarness.mainScreen();
        AppHarness.tap(main, "申请加入班级");
        SelectClassActivity select = Robolectric.buildActivity(SelectClassActivity.class, schoolPicked(main, "示例第三小学")).setup().get();
        // The grade header's text has to match exactly, including the mixed half-width and
        // full-width brackets and the class count; tapping it shows that grade's classes.
        AppHarness.tap(root(select), "三年级 (1个班）");
        AppHarness.tap(root(select), "三年级(2)班");
        select.findViewById(R.id.btn_apply_join).performClick();
        Intent next = AppHarness.awaitStarted(select);

        ApplyJoinClassActivity apply = Robolectric.buildActivity(ApplyJoinClassActivity.class, next).setup().get();
        ((EditText) apply.findViewById(R.id.et_checkmsg)).setText("新老师，教三年级数学");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.btn_apply).performClick();
        // The request only counts as sent once this toast appears.
        AppHarness.awaitToast("您的申请已成功提交,请耐心等待对方审核");

        // The class picked above belongs to ZHENG, so this is the account that sees the request;
        // its row carries the applicant's message and 等待审核.
        AppHarness.logIn(ZHENG);
        JoinClassDetailActivity requests = Robolectric.buildActivity(JoinClassDetailActivity.class).setup().get();
        String shown = AppHarness.awaitText(root(requests), "新老师，教三年级数学");
        assertTrue(shown, shown.contains("等待审核"));
    }

    /** In the school's area picker, a province picked after a city of another drops that city's areas. */
    @Test
    public void anotherProvinceDropsTheAreasOfTheCityPickedBefore() throws Exception {
        // Adds a second province (9) with one city (91), so that the picker has another province
        // to switch to.
        JsonObject province = new JsonObject();
        province.addProperty("provinceid", "9");
        province.addProperty("provincename", "邻省");
        JsonObject city = new JsonObject();
        city.addProperty("cityid", "91");
        city.addProperty("cityname", "邻市");
        city.addProperty("provinceid", "9");
        BackendState.publish(AppHarness.backend(), "provinces", province);
        BackendState.publish(AppHarness.backend(), "cities", city);
        // The finally block withdraws both records, so the shared backend is back to its seed for
        // the other tests.
        try {
            Session.newAccount(0);
            MainActivity main = AppHarness.mainScreen();
            AppHarness.tap(main, "申请加入班级");
            // The school screen opens its area picker as a popup, and all the steps below work
            // inside that popup.
            Robolectric.buildActivity(SelectSchoolActivity.class, AppHarness.awaitStarted(main)).setup();
            View picker = AppHarness.awaitPopup();
            // each pick waits for the list it loads
            for (String[] place : new String[][]{{"示例省", "示例市"}, {"示例市", "示例区"}, {"邻省", "邻市"}}) {
                AppHarness.awaitText(picker, place[0]);
                AppHarness.find(picker, place[0]).performClick();
                AppHarness.awaitText(picker, place[1]);
            }
            // The search is limited to lv_area, so 示例区 left anywhere else in the popup does not
            // count against the test.
            assertNull(AppHarness.find(picker.findViewById(R.id.lv_area), "示例区"));
        } finally {
            BackendState.withdraw(AppHarness.backend(), "cities", "cityid", "91");
            BackendState.withdraw(AppHarness.backend(), "provinces", "provinceid", "9");
        }
    }

    /** The owner approves a waiting request, and the class becomes the applicant's, whose class management offers no 新申请. */
    @Test
    public void ownerApprovesAJoinRequest() throws Exception {
        // SUN applies through the presenter without any screens, because only the owner's side of
        // the flow is under test here.
        AppHarness.logIn(SUN);
        askToJoin("201", "请同意：孙老师");
        AppHarness.logIn(ZHAO);
        JoinClassDetailActivity requests = Robolectric.buildActivity(JoinClassDetailActivity.class).setup().get();
        AppHarness.tap(root(requests), "请同意：孙老师");
        // The tap on the request row opens a dialog, and its 同意 button approves the request.
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        AppHarness.awaitText(root(requests), "同意加入");
        // logIn returns the refreshed user, and teachesIn checks that class 201 is now in that
        // user's class list.
        assertTrue(teachesIn(AppHarness.logIn(SUN), "201"));
        ClassManageActivity manage = Robolectric.buildActivity(ClassManageActivity.class).setup().get();
        String shown = AppHarness.awaitText(root(manage), "二年级(1)班");
        // After approval, SUN's class management must not show a 新申请 entry for the class.
        assertFalse(shown, shown.contains("新申请"));
    }

    /** The applicant follows a request and cancels it; it then shows as cancelled. */
    @Test
    public void applicantCancelsAJoinRequest() throws Exception {
        AppHarness.logIn(SUN);
        askToJoin("201", "孙老师：稍后再申请");
        // Without extras this screen lists the logged-in user's own join requests.
        MyApplyJoinClassDetailActivity mine = Robolectric.buildActivity(MyApplyJoinClassDetailActivity.class).setup().get();
        AppHarness.tap(root(mine), "孙老师：稍后再申请");
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消申请");
        // After cancelling, the request's row shows the cancelled state as 取消申请.
        AppHarness.awaitText(root(mine), "取消申请");
    }

    /** Class management lists the teacher's classes; a class shows its students and subject teachers. */
    @Test
    public void teacherSeesTheStudentsAndTeachersOfAClass() throws Exception {
        AppHarness.logIn(ZHAO);
        ClassManageActivity manage = Robolectric.buildActivity(ClassManageActivity.class).setup().get();
        AppHarness.tap(root(manage), "二年级(1)班");
        Intent next = AppHarness.awaitStarted(manage);
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, next).setup().get();
        // The text comes from the whole window; awaitText waits for 孙小文, and the other student
        // must be listed along with it.
        String shown = AppHarness.awaitText(root(detail), "孙小文");
        assertTrue(shown, shown.contains("周小宇"));
        shown = AppHarness.awaitText(root(detail), "赵老师(");
        // (?s) lets . match line breaks, because the visible text spans several lines; the
        // empty-list notices and the delete and quit controls must all be absent.
        assertFalse(shown, shown.matches("(?s).*(没有老师|没有学生|删除|退出).*"));

        // in school 3 the menu's 删除学生 deletes selected students: the count follows, and each selection starts afresh
        AppHarness.logIn(ZHENG);
        // Two students are added to class 501 first, so the deletions below remove only students
        // made by this test.
        StudentListModel added = new StudentListModel();
        for (String name : new String[]{"甲小删", "乙小删"}) {
            StudentsModel student = new StudentsModel();
            student.setStudentname(name);
            student.setPhone("13900000003");
            added.addStudent(student);
        }
        AppHarness.await(added.saveStudents("501"));
        detail = classDetail(ZHENG, "三年级(2)班");
        AppHarness.awaitText(root(detail), "乙小删");
        // The count is read only after the new students show, so it already includes both of them.
        String count = ((TextView) detail.findViewById(R.id.tv_student_count)).getText().toString();
        // a pick left when 删除班级 is answered 点错了 is not carried into the next deletion
        tapPlus(detail);
        AppHarness.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除学生");
        AppHarness.tap(root(detail), "甲小删");
        tapPlus(detail);
        AppHarness.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除班级");
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点错了");
        deleteSelected(detail, "甲小删");
        deleteSelected(detail, "乙小删");
        // \D strips every non-digit character: for example "班级学生(7)" gives "7", and 7 − 2 = 5, so
        // the expected label is "班级学生(5)".
        int left = Integer.parseInt(count.replaceAll("\\D", "")) - 2;
        assertEquals("班级学生(" + left + ")", ((TextView) detail.findViewById(R.id.tv_student_count)).getText().toString());
        shown = AppHarness.visibleText(root(detail));
        // Once the deletions are done, the delete-mode controls must have gone from the screen.
        assertFalse(shown, shown.matches("(?s).*(删除|退出).*"));
    }

    /** Picks 删除学生 from the class menu, selects this student alone and deletes them. */
    private static void deleteSelected(ClassDetailActivity detail, String name) {
        tapPlus(detail);
        AppHarness.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除学生");
        AppHarness.tap(root(detail), name);
        // The student has to be selected before btn_delete; the dialog's text names whoever is
        // selected.
        detail.findViewById(R.id.btn_delete).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The expected text mixes a full-width opening bracket with a half-width closing one, and
        // it has to match as written.
        AppHarness.awaitText(dialog, "确定从班级中删除（" + name + ")吗？");
        AppHarness.tap(dialog, "确定");
        // until returns whether the condition came true within its wait, and the test fails if the
        // name is still listed.
        assertTrue(AppHarness.until(() -> AppHarness.find(root(detail), name) == null));
    }

    /** From the class menu, a student typed into the dialog (a wrong phone refused) is added to the class and is among its students. */
    @Test
    public void teacherAddsAStudentToAClass() throws Exception {
        ClassDetailActivity detail = classDetail(ZHENG, "三年级(2)班");
        // The add-student screen shows its entry dialog as soon as it starts, which is why the
        // latest dialog is that one.
        AddStudentActivity add = Robolectric.buildActivity(AddStudentActivity.class, menu(detail, "添加学生")).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("钱小多");
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("1390000");
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals("请输入正确的电话号码！！！", AppHarness.toast());
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13900000001");
        dialog.findViewById(R.id.positiveButton).performClick();
        // The accepted student is listed on the add screen by their phone number.
        AppHarness.awaitText(root(add), "13900000001");
        AppHarness.tap(root(add), "完成");
        assertEquals(ClassManageActivity.class.getName(), AppHarness.awaitStarted(add).getComponent().getClassName());

        // The student is confirmed through the presenter's load from the backend, not from the
        // screen.
        assertTrue(students("501").stream().anyMatch(st -> "钱小多".equals(st.getStudentname())));
    }

    /** A student's binding code and family show; the teacher deletes the student from the class. */
    @Test
    public void teacherDeletesAStudent() throws Exception {
        AppHarness.logIn(ZHAO);
        StudentListModel added = new StudentListModel();
        StudentsModel student = new StudentsModel();
        student.setStudentname("吴小删");
        student.setPhone("13900000002");
        added.addStudent(student);
        AppHarness.await(added.saveStudents("201"));
        // get() throws if the student that was just saved is not listed, which fails the test at
        // this point.
        StudentInClassModel wu = students("201").stream().filter(st -> "吴小删".equals(st.getStudentname())).findFirst().get();

        // The intent is built by hand with the two extras the detail screen reads: the class id
        // and the student model.
        StudentDetailActivity detail = Robolectric.buildActivity(StudentDetailActivity.class,
                new Intent().putExtra("classid", "201").putExtra("studentInClassModel", wu)).setup().get();
        String shown = AppHarness.awaitText(root(detail), "家庭成员(未绑定)");
        // The binding code the screen shows is the student's login code.
        assertTrue(shown, shown.contains(wu.getLogincode()));
        detail.findViewById(R.id.btn_delete_stu).performClick();
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppHarness.awaitToast("删除成功");
        assertFalse(students("201").stream().anyMatch(st -> "吴小删".equals(st.getStudentname())));
    }

    /** From the class screen the head teacher gives a subject teacher another subject, then removes them from the class. */
    @Test
    public void teacherChangesASubjectTeachersSubjectThenRemovesThem() throws Exception {
        ClassDetailActivity detail = classDetail(ZHENG, "三年级(2)班");
        AppHarness.tap(root(detail), "冯老师(英语)");
        TeacherDetailActivity teacher = Robolectric.buildActivity(TeacherDetailActivity.class, AppHarness.awaitStarted(detail)).setup().get();
        AppHarness.tap(root(teacher), "选择科目");
        Intent pick = AppHarness.awaitStarted(teacher);
        SubjectActivity subjects = Robolectric.buildActivity(SubjectActivity.class, pick).setup().get();
        AppHarness.tap(root(subjects), "科学");
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppHarness.awaitToast("提交成功...");
        // Moves the main looper on by one second, so that work the subject screen posted with a
        // delay runs before its result is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ShadowActivity picked = Shadows.shadowOf(subjects);
        // As with the grade picker, the subject screen's result is handed back to the teacher
        // screen by hand.
        Shadows.shadowOf(teacher).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        AppHarness.awaitText(root(teacher), "科学");
        // Checks the backend's copy of the change, not only the screen.
        assertEquals("科学", teacher("501", "冯老师").getSubjectname());

        AppHarness.tap(root(teacher), "删除");
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppHarness.awaitToast("删除数据成功");
        // teacher() returns null once no subject teacher of the class has this name.
        assertNull(teacher("501", "冯老师"));
    }

    /** From 我的, a teacher invites another by name and phone; the invitation is listed as not yet joined. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void teacherInvitesAnotherTeacher() throws Exception {
        AppHarness.logIn(ZHENG);
        MainActivity main = AppHarness.mainScreen();
        // The 我的 tab has to be showing before 邀请老师 can be tapped.
        main.findViewById(R.id.main_tab_me).performClick();
        AppHarness.tap(main, "邀请老师");
        TeacherInviteActivity invite = Robolectric.buildActivity(TeacherInviteActivity.class, AppHarness.awaitStarted(main)).setup().get();
        ((EditText) invite.findViewById(R.id.et_name)).setText("吴老师");
        ((EditText) invite.findViewById(R.id.et_phone)).setText("13900000009");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        invite.findViewById(R.id.btn_invite).performClick();
        // The invitation row shows the phone number in brackets, together with the name and 未加入.
        String shown = AppHarness.awaitText(root(invite), "(13900000009)");
        assertTrue(shown, shown.contains("吴老师"));
        assertTrue(shown, shown.contains("未加入"));
    }

    /** The class menu of a school without the official account leads to the album and the news authorisations. */
    @Test
    public void classMenuLeadsToAlbumAndNewsAuthorisation() throws Exception {
        // Class 501 is in school 3, which has no official account, so its class menu offers the
        // two authorisation items.
        ClassDetailActivity detail = classDetail(ZHENG, "三年级(2)班");
        Intent album = menu(detail, "班级相册授权");
        // Each authorisation screen is built from the intent that its menu item started.
        deleteWithNoneSelected(Robolectric.buildActivity(AuthorizeAlbumActivity.class, album).setup().get());
        Intent news = menu(detail, "班级新闻授权");
        deleteWithNoneSelected(Robolectric.buildActivity(AuthorizeNewsActivity.class, news).setup().get());
    }

    /** Lists the authorised users; 删除授权 then 删除 with no one picked keeps the screen in delete mode. */
    private static void deleteWithNoneSelected(Activity screen) {
        AppHarness.awaitText(root(screen), "李华");
        // 删除授权 puts the screen into delete mode; pressing 删除 with nobody picked must leave it
        // there.
        screen.findViewById(R.id.btn_delete_authorize).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        // btn_quit still being shown is the sign that the screen is still in delete mode.
        assertTrue(screen.findViewById(R.id.btn_quit).isShown());
    }

    /** Picks the area and the school on the SelectSchool screen the activity started, and joins it; the screen started next. */
    private static Intent schoolPicked(Activity from, String school) throws InterruptedException {
        // Fails straight away if the screen that the activity started is not the school picker.
        Intent started = AppHarness.awaitStarted(from);
        assertEquals(SelectSchoolActivity.class.getName(), started.getComponent().getClassName());
        SelectSchoolActivity schools = Robolectric.buildActivity(SelectSchoolActivity.class, started).setup().get();
        // Picks the area on the school screen's picker, so that its schools are listed and can be
        // tapped.
        AppHarness.pickSeedArea();
        AppHarness.tap(root(schools), school);
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认加入");
        // The intent started after joining is returned; what it opens depends on the screen that
        // led here.
        return AppHarness.awaitStarted(schools);
    }

    /** The class's screen, opened from class management as the teacher would. */
    private static ClassDetailActivity classDetail(String teacher, String className) throws InterruptedException {
        // Logs in as this teacher first, so class management lists that teacher's classes.
        AppHarness.logIn(teacher);
        ClassManageActivity manage = Robolectric.buildActivity(ClassManageActivity.class).setup().get();
        AppHarness.tap(root(manage), className);
        return Robolectric.buildActivity(ClassDetailActivity.class, AppHarness.awaitStarted(manage)).setup().get();
    }

    /** Taps the class screen's + and then the menu item; the screen it started. */
    private static Intent menu(ClassDetailActivity detail, String item) throws InterruptedException {
        tapPlus(detail);
        // The + shows a popup window, and the item is looked up in that popup's view, not in the
        // activity.
        AppHarness.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
        return AppHarness.awaitStarted(detail);
    }

    /** Taps the toolbar's +, which must show. */
    private static void tapPlus(Activity screen) {
        View plus = screen.findViewById(R.id.operate_img);
        // performClick would still run the listener on a hidden view, so the + has to be checked
        // visible first.
        assertEquals(View.VISIBLE, plus.getVisibility());
        AppHarness.pause();
        plus.performClick();
    }

    /**
     * Loads the class's subject teachers and returns the one with this user name, or null if there
     * is none.
     */
    private static SubjectTeacherModel teacher(String classId, String name) {
        ClassStudentPresenter presenter = new ClassStudentPresenter(classId);
        AppHarness.await(presenter.loadSubjectTeachers());
        return presenter.getSubjectTeachers().stream().filter(t -> name.equals(t.getUsername())).findFirst().orElse(null);
    }

    /**
     * Loads the class's students from the backend through the presenter.
     */
    private static List<StudentInClassModel> students(String classId) throws InterruptedException {
        ClassStudentPresenter presenter = new ClassStudentPresenter(classId);
        AppHarness.await(presenter.loadStudents());
        return presenter.getStudents();
    }

    /**
     * The message is emitted before applyJoinClass, which sends the request for the class.
     */
    private static void askToJoin(String classId, String message) throws InterruptedException {
        PhoneChangePresenter presenter = new PhoneChangePresenter();
        presenter.checkMessage.emit(message);
        AppHarness.await(presenter.applyJoinClass(classId));
    }

    /**
     * True only if the user's class list holds this class id.
     */
    private static boolean teachesIn(UserModel user, String classId) {
        return user.getClasslists().stream().anyMatch(c -> classId.equals(c.getClassid()));
    }

    /**
     * The decor view covers the whole window, so text searches take in the toolbar along with the
     * content.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
