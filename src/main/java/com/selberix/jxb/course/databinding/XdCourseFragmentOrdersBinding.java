/*
 * Exposes the orders layout's root, refresh layout and order list through final typed fields
 * filled once at construction. inflate and bind guard the constructor with a layout-tag check,
 * after which one mapBindings pass fills three slots. The class binds no variables and observes
 * nothing, so its rebind methods only set and clear a dirty flag under the instance lock.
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

/**
 * View holder for the orders layout: a refresh layout wrapping the list of orders.
 */
public class XdCourseFragmentOrdersBinding extends ViewDataBinding {
    /**
     * Null since the layout has no includes.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = 
    null;
        @Nullable
    private static final SparseIntArray sViewsWithIds = 
    new SparseIntArray();
        static {
        // Slot 0, the root, is found by its layout tag; the other slots by id.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.rv_orders, 2);
    }
    /**
     * Begins fully set; becomes 0x1 in the constructor and 0 after a rebind.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvOrders;

    public XdCourseFragmentOrdersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slot 1 refresh_layout and slot 2 rv_orders.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the tag gone, a second bind on this root throws.
        this.mboundView0.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        this.rvOrders = (RecyclerView) bindings[2];
        
        // Makes the binding retrievable from its root view.
        setRootTag(root);
        invalidateAll();
    }
    
    /**
     * Sets the flag under the lock, then requests a rebind from the library.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    /**
     * Nonzero flags mean executeBindings has not yet run since the last invalidation.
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
    
    /**
     * Returns false for any id; no fields were registered for observation.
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
     * The locked swap consumes pending work once; nothing else is bound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    /**
     * No variables to set; returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }    
    
    /**
     * Default component variant.
     */
    @NonNull
    public static XdCourseFragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseFragmentOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, then checked and bound by bind.
        return bind(inflater.inflate(com.selberix.fspackage.R.layout.xd_course_fragment_orders, null, false), bindingComponent);
    }
	
    @NonNull
    public static XdCourseFragmentOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * The library handles inflation and optional attach; the cast expects this binding class.
     */
    @NonNull
    public static XdCourseFragmentOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (XdCourseFragmentOrdersBinding)DataBindingUtil.inflate(inflater, com.selberix.fspackage.R.layout.xd_course_fragment_orders, root, attachToRoot, bindingComponent);
    }
    
    /**
     * Binds an existing root with the default component.
     */
    @NonNull
    public static XdCourseFragmentOrdersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XdCourseFragmentOrdersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other tag fails.
        if (!"layout/xd_course_fragment_orders_0".equals(view.getTag())) {
            // Any other tag, including null, ends in this exception with the tag in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new XdCourseFragmentOrdersBinding(bindingComponent, view);
    }
}
