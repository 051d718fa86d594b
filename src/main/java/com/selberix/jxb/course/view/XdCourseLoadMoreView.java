package com.selberix.jxb.course.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.selberix.jxb.course.R;

/**
 * The course lists' load-more row: a spinner while loading, a retry hint on failure and an end
 * line when there are no more pages.
 */
public class XdCourseLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.xd_course_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.xd_course_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.xd_course_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.xd_course_load_more_end;
    }
}
