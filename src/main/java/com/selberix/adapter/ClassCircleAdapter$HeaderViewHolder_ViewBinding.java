/*
 * Fills the header holder's date text view from a source view, and clears it again on unbind. The
 * constructor finds the required view by its id, casts it to TextView and stores it on the target.
 * Unbind can only succeed once, because it drops the target reference and then nulls the field.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ClassCircleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ClassCircleAdapter.HeaderViewHolder target;

  @UiThread
  public ClassCircleAdapter$HeaderViewHolder_ViewBinding(ClassCircleAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.classcircleItemMessageHeaderTvDate = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_header_tv_date, "field 'classcircleItemMessageHeaderTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds the target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classcircleItemMessageHeaderTvDate = null;
  }
}
