/*
 * Binds the seven views that SubjectScoreAtTeacherActivity declares with @BindView. The
 * constructor looks up the tabs, the pager, the content container ll_1 and the four parts of the
 * empty view by id under source, and stores each in the target. unbind nulls the same seven
 * fields.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class SubjectScoreAtTeacherActivity_ViewBinding implements Unbinder {
  private SubjectScoreAtTeacherActivity target;

  @UiThread
  public SubjectScoreAtTeacherActivity_ViewBinding(SubjectScoreAtTeacherActivity target,
      View source) {
    // The target is kept only so that unbind can clear this same activity's fields later.
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.btnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
    // The activity toggles emptyRoot and ll1 as alternatives, so both must exist in the layout. A
    // missing id or a different view type makes its lookup throw.
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'emptyRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectScoreAtTeacherActivity target = this.target;
    // Guards against a second unbind: after the first call target is null, and clearing twice
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ll1 = null;
    target.ivEmptyIcon = null;
    target.tvEmptyTitle = null;
    target.btnEmptySure = null;
    target.emptyRoot = null;
  }
}
