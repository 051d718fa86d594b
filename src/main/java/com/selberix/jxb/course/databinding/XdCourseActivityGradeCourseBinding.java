/*
 * Wraps the grade course layout, a tab strip above a view pager, in typed fields, with no data
 * expressions to bind. The static table puts tabs in slot 1 and the pager in slot 2. The
 * constructor fills a 3-slot array through mapBindings, casts the slots into fields, tags the root
 * and schedules a first pass. invalidateAll, hasPendingBindings and executeBindings share one
 * dirty-flag word under the instance lock.
 */
package com.selberix.jxb.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selberix.jxb.course.R;

public class XdCourseActivityGradeCourseBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = 
    null;
        @Nullable
    private static final SparseIntArray sViewsWithIds = 
    new SparseIntArray();
        static {
        // Unlike the course main binding, tabs take slot 1 and the pager slot 2 here, since slots
        // are numbered per class.
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }
    /**
     * All bits start set; invalidateAll narrows them to 0x1, and executeBindings resets them to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewPager;
    
    
    
    /**
     * Must assign every final field before invalidateAll, which is called last.
     */
    public XdCourseActivityGradeCourseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A size of 3 fits slot 0 for the root plus the two id entries; a new id needs both a
        // table entry and a larger count.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag on slot 0 was consumed by bind's check and is cleared so app code can reuse it.
        this.mboundView0.setTag(null);
        this.tabs = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        
        setRootTag(root);
        invalidateAll();
    }
    
    /**
     * The flag is written under the lock before requestRebind, so a pass that starts right away
     * already sees it set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    /**
     * False only once executeBindings has reset the flags to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    
    /**
     * Performs no view updates; zeroing the flags is its only effect.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }    
    
    @NonNull
    public static XdCourseActivityGradeCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseActivityGradeCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and passes the root to bind, which checks its tag.
        return bind(inflater.inflate(com.selberix.fspackage.R.layout.xd_course_activity_grade_course, null, false), bindingComponent);
    }
	
    @NonNull
    public static XdCourseActivityGradeCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseActivityGradeCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (XdCourseActivityGradeCourseBinding)DataBindingUtil.inflate(inflater, com.selberix.fspackage.R.layout.xd_course_activity_grade_course, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static XdCourseActivityGradeCourseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XdCourseActivityGradeCourseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal-first equals keeps a null tag from throwing NullPointerException, so it
        // becomes the RuntimeException below instead.
        if (!"layout/xd_course_activity_grade_course_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new XdCourseActivityGradeCourseBinding(bindingComponent, view);
    }
}
