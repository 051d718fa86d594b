/*
 * Wraps the course main layout, a view pager with a tab strip and a divider, in typed fields
 * without evaluating any data expressions. The static table places each id-bearing view in a slot,
 * and the constructor fills a 4-slot array through mapBindings before casting the slots into
 * fields. Flag handling follows the base class's rebind cycle: invalidateAll sets the flag word,
 * and executeBindings clears it under the same lock.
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
import android.widget.RelativeLayout;

import com.selberix.jxb.course.R;

public class XdCourseActivityCourseMainBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = 
    null;
        @Nullable
    private static final SparseIntArray sViewsWithIds = 
    new SparseIntArray();
        static {
        // The slot numbers belong to this class alone: here the pager sits in slot 1 and the tabs
        // in slot 3.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.tabs, 3);
    }
    // views
    @NonNull
    public final View divider;
    /**
     * All bits are set at first, so a pending pass is reported from construction onward.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewPager;
    
    
    
    public XdCourseActivityCourseMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 4 covers slots 0 to 3, which are the root plus the three listed ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root carries the layout tag that bind checked; clearing it here leaves the root's
        // tag free for other uses.
        this.mboundView0.setTag(null);
        this.tabs = (TabLayout) bindings[3];
        this.viewPager = (ViewPager) bindings[1];
        
        // This lets DataBindingUtil.getBinding find this instance from the root view.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns false for every id because the binding was built with zero observed fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    
    /**
     * Only resets the flag word under the lock, because the layout has no expressions to apply.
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
    public static XdCourseActivityCourseMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseActivityCourseMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes through bind, so a layout whose root tag does not match throws RuntimeException
        // here.
        return bind(inflater.inflate(com.selberix.fspackage.R.layout.xd_course_activity_course_main, null, false), bindingComponent);
    }
	
    @NonNull
    public static XdCourseActivityCourseMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseActivityCourseMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource comes from com.selberix.fspackage.R, while the view ids come from
        // this module's R.
        return (XdCourseActivityCourseMainBinding)DataBindingUtil.inflate(inflater, com.selberix.fspackage.R.layout.xd_course_activity_course_main, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static XdCourseActivityCourseMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XdCourseActivityCourseMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag names this layout with the suffix _0 for its root; any other tag,
        // including none, is rejected.
        if (!"layout/xd_course_activity_course_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new XdCourseActivityCourseMainBinding(bindingComponent, view);
    }
}
