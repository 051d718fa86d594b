package com.selberix.jxb.course.factory;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.selberix.jxb.course.view.XdCourseLoadMoreView;

public class LoadMoreViewFactory {

    /**
     * Returns a new XdCourseLoadMoreView on every call, never a shared one.
     */
    public static LoadMoreView create() {
        return new XdCourseLoadMoreView();
    }

}
