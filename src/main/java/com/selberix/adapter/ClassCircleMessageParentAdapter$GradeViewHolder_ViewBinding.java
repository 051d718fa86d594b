/*
 * Binds the GradeViewHolder of ClassCircleMessageParentAdapter to seven views of its item layout,
 * found by id and cast to the field types. unbind clears the stored holder and then nulls those
 * fields so the holder stops referencing the layout. unbind can succeed only once, after the
 * constructor has run.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

/**
 * 描述: 成绩信息
 */

public class ClassCircleMessageParentAdapter$GradeViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind. Null afterwards.
   */
  private ClassCircleMessageParentAdapter.GradeViewHolder target;

  /**
   * Must run on the main thread. source is the row view whose subtree holds all seven ids.
   */
  @UiThread
  public ClassCircleMessageParentAdapter$GradeViewHolder_ViewBinding(ClassCircleMessageParentAdapter.GradeViewHolder target, View source) {
    this.target = target;

    target.classcircleItemMessageIvDot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_iv_dot, "field 'classcircleItemMessageIvDot'", ImageView.class);
    target.classcircleItemTvGradeTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_grade_title, "field 'classcircleItemTvGradeTitle'", TextView.class);
    // Both the field and the id keep the spelling classcircl, without the e. Renaming only one
    // side breaks either this reference or the lookup.
    target.classcirclItemTvGradeTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_grade_time, "field 'classcirclItemTvGradeTime'", TextView.class);
    target.classcircleItemTvGradeContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_grade_content, "field 'classcircleItemTvGradeContent'", TextView.class);
    target.classcircleItemTvGradeRead = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_grade_read, "field 'classcircleItemTvGradeRead'", TextView.class);
    // The content and root ids must be RelativeLayout in the grade layout. Otherwise the lookup
    // throws, naming the field.
    target.classcircleItemRlContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_content, "field 'classcircleItemRlContent'", RelativeLayout.class);
    target.classcircleItemMessageRlRoot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_rl_root, "field 'classcircleItemMessageRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageParentAdapter.GradeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.classcircleItemMessageIvDot = null;
    target.classcircleItemTvGradeTitle = null;
    target.classcirclItemTvGradeTime = null;
    target.classcircleItemTvGradeContent = null;
    target.classcircleItemTvGradeRead = null;
    target.classcircleItemRlContent = null;
    target.classcircleItemMessageRlRoot = null;
  }
}
