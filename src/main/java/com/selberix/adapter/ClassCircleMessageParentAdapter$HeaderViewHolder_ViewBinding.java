/*
 * Binds the single date TextView of the HeaderViewHolder in ClassCircleMessageParentAdapter on
 * construction, and nulls it again on unbind, which may run only once.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

/**
 * 描述:日期信息类型
 */

public class ClassCircleMessageParentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ClassCircleMessageParentAdapter.HeaderViewHolder target;

  @UiThread
  public ClassCircleMessageParentAdapter$HeaderViewHolder_ViewBinding(ClassCircleMessageParentAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the header layout lacks this id or the view there is not a
    // TextView.
    target.classcircleItemMessageHeaderTvDate = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_header_tv_date, "field 'classcircleItemMessageHeaderTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageParentAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first makes a repeated unbind fail at the check above.
    this.target = null;

    target.classcircleItemMessageHeaderTvDate = null;
  }
}
