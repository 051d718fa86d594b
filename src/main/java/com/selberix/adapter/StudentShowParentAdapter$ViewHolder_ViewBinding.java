/*
 * Binds a StudentShowParentAdapter row's time text, title, message and medal image by id, casting
 * each to its declared type, and nulls all four on unbind. The stored target is cleared first, so
 * a second unbind throws.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class StudentShowParentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentShowParentAdapter.ViewHolder target;

  @UiThread
  public StudentShowParentAdapter$ViewHolder_ViewBinding(StudentShowParentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The view under classcircle_item_message_iv_dot is bound as a TextView, and the adapter
    // writes the publish time into it.
    target.classcircleItemMessageIvDot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_iv_dot, "field 'classcircleItemMessageIvDot'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentShowParentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classcircleItemMessageIvDot = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivMedal = null;
  }
}
