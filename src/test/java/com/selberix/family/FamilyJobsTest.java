/*
 * Robolectric tests of a parent's family flows against a backend started once for the class:
 * binding children by code, looking a code up by name, adding a child to a class, managing family
 * members, changing a child's avatar and calling the head teacher. Each screen is built by hand
 * with Robolectric.buildActivity from the intent the previous screen started, and picker results
 * are handed back with receiveResult, because Robolectric does not carry out activity transitions
 * itself. Changes are confirmed by logging in again and reading the returned user's child list
 * through hasChild or a stream filter. The pick helpers idle the main looper before and after a
 * result so the opener's reaction has run before the next step.
 */
package com.selberix.family;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selberix.AppHarness;
import com.selberix.activity.BindingChildrenActivity;
import com.selberix.activity.ChildDetailActvity;
import com.selberix.activity.CreateStudentActivity;
import com.selberix.activity.FamilyMemberActivity;
import com.selberix.activity.InputClassCodeActivity;
import com.selberix.activity.MasterContactActivity;
import com.selberix.activity.MyFamilyActivity;
import com.selberix.activity.SelectBindSingleClassActivity;
import com.selberix.activity.SelectChildrenBindingCodeActivity;
import com.selberix.activity.SelectGradeActivity;
import com.selberix.activity.SelectRelationshipActivity;
import com.selberix.activity.SelectSchoolActivity;
import com.selberix.fspackage.R;
import com.selberix.model.ChildrenModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.model.StudentInClassModel;
import com.selberix.model.UserModel;
import com.selberix.viewmodel.ClassStudentPresenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A parent binds children, puts a child into a class, manages the family and calls
 * the head teacher. They work in school 2 of the backend seed: 周小宇 (code A22001) of 二年级(1)班
 * (class code 100201, head teacher 赵老师) is bound to 周丽 (妈妈) and 周爷爷 (爷爷); 孙小文 (A22002)
 * is bound to nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {
    /**
     * Account logins of the seed data used by the tests; ZHAO's number is also the one the call
     * test must dial.
     */
    static final String ZHAO = "13800000301";
    static final String ZHOU_LI = "13800000302";
    static final String GRANDPA = "13800000304";

    /**
     * Runs once before any test of the class, so all tests share one backend and its changing
     * state.
     */
    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    /** Code in, relation picked, bound: the child is the parent's from then on. */
    @Test
    public void parentBindsAChildWithItsCode() throws Exception {
        AppHarness.logIn(GRANDPA);
        BindingChildrenActivity bind = Robolectric.buildActivity(BindingChildrenActivity.class,
                new Intent().putExtra("isReturnChildList", true)).setup().get();
        ((EditText) bind.findViewById(R.id.et_binding_code)).setText("A22002");
        // The relation is chosen through the separate relationship picker screen.
        pickRelation(bind, "爷爷");
        bind.findViewById(R.id.bt_finish).performClick();
        // The bind screen finishing is the success signal; a fresh login then shows whether the
        // backend lists the child for the grandparent.
        awaitFinished(bind);
        assertTrue(hasChild(AppHarness.logIn(GRANDPA), "孙小文"));
    }

    /** A relation the child has already (妈妈) is refused, and so is a code no child has. */
    @Test
    public void bindingRefusesATakenRelationAndAnUnknownCode() throws Exception {
        AppHarness.logIn(GRANDPA);
        // Opened directly with code A22001, whose 妈妈 relation is already bound.
        SelectRelationshipActivity relations = Robolectric.buildActivity(SelectRelationshipActivity.class,
                new Intent().putExtra("childrencode", "A22001")).setup().get();
        AppHarness.tap(root(relations), "妈妈");
        // The refusal comes as an immediate toast and the picker stays open.
        assertEquals("该角色只能绑定一次，已被绑定", AppHarness.toast());
        assertFalse(relations.isFinishing());

        BindingChildrenActivity bind = Robolectric.buildActivity(BindingChildrenActivity.class,
                new Intent().putExtra("isReturnChildList", true)).setup().get();
        ((EditText) bind.findViewById(R.id.et_binding_code)).setText("B00000");
        // A valid relation with a code no child has, so only the code can be the cause of the
        // refusal.
        pickRelation(bind, "外公");
        bind.findViewById(R.id.bt_finish).performClick();
        AppHarness.awaitToast("绑定码不存在");
        // On failure the bind screen stays open.
        assertFalse(bind.isFinishing());
    }

    /** School, grade and class picked, the child's name finds its binding code, which goes back to the binding screen. */
    @Test
    public void parentLooksUpABindingCodeByName() throws Exception {
        AppHarness.logIn(GRANDPA);
        SelectChildrenBindingCodeActivity lookup = Robolectric.buildActivity(SelectChildrenBindingCodeActivity.class).setup().get();
        // a name typed before school, grade and class are picked is refused and cleared
        EditText name = (EditText) lookup.findViewById(R.id.et_query_stuname);
        // Setting the text alone triggers the check; no button is pressed.
        name.setText("孙小文");
        assertEquals("请先选择省市区、学校和班级", AppHarness.toast());
        assertEquals("", name.getText().toString());
        AppHarness.tap(root(lookup), "学校");
        // The school picker is handled by hand instead of through pick, because the area must be
        // picked after the picker opens and before its school row is tapped.
        Intent started = Shadows.shadowOf(lookup).getNextStartedActivity();
        SelectSchoolActivity schools = Robolectric.buildActivity(SelectSchoolActivity.class, started).setup().get();
        AppHarness.pickSeedArea();
        AppHarness.tap(root(schools), "示例第二小学");
        // The school picker's result is handed back to the lookup screen, as the platform would on
        // return.
        Shadows.shadowOf(lookup).receiveResult(started, Shadows.shadowOf(schools).getResultCode(), Shadows.shadowOf(schools).getResultIntent());
        AppHarness.tap(root(lookup), "年级");
        pick(lookup, SelectGradeActivity.class, "二年级");
        AppHarness.tap(root(lookup), "班级");
        pick(lookup, SelectBindSingleClassActivity.class, "二年级(1)班");
        ((EditText) lookup.findViewById(R.id.et_query_stuname)).setText("孙小文");
        // Lets any work posted by the text change run before the query button is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        lookup.findViewById(R.id.bl_query_finish).performClick();
        AppHarness.awaitText(root(lookup), "孙小文的绑定码是: A22002");
        lookup.findViewById(R.id.btn_binding).performClick();
        // The binding button returns the code to its caller under the extra bindCode.
        assertEquals("A22002", Shadows.shadowOf(lookup).getResultIntent().getStringExtra("bindCode"));
    }

    /** A class code finds the class, and the parent's new child joins it: the head teacher sees the student. */
    @Test
    public void parentPutsANewChildIntoAClassByItsCode() throws Exception {
        AppHarness.logIn(ZHOU_LI);
        InputClassCodeActivity search = Robolectric.buildActivity(InputClassCodeActivity.class).setup().get();
        ((TextInputLayout) search.findViewById(R.id.textlayout)).getEditText().setText("100201");
        // Lets the text change settle before the next button is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.btn_inputclasscode_next).performClick();
        // The create screen is built from the intent the search started, which carries the found
        // class.
        Intent next = AppHarness.awaitStarted(search);

        CreateStudentActivity create = Robolectric.buildActivity(CreateStudentActivity.class, next).setup().get();
        // The header combining school, grade and class shows that the class code was resolved.
        AppHarness.awaitText(root(create), "示例第二小学-二年级-二年级(1)班");
        ((EditText) create.findViewById(R.id.et_studentname)).setText("周小雨");
        create.findViewById(R.id.rl_relationship).performClick();
        // Here the relation is picked from a dialog, not from the separate picker screen used when
        // binding.
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "妈妈");
        create.findViewById(R.id.btn_finish_createstudent).performClick();
        AppHarness.awaitToast("绑定或添加孩子成功!");
        // A fresh login must list the new child for the mother.
        assertTrue(hasChild(AppHarness.logIn(ZHOU_LI), "周小雨"));

        AppHarness.logIn(ZHAO);
        // As the head teacher, the students of class 201 are loaded and searched for the new name.
        ClassStudentPresenter students = new ClassStudentPresenter("201");
        AppHarness.await(students.loadStudents());
        assertTrue(students.getStudents().stream().map(StudentInClassModel::getStudentname).anyMatch("周小雨"::equals));
    }

    /** A class code no class has is reported on the screen. */
    @Test
    public void anUnknownClassCodeIsReported() throws Exception {
        AppHarness.logIn(ZHOU_LI);
        InputClassCodeActivity search = Robolectric.buildActivity(InputClassCodeActivity.class).setup().get();
        ((TextInputLayout) search.findViewById(R.id.textlayout)).getEditText().setText("999999");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.btn_inputclasscode_next).performClick();
        AppHarness.awaitText(root(search), "没有搜索到该班级,请核实班级号");
        // The tip is also shown in the red colour resource.
        assertEquals(search.getResources().getColor(R.color.red), ((TextView) search.findViewById(R.id.tv_input_tips)).getCurrentTextColor());
        // No next screen was started for an unknown code.
        assertEquals(null, Shadows.shadowOf(search).getNextStartedActivity());
    }

    /**
     * My children, a child's details (a new birthday) and family members; a grandparent may not
     * unbind others, the mother unbinds the grandparent, who then no longer has the child.
     */
    @Test
    public void motherManagesTheFamilyMembersOfHerChild() throws Exception {
        AppHarness.logIn(GRANDPA);
        // Opened directly with the child's id while logged in as the grandparent.
        FamilyMemberActivity asGrandpa = Robolectric.buildActivity(FamilyMemberActivity.class,
                new Intent().putExtra("childrenid", "22001")).setup().get();
        AppHarness.tap(root(asGrandpa), "周丽");
        // Tapping another member as a grandparent is refused with a toast.
        assertEquals("只有爸爸妈妈才能进行解绑操作", AppHarness.toast());

        AppHarness.logIn(ZHOU_LI);
        MyFamilyActivity family = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
        // The row text joins the child's name with school and class.
        AppHarness.tap(root(family), "周小宇(示例第二小学 二年级(1)班)");
        ChildDetailActvity detail = Robolectric.buildActivity(ChildDetailActvity.class, AppHarness.awaitStarted(family)).setup().get();
        AppHarness.awaitText(root(detail), "A22001");
        // a new birthday keeps the child's sex (周小宇's is 1)
        detail.findViewById(R.id.rl_birthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 4 is May and the date shows as
        // 2016-05-08.
        birthday.updateDate(2016, 4, 8);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.awaitText(detail.findViewById(R.id.iv_birthday), "2016-05-08");
        String shown = AppHarness.visibleText(root(detail));
        // indexOf equal to lastIndexOf, with the date already awaited, means it appears exactly
        // once on the detail screen.
        assertEquals(shown, shown.indexOf("2016-05-08"), shown.lastIndexOf("2016-05-08"));
        // A fresh login reads the child back from the backend to check the saved birthday and sex.
        ChildrenModel child = AppHarness.logIn(ZHOU_LI).getChildlists().stream().filter(c -> "周小宇".equals(c.getChildrenname())).findFirst().get();
        assertEquals("2016-05-08", child.getBirthday());
        assertEquals(1, child.getSex());
        detail.findViewById(R.id.rl_family).performClick();
        FamilyMemberActivity members = Robolectric.buildActivity(FamilyMemberActivity.class, AppHarness.awaitStarted(detail)).setup().get();
        AppHarness.tap(root(members), "周爷爷");
        // The unbind is confirmed in the dialog opened by tapping the member.
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解除绑定");
        AppHarness.awaitToast("解除周爷爷的绑定成功");
        // Once unbound, the grandparent's login no longer lists the child.
        assertFalse(hasChild(AppHarness.logIn(GRANDPA), "周小宇"));
    }

    /** A photo picked and cropped on the child's details becomes the child's avatar. */
    @Test
    public void parentGivesTheChildANewAvatar() throws Exception {
        AppHarness.logIn(ZHOU_LI);
        MyFamilyActivity family = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
        AppHarness.tap(root(family), "周小宇(示例第二小学 二年级(1)班)");
        ChildDetailActvity detail = Robolectric.buildActivity(ChildDetailActvity.class, AppHarness.awaitStarted(family)).setup().get();
        AppHarness.awaitText(root(detail), "A22001");
        detail.findViewById(R.id.rl_head_portrait).performClick();
        // Choosing the album option starts a request for a result, captured next.
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取");
        ShadowActivity.IntentForResult album = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        PhotoInfo photo = new PhotoInfo();
        // The picked photo is a file in the screen's cache directory.
        photo.setPath_absolute(detail.getCacheDir() + "/child-avatar.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo.getPath_absolute())) {
            // A 40 by 40 bitmap written as PNG; PNG is lossless, so the quality value 100 has no
            // effect.
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoSerializable picked = new PhotoSerializable();
        picked.setList(new java.util.ArrayList<>(java.util.Collections.singletonList(photo)));
        // The album result carries the photo list under the extra photoSerializable.
        Shadows.shadowOf(detail).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("photoSerializable", picked));
        // the crop screen writes the square it cut where it is asked to
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        // The crop request names its output file in MediaStore.EXTRA_OUTPUT, and that path is
        // where the cropped image must be placed.
        java.io.File cropped = new java.io.File(((android.net.Uri) crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        // Parent directories are created so the copy into the crop output can succeed.
        cropped.getParentFile().mkdirs();
        // The picked PNG itself stands as the cropped square; REPLACE_EXISTING lets the copy
        // overwrite a file already at that path.
        java.nio.file.Files.copy(new java.io.File(photo.getPath_absolute()).toPath(), cropped.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The crop result is an empty OK intent, since the image is already at the output path.
        Shadows.shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // An empty start makes the loop run until the backend returns an http URL.
        String avatar = "";
        // At most 100 rounds, each idling 100 ms of looper time and sleeping 50 ms, re-reading the
        // child's avatar through a fresh login.
        for (int i = 0; i < 100 && !avatar.startsWith("http"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            avatar = AppHarness.logIn(ZHOU_LI).getChildlists().stream().filter(c -> "周小宇".equals(c.getChildrenname())).findFirst().get().getAvatarurl();
        }
        assertTrue("no avatar: " + avatar, avatar.startsWith("http"));
        // The uploaded image is downloaded and must have the same byte length as the cropped file.
        try (java.io.InputStream in = new java.net.URL(avatar).openStream()) {
            assertEquals(cropped.length(), in.readAllBytes().length);
        }
    }

    /** The head teacher of each child, and a call to them. */
    @Test
    public void parentCallsTheHeadTeacher() throws Exception {
        // CALL_PHONE is granted up front so the screen can start the call intent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppHarness.logIn(ZHOU_LI);
        MasterContactActivity contacts = Robolectric.buildActivity(MasterContactActivity.class).setup().get();
        AppHarness.tap(root(contacts), "周小宇的班主任");
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打");
        // The started intent is captured instead of being carried out.
        Intent call = Shadows.shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call must dial the head teacher's number, the same as ZHAO.
        assertEquals("tel:13800000301", call.getDataString());
    }

    private static void pickRelation(BindingChildrenActivity bind, String relation) throws InterruptedException {
        // Idles first so the bind screen's pending work is done before the relationship row is
        // clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.rl_relationship).performClick();
        pick(bind, SelectRelationshipActivity.class, relation);
    }

    /** Opens the picker the screen has started, taps the row and hands the result back. */
    private static void pick(Activity from, Class<? extends Activity> picker, String row) throws InterruptedException {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        // Fails early if the screen opened some other activity than the expected picker.
        assertEquals(picker.getName(), started.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(picker, started).setup().get();
        AppHarness.tap(root(opened), row);
        ShadowActivity picked = Shadows.shadowOf(opened);
        // The picker's own result code and intent are handed back to the screen that opened it.
        Shadows.shadowOf(from).receiveResult(started, picked.getResultCode(), picked.getResultIntent());
        // Idles so the opener's handling of the result has finished before the caller goes on.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Children are matched by name only.
     */
    private static boolean hasChild(UserModel user, String name) {
        List<ChildrenModel> children = user.getChildlists();
        return children.stream().anyMatch(c -> name.equals(c.getChildrenname()));
    }

    private static void awaitFinished(Activity activity) throws InterruptedException {
        // At most 400 rounds, about 40 s of looper time and 20 s of real sleep, ending as soon as
        // the activity is finishing.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Fails when the activity is still open after the wait.
        assertTrue(activity.isFinishing());
    }

    private static View root(Activity activity) {
        // The decor view covers the whole window, so text lookups and taps reach every view on the
        // screen.
        return activity.getWindow().getDecorView();
    }
}
