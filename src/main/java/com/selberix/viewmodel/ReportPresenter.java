package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ReportModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 举报: reports one item (a viewpoint, grow moment, show or class-circle post) for a chosen reason.
 */
public class ReportPresenter extends UserViewModel {

    private String id;
    private int type;
    private boolean isTeacher;
    private List<ReportModel> reports = new ArrayList<>();

    /**
     * id is the reported item and type its kind, both sent as given.
     */
    public ReportPresenter(String id, int type, boolean isTeacher) {
        this.id = id;
        this.type = type;
        this.isTeacher = isTeacher;
    }

    public List<ReportModel> getReports() {
        return reports;
    }

    public Observable<Object> loadReportTypes() {
        return userDataService.getCommonDataInterface().getReportTypes()
                .doOnNext((Action1<Object>) object -> {
                    reports.clear();
                    reports.addAll((List<ReportModel>) object);
                });
    }

    /**
     * A parent reports within the current child's school, a teacher within the own school.
     */
    public Observable<Object> submitReport(String reportId) {
        String schoolId = isTeacher ? getLoginUser().getSchoolid()
                : userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();
        return userDataService.getCommonDataInterface().report(type, id, reportId, schoolId);
    }
}
