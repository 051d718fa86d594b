/*
 * Copies six views from a MyViewPointActicity layout into that activity's fields, and clears them
 * again. The constructor looks up each view by id in the source view with
 * Utils.findRequiredViewAsType, which checks the view's type. unbind nulls the same six fields and
 * drops the target reference, so it can run once per binding.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.TextProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyViewPointActicity_ViewBinding implements Unbinder {
  private MyViewPointActicity target;

  @UiThread
  public MyViewPointActicity_ViewBinding(MyViewPointActicity target, View source) {
    this.target = target;

    // If an id is missing or has the wrong type, the lookup throws with the quoted field name in
    // its message, so the layout must contain all six views.
    target.mMyviewpointAvator = Utils.findRequiredViewAsType(source, R.id.myviewpoint_avator, "field 'mMyviewpointAvator'", CircleImageView.class);
    target.mTextView37 = Utils.findRequiredViewAsType(source, R.id.textView37, "field 'mTextView37'", TextView.class);
    target.mTmyviewpointLevel = Utils.findRequiredViewAsType(source, R.id.tmyviewpoint_level, "field 'mTmyviewpointLevel'", TextView.class);
    target.mIvmyviewpointIconWen = Utils.findRequiredViewAsType(source, R.id.ivmyviewpoint_icon_wen, "field 'mIvmyviewpointIconWen'", ImageView.class);
    target.mMyviewpiprogressBar = Utils.findRequiredViewAsType(source, R.id.myviewpiprogressBar, "field 'mMyviewpiprogressBar'", TextProgressBar.class);
    target.mMyviewpiprogressBarId = Utils.findRequiredViewAsType(source, R.id.myviewpiprogressBar_id, "field 'mMyviewpiprogressBarId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyViewPointActicity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyviewpointAvator = null;
    target.mTextView37 = null;
    target.mTmyviewpointLevel = null;
    target.mIvmyviewpointIconWen = null;
    target.mMyviewpiprogressBar = null;
    target.mMyviewpiprogressBarId = null;
  }
}
