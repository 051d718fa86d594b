/*
 * Keeps the teacher-side state for taking attendance in one class and period, where classId and
 * periodId are bound properties read when a load or submit method is called. loadStudentsInClass,
 * loadAttendanceRecords and loadAttendanceStatus each return a request Observable whose doOnNext
 * fills a local list, so nothing is stored until the caller subscribes and data arrives.
 * filterAllStudents then builds allStudentList as the class roster minus the students whose
 * studentid already appears in a record, so it needs both the roster and the record loads to have
 * emitted first. getAllStudentList reruns that filter only when
 * PublishAttendanceActivity.isReloadData is set.
 */
package com.selberix.viewmodel;

import com.selberix.activity.PublishAttendanceActivity;
import com.selberix.base.UserViewModel;
import com.selberix.model.AttendanceStatusModel;
import com.selberix.model.AttendanceStudentsModel;
import com.selberix.model.ClassModel;
import com.selberix.model.PerioAttendanceRecordModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class AttendancePresenter extends UserViewModel {

    /**
     * Both start as empty strings from the constructor, and the value each holds at the moment a
     * request method is called is the one sent.
     */
    public ObservableProperty<String> classId = ObservableProperty.create();
    public ObservableProperty<String> periodId = ObservableProperty.create();
    /**
     * studentInClassList holds the roster from the server, and allStudentList is derived from it
     * by filterAllStudents.
     */
    private List<StudentInClassModel> studentInClassList, allStudentList;
    private List<PerioAttendanceRecordModel> attendanceRecordList;
    private List<AttendanceStatusModel> attendanceStatusList;

    public AttendancePresenter() {
        classId.emit("");
        periodId.emit("");
        this.studentInClassList = new ArrayList<>();
        this.allStudentList = new ArrayList<>();
        this.attendanceRecordList = new ArrayList<>();
        this.attendanceStatusList = new ArrayList<>();
    }

    public Observable<Object> submitAttendance(List<AttendanceStudentsModel> submitAttendanceList) {
        // The date is taken from DateUtils.getToday() when this method is called, together with
        // the current classId and periodId.
        return userDataService.getTeacherDataInterface().submitAttendance(DateUtils.getToday(), classId.getValue(), periodId.getValue(), submitAttendanceList);
    }

    public List<ClassModel> getClassList() {
        return userDataService.getLoginUser().getClasslists();
    }

    public Observable<Object> loadStudentsInClass() {
        // The clear runs when the method is called, not when the returned Observable is
        // subscribed, so the old roster is gone even before the request runs.
        if (studentInClassList.size() > 0) {
            studentInClassList.clear();
        }
        return userDataService.getTeacherDataInterface().getClassStudents(classId.getValue()).doOnNext(o -> {
            // The contains filter relies on the model's equals and skips students already held, so
            // a repeated emission adds no duplicates.
            Observable.from((List<StudentInClassModel>) o).filter(
                    model -> !studentInClassList.contains(model)
            ).subscribe((Action1<StudentInClassModel>) model -> studentInClassList.add(model));
        });
    }

    public Observable<Object> loadAttendanceRecords() {
        if (attendanceRecordList.size() > 0) {
            attendanceRecordList.clear();
        }
        return userDataService.getTeacherDataInterface().getAttendanceRecords(classId.getValue(), periodId.getValue()).doOnNext(o -> {
            Observable.from((List<PerioAttendanceRecordModel>) o).filter(
                    model -> !attendanceRecordList.contains(model))
                    .subscribe((Action1<PerioAttendanceRecordModel>) model -> attendanceRecordList.add(model));
        });
    }

    /**
     * The status list is cleared and refilled on each emission. Server statuses come first and the local "9999" status
     * is appended after them on each emission.
     */
    public Observable<Object> loadAttendanceStatus() {
        return userDataService.getTeacherDataInterface().getAttendanceStatuses().doOnNext(o -> {
            attendanceStatusList.clear();
            // Because the list was cleared just above, this filter only drops duplicates within
            // the same response.
            Observable.from((List<AttendanceStatusModel>) o).filter(
                    model -> {
                        return !attendanceStatusList.contains(model);
                    }
            ).subscribe(model -> {
                attendanceStatusList.add(model);
            });

            AttendanceStatusModel normalStatus = new AttendanceStatusModel();
            normalStatus.setStatusid("9999");
            normalStatus.setStatusname("正常");
            attendanceStatusList.add(normalStatus);
        });
    }

    public void filterAllStudents() {
        if (allStudentList.size() > 0) {
            allStudentList.clear();
        }
        DebugLog.logWithTag("haha->3", "hhahahha");
        // The method starts from a full copy of the roster, so with no attendance records the
        // result is the whole class.
        allStudentList.addAll(studentInClassList);
        // The nested loops compare studentid values: for roster A, B, C and one record for B, B is
        // removed and A and C remain.
        for (int i = 0; i < attendanceRecordList.size(); i++) {
            for (int j = 0; j < allStudentList.size(); j++) {
                if (attendanceRecordList.get(i).getStudentid().equals(allStudentList.get(j).getStudentid())) {
                    DebugLog.logWithTag("haha->2", "hhahahha");
                    allStudentList.remove(allStudentList.get(j));
                }
            }
        }
    }

    public List<StudentInClassModel> getAllStudentList() {
        DebugLog.logWithTag("班级学生-->", "呵呵哈哈哈");
        DebugLog.logWithTag("allStudentList--->1", "" + allStudentList.size());
        DebugLog.logWithTag("studentInClassList--->1", "" + studentInClassList.size());
        // Without the reload flag the previous allStudentList is returned unchanged. It stays
        // empty until filterAllStudents has run once.
        if (PublishAttendanceActivity.isReloadData) {
            filterAllStudents();
        }
        DebugLog.logWithTag("allStudentList--->", "" + allStudentList.size());
        DebugLog.logWithTag("studentInClassList--->", "" + studentInClassList.size());
        return allStudentList;
    }

    public List<PerioAttendanceRecordModel> getAttendanceRecordList() {
        // The live list is returned, so later loads change what the caller already holds.
        return attendanceRecordList;
    }

    public List<AttendanceStatusModel> getAttendanceStatusList() {
        return attendanceStatusList;
    }
}
