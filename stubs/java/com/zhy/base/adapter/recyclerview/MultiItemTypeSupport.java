// Stand-in for the zhy base-adapter library (not served): picks a row type and its layout.
package com.zhy.base.adapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    /** Layout for a row of the given view type. */
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
