/*
 * Drives the class timetable, attendance, exam score and medal features under Robolectric,
 * switching between the teacher and the parent with Session.logIn, which both the screens and the
 * presenters built afterwards depend on. Each test either walks the real activities (building them
 * from the class circle's intents, tapping visible text and handing started intents and results
 * between screens) or calls presenters and view models directly and blocks on their results with
 * AppHarness.await. Where the family's view is checked, the teacher's steps run first and their
 * records are then read back after logging in as the parent. The private helpers record attendance
 * and medals without screens and turn loaded results into comparable strings.
 */
package com.selberix.classroom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.selberix.AppHarness;
import com.selberix.ImageDecoderShadow;
import com.selberix.activity.AttendanceParentActivity;
import com.selberix.activity.AttendanceTeacherActivity;
import com.selberix.activity.PublishAttendanceActivity;
import com.selberix.activity.ScheduleTeacherActivity;
import com.selberix.activity.SelectPeriodActivity;
import com.selberix.activity.StudentScoreAtParentActivity;
import com.selberix.activity.StudentScoreAtTeacherActivity;
import com.selberix.activity.StudentShowActivity;
import com.selberix.activity.StudentShowParentActivity;
import com.selberix.activity.WriteStuShowActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.AttendanceStudentsModel;
import com.selberix.model.ExamModel;
import com.selberix.model.LevelMedalModel;
import com.selberix.model.MedalModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.model.SubjectModel;
import com.selberix.model.SubjectScoreModel;
import com.selberix.viewmodel.AttendancePresenter;
import com.selberix.viewmodel.ClassRecordPresenter;
import com.selberix.viewmodel.ExamListViewModel;
import com.selberix.viewmodel.ExamListViewModel2;
import com.selberix.viewmodel.FileUrlPresenter;
import com.selberix.viewmodel.ImageUploadPresenter;
import com.selberix.viewmodel.PerformanceViewModel;
import com.selberix.viewmodel.PeriodLoader;
import com.selberix.viewmodel.StudentScoreViewModel;
import com.selberix.viewmodel.SubjectListViewModel;
import com.selberix.viewmodel.SubjectScoreViewModel;
import com.selberix.viewmodel.TeacherMedalViewModel;
import com.selberix.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.selberix.AppHarness.await;
import static com.selberix.AppHarness.awaitError;
import static com.selberix.classroom.Session.logIn;
import static com.selberix.classroom.Session.opened;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The class timetable, attendance taken by the teacher and seen by the class and the
 * family, exam scores for the teacher and the parent, and the medals a teacher gives and the family sees.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRecordJobsTest {

    /**
     * Class id passed to every presenter and view model call that takes a class; screen-driven
     * steps instead reach the class through the class circle's intents.
     */
    private static final String CLASS = "101";

    /**
     * On 考勤's 打考勤 the teacher picks a period and marks a student of the roster, whose row shows the mark and
     * offers 正常 once (to take the mark off); what is submitted is the period's record.
     */
    @Test
    public void teacherTakesAttendanceForAPeriod() throws Throwable {
        logIn(AppHarness.TEACHER);
        // setup() runs the activity through create, start and resume, so its class list starts
        // loading from the class circle's 考勤 intent.
        Activity classes = Robolectric.buildActivity(AttendanceTeacherActivity.class, AppHarness.fromClassCircle("考勤", AttendanceTeacherActivity.class)).setup().get();
        // The class list loads asynchronously, so the test waits for the class to be shown before
        // pressing the operate button.
        AppHarness.awaitText(classes, "一年级(1)班");
        classes.findViewById(R.id.operate_img).performClick();
        // awaitStarted yields the intent the class list started, so the publish screen is built
        // with the same extras the app would pass.
        PublishAttendanceActivity publish = Robolectric.buildActivity(PublishAttendanceActivity.class, AppHarness.awaitStarted(classes)).setup().get();
        publish.findViewById(R.id.rl_period).performClick();
        // The period picker is started for a result; the same IntentForResult is used both to
        // build the picker and to deliver its result back.
        Intent pick = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        Activity periods = Robolectric.buildActivity(SelectPeriodActivity.class, pick).setup().get();
        AppHarness.tap(periods, "下午");
        // Hands the picker's result code and intent back to the publish screen, as the framework
        // would when the picker finishes.
        Shadows.shadowOf(publish).receiveResult(pick, Shadows.shadowOf(periods).getResultCode(), Shadows.shadowOf(periods).getResultIntent());
        AppHarness.tap(publish, "李小明");
        // Tapping the student opened a status dialog; choosing 旷课 there marks the student.
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "旷课");
        // find returns the text view holding the name; the loop climbs to the ListView's direct
        // child so the mark is looked up inside that student's own row.
        View row = AppHarness.find(publish.findViewById(R.id.selected_student), "李小明");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ImageView mark = row.findViewById(R.id.iv_attendstatus);
        // the mark is loaded off the main thread
        AppHarness.until(() -> mark.getDrawable() != null);
        assertNotNull("no mark for 旷课", mark.getDrawable());
        AppHarness.tap(publish, "李小明");
        View statuses = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String offered = AppHarness.awaitText(statuses, "正常");
        // awaitText guarantees 正常 appears at least once, and indexOf equal to lastIndexOf means no
        // second occurrence, so exactly one 正常 is offered.
        assertEquals(offered, offered.indexOf("正常"), offered.lastIndexOf("正常"));
        // Picking 旷课 again keeps the mark, so the submitted record still carries the status
        // asserted at the end.
        AppHarness.tap(statuses, "旷课");
        AppHarness.tap(publish, "提交");
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认提交");
        AppHarness.awaitToast("提交数据成功...");

        AttendancePresenter presenter = new AttendancePresenter();
        // classId and periodId are emitted before loading because the presenter loads records for
        // the class and period it was given.
        presenter.classId.emit(CLASS);
        presenter.periodId.emit("2"); // 下午
        await(presenter.loadAttendanceRecords());
        // findFirst().get() throws if 李小明 has no record for that period, so a missing record fails
        // the test as well as a wrong status.
        assertEquals("旷课", presenter.getAttendanceRecordList().stream().filter(r -> "李小明".equals(r.getStudentname())).findFirst().get().getStatusname());
    }

    /** Attendance without a period chosen is refused with the server's message. */
    @Test
    public void attendanceWithoutAPeriodIsRefused() throws Throwable {
        logIn(AppHarness.TEACHER);
        // Only the class is emitted and no period, which is the case the refusal message covers.
        AttendancePresenter presenter = new AttendancePresenter();
        presenter.classId.emit(CLASS);
        List<AttendanceStudentsModel> marks = new ArrayList<>();
        marks.add(new AttendanceStudentsModel("2", "20001", "李小明"));
        assertEquals("请选择时段", awaitError(presenter.submitAttendance(marks)));
    }

    /** The teacher's class attendance shows each record the teacher took. */
    @Test
    public void teacherViewsClassAttendance() throws Throwable {
        logIn(AppHarness.TEACHER);
        // Student 20002 is expected to appear on screen as 张小红, marked 早退 for 下午.
        takeAttendance("下午", "20002", "早退");
        String shown = opened(AttendanceTeacherActivity.class, AppHarness.fromClassCircle("考勤", AttendanceTeacherActivity.class), "张小红");
        assertTrue(shown, shown.contains("张小红") && shown.contains("早退") && shown.contains("下午"));
    }

    /** The family sees the attendance the teacher took for their child, and only their child's. */
    @Test
    public void parentSeesTheChildsAttendance() throws Throwable {
        logIn(AppHarness.TEACHER);
        // Two records for different students in the same period: the parent's screen must show the
        // first (病假) and must not show the second student at all.
        takeAttendance("上午", "20001", "病假");
        takeAttendance("上午", "20002", "迟到");

        logIn(AppHarness.PARENT);
        String shown = opened(AttendanceParentActivity.class, AppHarness.fromClassCircle("考勤", AttendanceParentActivity.class), "病假");
        // 王老师 is checked as the teacher shown beside the record.
        assertTrue(shown, shown.contains("病假") && shown.contains("上午") && shown.contains("王老师"));
        assertFalse(shown, shown.contains("张小红"));
    }

    /** The teacher goes from the class's exams to a subject's scores and to one student's scores. */
    @Test
    public void teacherViewsScoresBySubjectAndStudent() throws Throwable {
        logIn(AppHarness.TEACHER);
        // The screen is only opened until 期中考试 shows; the same chain of data is then checked step
        // by step through the view models.
        opened(StudentScoreAtTeacherActivity.class, AppHarness.fromClassCircle("成绩", StudentScoreAtTeacherActivity.class), "期中考试");
        ExamListViewModel2 exams = new ExamListViewModel2();
        await(exams.loadExams(0, CLASS));
        ExamModel exam = exams.getExams().get(0);
        assertEquals("期中考试", exam.getExamname());

        SubjectListViewModel subjects = new SubjectListViewModel();
        await(subjects.loadSubjects(CLASS, exam.getExamid()));
        // The list's toString fixes both names and order, so subjects.get(1) below is 数学.
        assertEquals("[语文, 数学]", subjects.getSubjects().stream().map(SubjectModel::getSubjectname)
                .collect(Collectors.toList()).toString());

        SubjectScoreViewModel scores = new SubjectScoreViewModel();
        // Loads scores for the second subject, 数学, for which 李小明 has 98 and 张小红 90 in that order.
        await(scores.loadScores(CLASS, exam.getExamid(), subjects.getSubjects().get(1).getSubjectid()));
        assertEquals("[李小明 98, 张小红 90]", scores.getScores().stream().map(s -> s.getUsername() + " " + s.getScore())
                .collect(Collectors.toList()).toString());

        // Index 1 is 张小红 by the order asserted just above.
        SubjectScoreModel xiaohong = scores.getScores().get(1);
        StudentScoreViewModel detail = new StudentScoreViewModel();
        await(detail.loadScoreDetails(exam.getExamid(), xiaohong, CLASS));
        // 张小红's 数学 score of 90 here matches the 90 in the subject list, so both views agree.
        assertEquals("[语文 95, 数学 90]", details(detail));
    }

    /** The parent sees the child's exams and the child's own scores in them. */
    @Test
    public void parentViewsTheChildsScores() throws Throwable {
        logIn(AppHarness.PARENT);
        opened(StudentScoreAtParentActivity.class, AppHarness.fromClassCircle("成绩", StudentScoreAtParentActivity.class), "期中考试");
        ExamListViewModel exams = new ExamListViewModel();
        await(exams.loadExams(0));
        assertEquals("期中考试", exams.getExams().get(0).getExamname());

        StudentScoreViewModel detail = new StudentScoreViewModel();
        // Unlike the teacher's call, no student and no class are passed; the expected 数学 98
        // matches 李小明's score in the teacher's view.
        await(detail.loadScoreDetails(exams.getExams().get(0).getExamid(), null, ""));
        assertEquals("[语文 92, 数学 98]", details(detail));
    }

    /** The teacher opens 写表现 on the class's performance page, taps a medal and a student and sends them with a remark; the day's record of the class shows it. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void teacherRecordsPerformanceWithAMedal() throws Throwable {
        logIn(AppHarness.TEACHER);
        Activity show = Robolectric.buildActivity(StudentShowActivity.class, AppHarness.fromClassCircle("表现", StudentShowActivity.class)).setup().get();
        // Tapping 写表现 must start WriteStuShowActivity; its component is checked before the screen
        // is built from that intent.
        AppHarness.tap(show, "写表现");
        Intent write = AppHarness.awaitStarted(show);
        assertEquals(WriteStuShowActivity.class.getName(), write.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(WriteStuShowActivity.class, write).setup().get();
        // Medal and student are chosen by their visible text, medal first.
        AppHarness.tap(screen, "乐于助人");
        AppHarness.tap(screen, "张小红");
        ((EditText) screen.findViewById(R.id.edt_content)).setText("帮同学捡书");
        AppHarness.tap(screen, "发送");
        // Sending asks for confirmation in a dialog; the record is only sent after 确认发送.
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认发送");
        AppHarness.awaitToast("学生表现发送成功");

        ClassRecordPresenter day = new ClassRecordPresenter();
        // Reads back the class's records for today's date as DateUtils formats it.
        await(day.loadRecords(CLASS, DateUtils.getToday()));
        assertTrue(day.getDayRecords().stream().anyMatch(r -> "张小红".equals(r.getStudentname())
                && "帮同学捡书".equals(r.getContent())));
        // The total of 2 is the class's count; done is at least one because 张小红 was just recorded,
        // and earlier records of the same day can raise it.
        assertEquals(2, day.getCommentCount().getTotalcount());
        assertTrue(day.getCommentCount().getDonecount() >= 1);
    }

    /** A medal for no student is refused with its message. */
    @Test
    public void medalForNoStudentIsRefused() throws Throwable {
        logIn(AppHarness.TEACHER);
        TeacherMedalViewModel viewModel = new TeacherMedalViewModel();
        // An empty student list is what makes the save refused, whatever the class and medal ids.
        assertEquals("请选择学生", awaitError(viewModel.saveMedals(new ArrayList<>(), CLASS, "501")));
    }

    /** The family sees the medals given to their child, with the count per medal, and not another child's. */
    @Test
    public void parentSeesTheChildsHonours() throws Throwable {
        logIn(AppHarness.TEACHER);
        // Two medals for different students: the parent must see the first and not the second's
        // remark.
        giveMedal("20001", "积极发言", "回答问题很棒");
        giveMedal("20002", "乐于助人", "借给同学铅笔");

        logIn(AppHarness.PARENT);
        PerformanceViewModel viewModel = new PerformanceViewModel();
        await(viewModel.loadPage(AppConstants.LoadType.FirstPage));
        // The parent's screen labels a medal with its count, as in 积极发言( 2 ) for two entries, so
        // the count is taken from the loaded list to build the text to wait for.
        long given = viewModel.getPerformances().stream().filter(p -> "积极发言".equals(p.getMedaltitle())).count();
        String shown = opened(StudentShowParentActivity.class, "积极发言( " + given + " )");
        assertTrue(shown, shown.contains("王老师 给了一个“积极发言 ”") && shown.contains("并对你说：“回答问题很棒”"));
        assertFalse(shown, shown.contains("借给同学铅笔"));
    }

    /** The teacher takes the timetable photo on the class's timetable page; the page shows it and the family gets that picture. */
    @Test
    @Config(shadows = ImageDecoderShadow.class)
    public void timetableUploadedByTheTeacherReachesTheFamily() throws Throwable {
        logIn(AppHarness.TEACHER);
        // Storage is reset before the photo is taken, so the file the camera writes is this test's
        // own.
        AppHarness.freshStorage();
        ScheduleTeacherActivity screen = Robolectric.buildActivity(ScheduleTeacherActivity.class,
                AppHarness.fromClassCircle("课程表", ScheduleTeacherActivity.class)).setup().get();
        AppHarness.awaitText(screen, "上传");
        // The button is tapped by whatever text it currently shows, read from the view, rather
        // than a fixed label.
        AppHarness.tap(screen, ((Button) screen.findViewById(R.id.btn_schedule)).getText().toString());
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // the camera writes the photo where it is asked to
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            // Writes a 40 by 30 image encoded by ImageIO as a JPEG, standing in for the camera's
            // photo at the requested location.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The result intent is empty because the photo is already at the output URI the screen
        // asked for.
        Shadows.shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        AppHarness.awaitToast("上传成功");
        ImageView shown = screen.findViewById(R.id.iv_schedule);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertNotNull(shown.getDrawable());
        ImageUploadPresenter teacherPage = new ImageUploadPresenter(CLASS);
        // The teacher's page URL is read after the upload so it can be compared with what the
        // family loads.
        await(teacherPage.fetchFileUrl());

        logIn(AppHarness.PARENT);
        FileUrlPresenter familyPage = new FileUrlPresenter();
        await(familyPage.loadFileUrl());
        assertEquals(teacherPage.getFileUrl(), familyPage.getFileUrl());
        // The bytes fetched from the family's URL must equal the bytes written to the camera
        // output, proving the same picture came back.
        assertArrayEquals(bytes(screen.getContentResolver().openInputStream(output)), bytes(new URL(familyPage.getFileUrl()).openStream()));
    }

    /**
     * Reads the stream one byte at a time until read() returns -1; try-with-resources closes it
     * even when reading fails.
     */
    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try (InputStream from = in) {
            for (int b = from.read(); b >= 0; b = from.read()) got.write(b);
        }
        return got.toByteArray();
    }

    /** Picks the class and period, marks one student from those not yet recorded, submits and reloads the records. */
    private AttendancePresenter takeAttendance(String period, String studentId, String status) throws Throwable {
        // Periods are loaded so the period's name can be mapped to its id; an unknown name makes
        // get() throw.
        PeriodLoader periods = new PeriodLoader();
        await(periods.loadPeriods());
        AttendancePresenter presenter = new AttendancePresenter();
        presenter.classId.emit(CLASS);
        presenter.periodId.emit(periods.getPeriods().stream().filter(p -> period.equals(p.getPeriodname())).findFirst().get().getPeriodid());
        // Students, statuses and existing records are loaded before filterAllStudents, which works
        // from what has been loaded.
        await(presenter.loadStudentsInClass());
        await(presenter.loadAttendanceStatus());
        await(presenter.loadAttendanceRecords());
        presenter.filterAllStudents();
        StudentInClassModel student = presenter.getAllStudentList().stream()
                .filter(s -> studentId.equals(s.getStudentid())).findFirst().get();
        // The status name is mapped to its id the same way, and get() throws if no status has that
        // name.
        String statusId = presenter.getAttendanceStatusList().stream().filter(s -> status.equals(s.getStatusname())).findFirst().get().getStatusid();
        List<AttendanceStudentsModel> marks = new ArrayList<>();
        marks.add(new AttendanceStudentsModel(statusId, student.getStudentid(), student.getStudentname()));
        // The presenter's reply on success is 考勤已提交; the reload afterwards leaves the returned
        // presenter holding the new record.
        assertEquals("考勤已提交", await(presenter.submitAttendance(marks)));
        await(presenter.loadAttendanceRecords());
        return presenter;
    }

    private void giveMedal(String studentId, String medalTitle, String remark) throws Throwable {
        TeacherMedalViewModel viewModel = new TeacherMedalViewModel();
        await(viewModel.loadStudents(CLASS));
        await(viewModel.loadLevelMedals());
        MedalModel medal = null;
        // Scans every level's medals; if several share the title the last one wins, and if none
        // does, medal stays null and getMedalid() below throws.
        for (LevelMedalModel level : viewModel.getLevelMedals())
            for (MedalModel m : level.getMedalrows())
                if (medalTitle.equals(m.getMedaltitle())) medal = m;
        // An unknown student id leaves the list empty, which the save refuses with 请选择学生 instead
        // of 点评成功.
        List<StudentInClassModel> chosen = viewModel.getStudents().stream()
                .filter(s -> studentId.equals(s.getStudentid())).collect(Collectors.toList());
        // The remark is emitted before saveMedals so the saved medal carries it, as the parent's
        // screen later shows.
        viewModel.inputField.emit(remark);
        assertEquals("点评成功", await(viewModel.saveMedals(chosen, CLASS, medal.getMedalid())));
    }

    /**
     * Joins each detail as subject and score and uses the list's toString, giving strings such as
     * [语文 95, 数学 90].
     */
    private static String details(StudentScoreViewModel detail) {
        return detail.getDetails().stream().map(d -> d.getSubjectname() + " " + d.getSubjectscore())
                .collect(Collectors.toList()).toString();
    }
}
