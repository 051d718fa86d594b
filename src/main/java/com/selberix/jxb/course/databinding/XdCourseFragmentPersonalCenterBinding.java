/*
 * Collects the personal center layout's avatar, user name, purchased and favorite course sections,
 * favorite count, menu list and root into final typed fields. The only way in is inflate or bind,
 * which verify the root's layout tag before the constructor maps seven slots in one pass over the
 * tree. No variables or observed fields are declared, so the rebind cycle amounts to a dirty flag
 * set by invalidateAll and cleared by executeBindings under the instance lock.
 */
package com.selberix.jxb.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selberix.jxb.course.R;

/**
 * View holder for the personal center layout: the user header, the purchased and favorite
 * course entries and the menu list.
 */
public class XdCourseFragmentPersonalCenterBinding extends ViewDataBinding {
    /**
     * No included layouts in this one.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = 
    null;
        @Nullable
    private static final SparseIntArray sViewsWithIds = 
    new SparseIntArray();
        static {
        // Slot 0, the root, is found by its layout tag; the other slots by id.
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_username, 2);
        sViewsWithIds.put(R.id.cl_purchased_courses, 3);
        sViewsWithIds.put(R.id.cl_favorite_courses, 4);
        sViewsWithIds.put(R.id.tv_favorite_count, 5);
        sViewsWithIds.put(R.id.rv_menu, 6);
    }
    @NonNull
    public final ConstraintLayout clFavoriteCourses;
    @NonNull
    public final ConstraintLayout clPurchasedCourses;
    @NonNull
    public final ImageView ivAvatar;
    /**
     * Every bit set at creation; 0x1 after the constructor, 0 after executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvMenu;
    @NonNull
    public final TextView tvFavoriteCount;
    @NonNull
    public final TextView tvUsername;

    public XdCourseFragmentPersonalCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six ids at 1 through 6, in the order they were put in
        // the map, so iv_avatar is 1 and rv_menu is 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.clFavoriteCourses = (ConstraintLayout) bindings[4];
        this.clPurchasedCourses = (ConstraintLayout) bindings[3];
        this.ivAvatar = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag means this root cannot pass bind's check again.
        this.mboundView0.setTag(null);
        this.rvMenu = (RecyclerView) bindings[6];
        this.tvFavoriteCount = (TextView) bindings[5];
        this.tvUsername = (TextView) bindings[2];
        
        // Registers the binding on the root for lookup by the library.
        setRootTag(root);
        // The binding begins with a rebind pending.
        invalidateAll();
    }
    
    /**
     * Locks to set the single bit, then schedules executeBindings through requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    /**
     * True from any invalidation until the next executeBindings sets the flag to 0.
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
     * Nothing is observed, so every field change reports false and schedules no rebind.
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
     * Reads and clears the flags in one locked step; no text, image or list is filled here, which
     * leaves populating these views to the caller.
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
     * Ignores the id and value and reports true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }    
    
    /**
     * Default component form.
     */
    @NonNull
    public static XdCourseFragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseFragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Creates a detached root and validates it through bind.
        return bind(inflater.inflate(com.selberix.fspackage.R.layout.xd_course_fragment_personal_center, null, false), bindingComponent);
    }
	
    @NonNull
    public static XdCourseFragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Delegates to the library, which attaches only when asked and returns the binding cast to
     * this class.
     */
    @NonNull
    public static XdCourseFragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (XdCourseFragmentPersonalCenterBinding)DataBindingUtil.inflate(inflater, com.selberix.fspackage.R.layout.xd_course_fragment_personal_center, root, attachToRoot, bindingComponent);
    }
    
    /**
     * Default component form of bind.
     */
    @NonNull
    public static XdCourseFragmentPersonalCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root whose layout tag is still in place.
     */
    @NonNull
    public static XdCourseFragmentPersonalCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other tag fails.
        if (!"layout/xd_course_fragment_personal_center_0".equals(view.getTag())) {
            // The message reports the tag found, null if the view had none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Maps the seven views and leaves the binding dirty.
        return new XdCourseFragmentPersonalCenterBinding(bindingComponent, view);
    }
}
