// Stand-in for the zhy base-adapter library (not served): how SectionAdapter groups rows under headers.
package com.zhy.base.adapter.recyclerview.support;

public interface SectionSupport<T> {
    int sectionHeaderLayoutId();

    int sectionTitleTextViewId();

    /** Rows in a run with the same title share one header. */
    String getTitle(T t);
}
