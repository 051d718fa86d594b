/*
 * Declares a get and set pair for a current ChildrenModel, plus fetch calls that return raw rx
 * Observables. Most of these take an int page, and markMessageRead takes a message id.
 */
package com.selberix.callback;

import com.selberix.model.ChildrenModel;

import rx.Observable;

/**
 * Tracks a current child and offers fetch calls by message id or page.
 */
public interface ChildrenService {

    ChildrenModel getCurrentChild();

    void setCurrentChild(ChildrenModel childrenModel);

    Observable getStudentPerformanceList();

    Observable getStudentWorkList(int page);

    Observable getClassTimetable();

    Observable getNoticeList(int page);

    Observable markMessageRead(String messageId);

    Observable getPerformanceList(int page);

    Observable getUnreadMsg();

    Observable getTimeline(int page);

    Observable getExamList(int page);

    Observable getAttendanceList(int page);
}
