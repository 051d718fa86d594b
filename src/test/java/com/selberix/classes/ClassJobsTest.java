package com.selberix.classes;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selberix.AppHarness;
import com.selberix.activity.ClassDetailActivity;
import com.selberix.activity.ClassManageActivity;
import com.selberix.activity.CreateClassActivity;
import com.selberix.activity.SelectGradeActivity;
import com.selberix.activity.TeacherCreatClassSuccessActivity;
import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs J12–J22: a teacher creates, joins and manages classes.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {

    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /** J12: grade and name in, the class code out to invite parents; the class is the teacher's from then on. */
    @Test
    public void teacherCreatesAClassAndGetsItsCode() throws Exception {
        AppHarness.logIn(AppHarness.TEACHER);
        CreateClassActivity create = Robolectric.buildActivity(CreateClassActivity.class).setup().get();
        create.findViewById(R.id.rl_grade).performClick();
        Intent pick = Shadows.shadowOf(create).getNextStartedActivity();
        SelectGradeActivity grades = Robolectric.buildActivity(SelectGradeActivity.class, pick).setup().get();
        AppHarness.tap(root(grades), "三年级");
        ShadowActivity picked = Shadows.shadowOf(grades);
        Shadows.shadowOf(create).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        ((EditText) create.findViewById(R.id.et_class_name)).setText("晨星班");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.btn_start).performClick();

        Intent next = AppHarness.awaitStarted(create);
        assertEquals(TeacherCreatClassSuccessActivity.class.getName(), next.getComponent().getClassName());
        String code = ((ClassModel) next.getExtras().getSerializable("classModel")).getClasscode();
        assertTrue(code.length() > 0);
        TeacherCreatClassSuccessActivity success = Robolectric.buildActivity(TeacherCreatClassSuccessActivity.class, next).setup().get();
        AppHarness.awaitText(root(success), code);

        AppHarness.logIn(AppHarness.TEACHER);
        ClassManageActivity manage = Robolectric.buildActivity(ClassManageActivity.class).setup().get();
        AppHarness.awaitText(root(manage), "晨星班");
    }

    /** J16: class management lists the teacher's classes; a class shows its students and subject teachers. */
    @Test
    public void teacherSeesTheStudentsAndTeachersOfAClass() throws Exception {
        AppHarness.logIn(AppHarness.TEACHER);
        ClassManageActivity manage = Robolectric.buildActivity(ClassManageActivity.class).setup().get();
        AppHarness.tap(root(manage), "一年级(1)班");
        Intent next = AppHarness.awaitStarted(manage);
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, next).setup().get();
        String shown = AppHarness.awaitText(root(detail), "张小红");
        assertTrue(shown, shown.contains("李小明"));
        assertTrue(shown, shown.contains("王老师(语文)"));
    }

    private static View root(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
