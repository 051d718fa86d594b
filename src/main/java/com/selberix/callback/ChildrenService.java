package com.selberix.callback;

import com.selberix.model.ChildrenModel;

import rx.e_2;

/**
 * Tracks a current child and offers fetch calls by child id, name or page.
 */
public interface ChildrenService {

    ChildrenModel getCurrentChild();

    void setCurrentChild(ChildrenModel mCurrentChildId);

    e_2 fetchChildList();

    e_2 fetchChildrenPage(int page);

    e_2 fetchChildSummary();

    e_2 fetchChild(int childrenId);

    e_2 fetchChildByName(String childrenId);

    e_2 fetchChildScore(int childrenId);

    e_2 fetchChildCount();

    e_2 fetchChildDetail(int childrenId);

    e_2 fetchChildAttendance(int childrenId);

    e_2 fetchChildHealth(int childrenId);
}
