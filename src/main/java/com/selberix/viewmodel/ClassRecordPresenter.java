package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassModel;
import com.selberix.model.CommentCountModel;
import com.selberix.model.RecordByDayModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 学生表现: the login teacher's classes and one class's performance records of a day.
 */
public class ClassRecordPresenter extends UserViewModel {

    private List<ClassModel> classes = new ArrayList<>();
    private List<RecordByDayModel> dayRecords = new ArrayList<>();
    // Zero counts until a load brings the real ones.
    private CommentCountModel commentCount = new CommentCountModel();

    public List<ClassModel> getClasses() {
        return classes;
    }

    public List<RecordByDayModel> getDayRecords() {
        return dayRecords;
    }

    public CommentCountModel getCommentCount() {
        return commentCount;
    }

    /**
     * Replaces the classes with the login teacher's class list from the server.
     */
    public Observable<Object> loadClasses() {
        return userDataService.getTeacherDataInterface().getManagedClassList()
                .doOnNext((Action1<Object>) object -> {
                    classes.clear();
                    classes.addAll((List<ClassModel>) object);
                });
    }

    public void clearRecords() {
        dayRecords.clear();
    }

    /**
     * date is "yyyy-MM-dd". Replaces the records and the counts with those of that class and day.
     */
    public Observable<Object> loadRecords(String classId, String date) {
        return userDataService.getTeacherDataInterface().getPerformanceByDay(classId, date)
                .doOnNext((Action1<Object>) object -> {
                    Map map = (Map) object;
                    if (map.get("commentCountModel") != null) {
                        commentCount = (CommentCountModel) map.get("commentCountModel");
                    } else {
                        commentCount = new CommentCountModel();
                    }
                    dayRecords.clear();
                    if (map.get("recordByDayModels") != null) {
                        dayRecords.addAll((List<RecordByDayModel>) map.get("recordByDayModels"));
                    }
                });
    }
}
