/*
 * Connects InputClassCodeActivity's four view fields to the views of a layout and clears them
 * again. The constructor looks up each id in source, checks its type, and stores it in the
 * activity. unbind nulls the same fields and drops its reference to the activity.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class InputClassCodeActivity_ViewBinding implements Unbinder {
  private InputClassCodeActivity target;

  @UiThread
  public InputClassCodeActivity_ViewBinding(InputClassCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or has another type,
    // so layout ids and field types must change together.
    target.mTextlayout = Utils.findRequiredViewAsType(source, R.id.textlayout, "field 'mTextlayout'", TextInputLayout.class);
    target.mBtnInputclasscodeNext = Utils.findRequiredViewAsType(source, R.id.btn_inputclasscode_next, "field 'mBtnInputclasscodeNext'", Button.class);
    target.mTvInputTips = Utils.findRequiredViewAsType(source, R.id.tv_input_tips, "field 'mTvInputTips'", TextView.class);
    target.mLvInputclassSelectclass = Utils.findRequiredViewAsType(source, R.id.lv_inputclass_selectclass, "field 'mLvInputclassSelectclass'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputClassCodeActivity target = this.target;
    // A second unbind throws rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextlayout = null;
    target.mBtnInputclasscodeNext = null;
    target.mTvInputTips = null;
    target.mLvInputclassSelectclass = null;
  }
}
