/*
 * Binds the date TextView of a StudentShowParentAdapter date header and nulls it on unbind. unbind
 * clears the target first, so calling it twice throws IllegalStateException.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class StudentShowParentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private StudentShowParentAdapter.HeaderViewHolder target;

  @UiThread
  public StudentShowParentAdapter$HeaderViewHolder_ViewBinding(StudentShowParentAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.classcircleItemMessageHeaderTvDate = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_header_tv_date, "field 'classcircleItemMessageHeaderTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentShowParentAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classcircleItemMessageHeaderTvDate = null;
  }
}
