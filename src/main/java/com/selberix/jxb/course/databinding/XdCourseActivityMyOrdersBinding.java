/*
 * Holds direct references to the views of the my orders layout after one walk of the view tree, so
 * callers use tabs and viewPager without looking them up. Every static inflate and bind overload
 * ends in the constructor, which maps the root and the id views into slots and attaches the
 * binding to the root. No variables are kept, so invalidateAll sets the dirty flag and
 * executeBindings clears it without writing anything to a view.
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

/**
 * View holder for the my orders layout: the order tabs above their pages.
 */
public class XdCourseActivityMyOrdersBinding extends ViewDataBinding {
    /**
     * No layouts come in through include tags, so mapBindings is handed null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = 
    null;
        /**
         * Maps each view id to its slot in the array that mapBindings returns; the slot numbers
         * must match the indexes the constructor reads.
         */
        @Nullable
    private static final SparseIntArray sViewsWithIds = 
    new SparseIntArray();
        static {
        // Slot 0, the root, is found by its layout tag; the other slots by id.
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }
    /**
     * Starts at -1, all bits set, so the binding counts as pending even before its first
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewPager;

    public XdCourseActivityMyOrdersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed fields, zero here, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Walks the tree once and fills 3 slots: 0 is the root, 1 the tab layout, 2 the pager; an
        // id missing from the layout leaves its slot and field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag was needed only to find the root, so it is cleared now that the slots are
        // mapped.
        this.mboundView0.setTag(null);
        this.tabs = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        
        // Stores this binding on the root view so it can be found from that view later, as
        // DataBindingUtil.getBinding does.
        setRootTag(root);
        // Sets one dirty bit and asks for a rebind, which ends in executeBindings.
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
            // True from construction until executeBindings runs, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change is reported as not handled.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting the flag under the lock keeps a concurrent invalidateAll from
        // being lost; with no variables there is nothing to push to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps no variables: the id and value are ignored, and true comes back for any id.
        boolean variableSet = true;
            return variableSet;
    }    
    
    @NonNull
    public static XdCourseActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the root tag.
        return bind(inflater.inflate(com.selberix.fspackage.R.layout.xd_course_activity_my_orders, null, false), bindingComponent);
    }
	
    @NonNull
    public static XdCourseActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds in one step and attaches to root when attachToRoot is
        // true; the cast fails if the layout maps to another binding class.
        return (XdCourseActivityMyOrdersBinding)DataBindingUtil.inflate(inflater, com.selberix.fspackage.R.layout.xd_course_activity_my_orders, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static XdCourseActivityMyOrdersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XdCourseActivityMyOrdersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other tag fails.
        if (!"layout/xd_course_activity_my_orders_0".equals(view.getTag())) {
            // The message shows the tag that was found, which is null for an untagged view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new XdCourseActivityMyOrdersBinding(bindingComponent, view);
    }
}
