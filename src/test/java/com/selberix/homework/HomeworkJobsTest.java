/*
 * Drives homework through the teacher's and parent's sides against the AppHarness backend: setting
 * it through HomeworkSubmitter, finding it in the teacher's list with its class and received
 * count, sending photos, tracking who received it and sending it through the full send screen with
 * a voice clip. setHomework is public and static so other test classes reuse it to put a fresh
 * homework into the timeline; it leaves the teacher logged in. Uploaded files are checked straight
 * in the backend's tables through BackendState. Each test's homework content carries
 * System.nanoTime so lookups match only its own row.
 */
package com.selberix.homework;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selberix.AppHarness;
import com.selberix.activity.GetSubjectActivity;
import com.selberix.activity.MainActivity;
import com.selberix.activity.PractiseAccpeterClassActivity;
import com.selberix.activity.PractiseParentActivity;
import com.selberix.activity.SendPractiseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.PhotoInfo;
import com.selberix.model.SubjectModel;
import com.selberix.model.TeacherWorkModel;
import com.selberix.model.WorkUserModel;
import com.selberix.viewmodel.HomeworkSubmitter;
import com.selberix.viewmodel.StudentWorkListViewModel;
import com.selberix.viewmodel.SubjectListModel;
import com.selberix.viewmodel.TeacherWorkListViewModel;
import com.selberix.viewmodel.WorkUserListViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import stub.backend.BackendState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Homework: the teacher sets it for a class, sees who received it, the parent sees it
 * for the child.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {

    @BeforeClass
    public static void backend() {
        // Started once for all tests; rows from earlier tests remain and are told apart by their
        // unique content or work id.
        AppHarness.startBackend();
    }

    /**
     * As the teacher on the send-homework screen: the subject picked from the subject list, the
     * login teacher's first class as receiver. Returns the new work's id.
     */
    public static String setHomework(String content) throws Exception {
        // Callers get back with the teacher still logged in and must log in again to act as
        // someone else.
        AppHarness.logIn(AppHarness.TEACHER);
        SubjectListModel subjects = new SubjectListModel();
        AppHarness.await(subjects.loadSubjects());
        // get() throws if the subject list has no 语文, failing the caller at once.
        SubjectModel chinese = subjects.getSubjectList().stream()
                .filter(s -> s.getSubjectname().equals("语文")).findFirst().get();
        HomeworkSubmitter submitter = new HomeworkSubmitter();
        // The teacher's first class is the only receiver; the tests expect it to be 一年级(1)班.
        submitter.getSelectedClasses().add(submitter.getLoginUserClasses().get(0));
        // The chosen subject's id is emitted through homeworkRemark, the stream the submitter
        // reads the subject from.
        submitter.homeworkRemark.emit(chinese.getSubjectid());
        // No photos are sent; the awaited result is a map from which the new work id is read.
        Map<?, ?> sent = (Map<?, ?>) AppHarness.await(submitter.submitHomework(new ArrayList<>(), content));
        // A sent homework clears the class selection, so a reused submitter starts with nothing
        // selected.
        assertTrue("the selection is cleared after sending", submitter.getSelectedClasses().isEmpty());
        return (String) sent.get("workid");
    }

    @Test
    public void teacherSetsHomeworkForAClass() throws Exception {
        String content = "作业-" + System.nanoTime();
        // The returned work id picks this homework out of the list even if others share the page.
        String workid = setHomework(content);

        TeacherWorkListViewModel works = new TeacherWorkListViewModel();
        AppHarness.await(works.loadPage(AppConstants.LoadType.FirstPage));
        TeacherWorkModel work = works.getTeacherWorks().stream()
                .filter(w -> workid.equals(w.getWorkid())).findFirst().orElse(null);
        assertNotNull("the new homework is in the teacher's list", work);
        assertEquals(content, work.getContent());
        assertEquals("一年级(1)班", work.getClassname());
        // Received count over receivers: no one has opened it yet of the two in the class.
        assertEquals("0/2", work.getRecivered());
    }

    /** Two photos of the same name from different folders are both sent, each as itself. */
    @Test
    public void twoPhotosOfTheSameNameAreBothSent() throws Exception {
        AppHarness.logIn(AppHarness.TEACHER);
        // Storage starts empty so no earlier file under the same path can take the place of the
        // ones written below.
        AppHarness.freshStorage();
        List<PhotoInfo> photos = new ArrayList<>();
        for (int width : new int[]{40, 60}) {
            // Both files are named photo.png, in folders album40 and album60, so only their folder
            // tells them apart.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + width + "/photo.png");
            file.getParentFile().mkdirs();
            // ImageIO writes real PNGs of 40×30 and 60×30, whose different sizes give different
            // bytes and so different hashes.
            ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            PhotoInfo photo = new PhotoInfo();
            photo.setPath_absolute(file.getAbsolutePath());
            photos.add(photo);
        }
        HomeworkSubmitter submitter = new HomeworkSubmitter();
        submitter.getSelectedClasses().add(submitter.getLoginUserClasses().get(0));
        Map<?, ?> sent = (Map<?, ?>) AppHarness.await(submitter.submitHomework(photos, "作业-" + System.nanoTime()));
        // The work row is read from the backend's works table by the id the send returned.
        JsonObject work = BackendState.rows(AppHarness.backend(), "works", "workid", (String) sent.get("workid")).get(0);
        Set<String> sentPhotos = new HashSet<>();
        for (JsonElement file : work.getAsJsonArray("filelist")) {
            String url = file.getAsJsonObject().get("fileurl").getAsString();
            // The file key is the part of fileurl after its last slash, e.g. a url ending in /abc
            // gives abc; its files row gives the stored content hash.
            sentPhotos.add(BackendState.rows(AppHarness.backend(), "files", "key", url.substring(url.lastIndexOf('/') + 1)).get(0).get("hash").getAsString());
        }
        // Two distinct hashes mean both pictures were stored; had one upload replaced the other,
        // the set would hold a single hash.
        assertEquals(2, sentPhotos.size());
    }

    /** Once the parent has the homework, the teacher's class circle shows it received by one of two. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void teacherSeesWhoReceivedTheHomework() throws Exception {
        String content = "作业-" + System.nanoTime();
        String workid = setHomework(content);
        AppHarness.logIn(AppHarness.PARENT);
        // The parent loading the child's first page of homework is what counts them as having
        // received it.
        AppHarness.await(new StudentWorkListViewModel().loadPage(AppConstants.LoadType.FirstPage));

        AppHarness.logIn(AppHarness.TEACHER);
        MainActivity main = AppHarness.mainScreen();
        // The result is not asserted here; if the row never shows, the row lookup below fails
        // instead.
        AppHarness.until(() -> {
            // a second page, loaded once all of the first shows, scrolls the list down
            AppHarness.scrollToTop(main.getWindow().getDecorView());
            return AppHarness.find(main.getWindow().getDecorView(), content) != null;
        });
        String shown = AppHarness.visibleText(AppHarness.row(main.getWindow().getDecorView(), content));
        // One of the class's two receivers has it, so the row reads 1/2.
        assertTrue(shown, shown.contains("已接收：1/2"));
        WorkUserListViewModel users = new WorkUserListViewModel();
        List<WorkUserModel> all = (List<WorkUserModel>) AppHarness.await(users.loadWorkUsers(workid));
        assertEquals(2, all.size());
        // Of the two users loaded for the work, only the one who received it is active.
        assertEquals(1, users.getActiveUsers().size());
        assertEquals("李小明", users.getActiveUsers().get(0).getUsername());
    }

    /** The teacher sets homework with a recorded voice clip on the send screen; the child's homework shows it with its voice row. */
    @Test
    public void parentSeesTheChildsHomework() throws Exception {
        String content = "作业-" + System.nanoTime();
        AppHarness.logIn(AppHarness.TEACHER);
        SendPractiseActivity send = Robolectric.buildActivity(SendPractiseActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.et_content)).setText(content);
        // The add button starts the class picker for a result, which the shadow hands over as an
        // intent.
        send.findViewById(R.id.iv_pluse).performClick();
        Intent classes = Shadows.shadowOf(send).getNextStartedActivityForResult().intent;
        Activity pickClass = Robolectric.buildActivity(PractiseAccpeterClassActivity.class, classes).setup().get();
        AppHarness.tap(pickClass, "一年级(1)班");
        AppHarness.tap(pickClass, "完成");
        // The picker's result code and intent are fed back to the send screen as the real result
        // delivery would do.
        Shadows.shadowOf(send).receiveResult(classes, Shadows.shadowOf(pickClass).getResultCode(), Shadows.shadowOf(pickClass).getResultIntent());
        send.findViewById(R.id.send_practise_rl_subject).performClick();
        Intent subjects = Shadows.shadowOf(send).getNextStartedActivityForResult().intent;
        Activity pickSubject = Robolectric.buildActivity(GetSubjectActivity.class, subjects).setup().get();
        AppHarness.tap(pickSubject, "语文");
        Shadows.shadowOf(send).receiveResult(subjects, Shadows.shadowOf(pickSubject).getResultCode(), Shadows.shadowOf(pickSubject).getResultIntent());
        // A voice clip is recorded on the send screen so the homework carries one.
        AppHarness.recordVoice(send);
        AppHarness.tap(send, "发送");
        // Sending first opens a confirmation dialog; the send only goes out once 确认发送 is tapped on
        // it.
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认发送");
        // The success toast shows the send went through before the parent side looks for it.
        AppHarness.awaitToast("作业发送成功");

        AppHarness.logIn(AppHarness.PARENT);
        // The parent's homework list is opened through the class circle's 作业 entry, as a user
        // would reach it.
        Activity works = Robolectric.buildActivity(PractiseParentActivity.class, AppHarness.fromClassCircle("作业", PractiseParentActivity.class)).setup().get();
        AppHarness.awaitText(works, content);
        View row = AppHarness.row(works.getWindow().getDecorView(), content);
        assertTrue(AppHarness.visibleText(row).contains("王老师(语文)"));
        // The voice row shows only when the homework carries a voice clip.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_vocie).getVisibility());
    }
}
