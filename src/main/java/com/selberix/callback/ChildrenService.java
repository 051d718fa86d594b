package com.selberix.callback;

import com.selberix.model.ChildrenModel;

import rx.Observable;

/**
 * Tracks a current child and offers fetch calls by child id, name or page.
 */
public interface ChildrenService {

    ChildrenModel getCurrentChild();

    void setCurrentChild(ChildrenModel mCurrentChildId);

    Observable getStudentPerformanceList();

    Observable getStudentWorkList(int page);

    Observable fetchChildSummary();

    Observable getNoticeList(int childrenId);

    Observable getNoticeDetail(String childrenId);

    Observable getPerformanceList(int childrenId);

    Observable getUnreadMsg();

    Observable getTimeline(int childrenId);

    Observable getExamList(int childrenId);

    Observable getAttendanceList(int childrenId);
}
