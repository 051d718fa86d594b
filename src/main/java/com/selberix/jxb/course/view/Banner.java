/*
 * Lays out a banner as a FrameLayout whose only child is a ViewPager, created in code during
 * construction and stretched to fill the banner.
 */
package com.selberix.jxb.course.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    private ViewPager mViewPager;
    private Context mContext;
    public Banner(@NonNull Context context) {
        this(context,null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mContext must be set before initView runs, because initView builds the pager from it.
        this.mContext = context;
        initView();
    }

    private void initView() {
        mViewPager = new ViewPager(mContext);
        // The pager takes the full width and height of the banner.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(mViewPager,params);
    }


}
