/*
 * Wraps the favorite courses layout, a refresh container around a RecyclerView, in typed fields,
 * with no data expressions to evaluate. mapBindings fills a 3-slot array from the inflated root,
 * guided by the static id table, and the constructor casts each slot into its field. Entry is
 * through inflate or bind, and the two-argument inflate and bind check that the root's layout tag
 * matches before constructing. A single dirty-flag word, guarded by the instance lock, tracks
 * whether a rebind is pending between invalidateAll and executeBindings.
 */
package com.selberix.jxb.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.view.SmartRefreshLayout;

public class XdCourseActivityFavoriteCoursesBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = 
    null;
        @Nullable
    private static final SparseIntArray sViewsWithIds = 
    new SparseIntArray();
        static {
        // Slot 1 must hold a view of type SmartRefreshLayout, from com.selberix.jxb.course.view;
        // the constructor's cast depends on it.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.rv_favorite_courses, 2);
    }
    /**
     * Set to -1 so every bit reads as dirty until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvFavoriteCourses;

    /**
     * Builds the field set once per root view; no field is reassigned afterwards.
     */
    public XdCourseActivityFavoriteCoursesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots hold the root in slot 0 and the two id-mapped views in slots 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped, so later tag checks on this view
        // do not see it.
        this.mboundView0.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        this.rvFavoriteCourses = (RecyclerView) bindings[2];
        
        // Records this binding on the root, so looking up the binding from the view returns this
        // object.
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind pass.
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
     * Always false, because zero local fields were registered with the base class.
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
     * The lock makes the read and the zeroing one step against concurrent invalidateAll calls.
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
    public static XdCourseActivityFavoriteCoursesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseActivityFavoriteCoursesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The null parent means no layout params from a container are applied to the root while
        // inflating.
        return bind(inflater.inflate(com.selberix.fspackage.R.layout.xd_course_activity_favorite_courses, null, false), bindingComponent);
    }
	
    @NonNull
    public static XdCourseActivityFavoriteCoursesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseActivityFavoriteCoursesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast requires DataBindingUtil to map this layout id to this binding class.
        return (XdCourseActivityFavoriteCoursesBinding)DataBindingUtil.inflate(inflater, com.selberix.fspackage.R.layout.xd_course_activity_favorite_courses, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static XdCourseActivityFavoriteCoursesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XdCourseActivityFavoriteCoursesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with no tag, or a tag for a different layout, fails here with the tag's value in
        // the message.
        if (!"layout/xd_course_activity_favorite_courses_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new XdCourseActivityFavoriteCoursesBinding(bindingComponent, view);
    }
}
