/*
 * Wraps the inflated course detail layout in typed view fields; no data expressions are evaluated.
 * The static id table assigns each view that has an id to a slot in an array. The constructor
 * calls mapBindings once to fill a 28-slot array from the inflated tree and casts each slot into
 * its field. The two-argument inflate and bind check the root's layout tag before constructing,
 * while the ViewGroup overloads hand the work to DataBindingUtil.inflate. One dirty-flag word,
 * guarded by the instance lock, records whether a rebind pass is still pending.
 */
package com.selberix.jxb.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.ijk.widget.media.IjkVideoView;

public class XdCourseActivityCourseDetailBinding extends ViewDataBinding {
    /**
     * Null means no included layout in this tree brings its own binding, so mapBindings gets no
     * include table to resolve.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = 
    null;
        /**
         * Maps a view resource id to its slot in the bindings array; only slots 3 to 27 are listed
         * here, because slots 0 to 2 are found by their layout tags instead.
         */
        @Nullable
    private static final SparseIntArray sViewsWithIds = 
    new SparseIntArray();
        static {
        // For example, the view whose id is cl_mini_container lands in bindings[3], which the
        // constructor reads back as clMiniContainer.
        sViewsWithIds.put(R.id.cl_mini_container, 3);
        // Some ids come from com.selberix.fspackage.R instead of the module's own R. Each id must
        // exist in the inflated layout, or its slot is not filled.
        sViewsWithIds.put(com.selberix.fspackage.R.id.video_view, 4);
        sViewsWithIds.put(R.id.cl_content, 5);
        sViewsWithIds.put(R.id.rg_indicator, 6);
        sViewsWithIds.put(com.selberix.fspackage.R.id.rb_course_inventory, 7);
        sViewsWithIds.put(com.selberix.fspackage.R.id.rb_course_abstract, 8);
        sViewsWithIds.put(R.id.container_course_abstract, 9);
        sViewsWithIds.put(R.id.cl_course_info, 10);
        sViewsWithIds.put(com.selberix.fspackage.R.id.tv_course_name, 11);
        sViewsWithIds.put(R.id.tv_teacher_name_label, 12);
        sViewsWithIds.put(com.selberix.fspackage.R.id.tv_teacher_name, 13);
        sViewsWithIds.put(com.selberix.fspackage.R.id.tv_browse_count, 14);
        sViewsWithIds.put(R.id.tv_course_price, 15);
        sViewsWithIds.put(R.id.tv_course_description, 16);
        sViewsWithIds.put(R.id.container_course_inventory, 17);
        sViewsWithIds.put(R.id.rv_chapters, 18);
        sViewsWithIds.put(R.id.btn_consult, 19);
        sViewsWithIds.put(R.id.iv_consult, 20);
        sViewsWithIds.put(R.id.btn_favorite, 21);
        sViewsWithIds.put(R.id.cb_favorite, 22);
        sViewsWithIds.put(R.id.btn_purchase, 23);
        sViewsWithIds.put(R.id.cl_fullscreen_container, 24);
        sViewsWithIds.put(com.selberix.fspackage.R.id.toolbar, 25);
        sViewsWithIds.put(com.selberix.fspackage.R.id.iv_toolbar_back, 26);
        sViewsWithIds.put(R.id.iv_toolbar_search, 27);
    }
    // views
    @NonNull
    public final ConstraintLayout btnConsult;
    @NonNull
    public final ConstraintLayout btnFavorite;
    @NonNull
    public final TextView btnPurchase;
    @NonNull
    public final CheckBox cbFavorite;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final ConstraintLayout clCourseInfo;
    @NonNull
    public final ConstraintLayout clFullscreenContainer;
    @NonNull
    public final ConstraintLayout clMiniContainer;
    @NonNull
    public final NestedScrollView containerCourseAbstract;
    @NonNull
    public final NestedScrollView containerCourseInventory;
    @NonNull
    public final ImageView ivConsult;
    @NonNull
    public final ImageView ivToolbarBack;
    @NonNull
    public final ImageView ivToolbarSearch;
    @NonNull
    public final LinearLayout llBottomOperation;
    /**
     * Starts as -1, with all 64 bits set, so hasPendingBindings is already true before the
     * constructor's invalidateAll narrows the word to 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final RadioButton rbCourseAbstract;
    @NonNull
    public final RadioButton rbCourseInventory;
    @NonNull
    public final RadioGroup rgIndicator;
    @NonNull
    public final RecyclerView rvChapters;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvBrowseCount;
    @NonNull
    public final TextView tvCourseDescription;
    @NonNull
    public final TextView tvCourseName;
    @NonNull
    public final TextView tvCoursePrice;
    @NonNull
    public final TextView tvTeacherName;
    @NonNull
    public final TextView tvTeacherNameLabel;
    @NonNull
    public final IjkVideoView videoView;
    
    
    
    /**
     * Runs once per inflated root, and assigns every final field before anything else touches the
     * instance.
     */
    public XdCourseActivityCourseDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable fields this binding watches; zero matches
        // onFieldChange, which handles none.
        super(bindingComponent, root, 0);
        // The size 28 is one more than the highest slot, 27 (iv_toolbar_search); a new id given
        // slot 28 needs this count raised too, or the write into the array goes out of bounds.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        // Each cast assumes the widget type in the layout; if the layout changes a widget's type,
        // this line throws ClassCastException.
        this.btnConsult = (ConstraintLayout) bindings[19];
        this.btnFavorite = (ConstraintLayout) bindings[21];
        this.btnPurchase = (TextView) bindings[23];
        this.cbFavorite = (CheckBox) bindings[22];
        this.clContent = (ConstraintLayout) bindings[5];
        this.clCourseInfo = (ConstraintLayout) bindings[10];
        this.clFullscreenContainer = (ConstraintLayout) bindings[24];
        this.clMiniContainer = (ConstraintLayout) bindings[3];
        this.containerCourseAbstract = (NestedScrollView) bindings[9];
        this.containerCourseInventory = (NestedScrollView) bindings[17];
        this.ivConsult = (ImageView) bindings[20];
        this.ivToolbarBack = (ImageView) bindings[26];
        this.ivToolbarSearch = (ImageView) bindings[27];
        // Slots 1 and 2 have no id entry and come from their binding tags, so the tag is cleared
        // afterwards to leave it free for app code.
        this.llBottomOperation = (LinearLayout) bindings[2];
        this.llBottomOperation.setTag(null);
        // Slot 0 is always the root view passed in.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rbCourseAbstract = (RadioButton) bindings[8];
        this.rbCourseInventory = (RadioButton) bindings[7];
        this.rgIndicator = (RadioGroup) bindings[6];
        this.rvChapters = (RecyclerView) bindings[18];
        this.toolbar = (Toolbar) bindings[25];
        this.tvBrowseCount = (TextView) bindings[14];
        this.tvCourseDescription = (TextView) bindings[16];
        this.tvCourseName = (TextView) bindings[11];
        this.tvCoursePrice = (TextView) bindings[15];
        this.tvTeacherName = (TextView) bindings[13];
        this.tvTeacherNameLabel = (TextView) bindings[12];
        this.videoView = (IjkVideoView) bindings[4];
        
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Schedules the first pass only after every field is assigned.
        invalidateAll();
    }
    
    /**
     * Sets the flag word to a single bit under the lock, then asks the base class to schedule
     * executeBindings; the same lock guards the read-and-clear there.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    /**
     * True until executeBindings has cleared the flags, whether they were set by the initial -1 or
     * by invalidateAll.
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
     * Returns false for every local field id, so no change to an observed object ever triggers a
     * rebind here.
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
     * Takes and zeroes the flags atomically under the lock; with no expressions in the layout,
     * that reset is all a pass does.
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
     * Reports true for every variableId and keeps no value, since the layout declares no variables
     * to hold.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }    
    
    /**
     * Uses the process-wide default component when the caller supplies none.
     */
    @NonNull
    public static XdCourseActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root's tag
        // check also covers this path.
        return bind(inflater.inflate(com.selberix.fspackage.R.layout.xd_course_activity_course_detail, null, false), bindingComponent);
    }
	
    @NonNull
    public static XdCourseActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static XdCourseActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The result is cast to this class, which holds only if DataBindingUtil resolves this
        // layout to this binding type.
        return (XdCourseActivityCourseDetailBinding)DataBindingUtil.inflate(inflater, com.selberix.fspackage.R.layout.xd_course_activity_course_detail, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static XdCourseActivityCourseDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XdCourseActivityCourseDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the literal side also handles a view with no tag: that case fails too,
        // and the message shows "null".
        if (!"layout/xd_course_activity_course_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new XdCourseActivityCourseDetailBinding(bindingComponent, view);
    }
}
