/*
 * Attaches the six view fields of a CreateClassActivity to views found by resource id under a root
 * view, as a butterknife Unbinder, and clears them again in unbind. The target reference is kept
 * only until unbind, which throws if it is called a second time.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class CreateClassActivity_ViewBinding implements Unbinder {
  private CreateClassActivity target;

  @UiThread
  public CreateClassActivity_ViewBinding(CreateClassActivity target, View source) {
    this.target = target;

    // A lookup throws with the field named in its message if the layout lacks the id or the view
    // has another type.
    target.etGrade = Utils.findRequiredViewAsType(source, R.id.et_grade, "field 'etGrade'", TextView.class);
    target.lineGrade = Utils.findRequiredViewAsType(source, R.id.line_grade, "field 'lineGrade'", TextView.class);
    target.rlGrade = Utils.findRequiredViewAsType(source, R.id.rl_grade, "field 'rlGrade'", RelativeLayout.class);
    target.etClassName = Utils.findRequiredViewAsType(source, R.id.et_class_name, "field 'etClassName'", EditText.class);
    target.lineClassName = Utils.findRequiredViewAsType(source, R.id.line_class_name, "field 'lineClassName'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind hit the check above, and the fields
    // below are then nulled through the local copy.
    this.target = null;

    target.etGrade = null;
    target.lineGrade = null;
    target.rlGrade = null;
    target.etClassName = null;
    target.lineClassName = null;
    target.btnStart = null;
  }
}
