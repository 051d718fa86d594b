/*
 * Binds the five view fields of a CreateStudentActivity to views found by resource id under a root
 * view, as a butterknife Unbinder, and clears them in unbind. The target is held only until the
 * first unbind; a second call throws IllegalStateException.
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

public class CreateStudentActivity_ViewBinding implements Unbinder {
  private CreateStudentActivity target;

  @UiThread
  public CreateStudentActivity_ViewBinding(CreateStudentActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the field named in its
    // message, so layout mismatches show up at bind time.
    target.mTvClassatschoold = Utils.findRequiredViewAsType(source, R.id.tv_classatschoold, "field 'mTvClassatschoold'", TextView.class);
    target.mRlRelationship = Utils.findRequiredViewAsType(source, R.id.rl_relationship, "field 'mRlRelationship'", RelativeLayout.class);
    target.mEtStudentname = Utils.findRequiredViewAsType(source, R.id.et_studentname, "field 'mEtStudentname'", EditText.class);
    target.mEtCreatestuRelationship = Utils.findRequiredViewAsType(source, R.id.et_createstu_relationship, "field 'mEtCreatestuRelationship'", TextView.class);
    target.mBtnFinishCreatestudent = Utils.findRequiredViewAsType(source, R.id.btn_finish_createstudent, "field 'mBtnFinishCreatestudent'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no references to the views, and code that touches
    // them later gets null.
    target.mTvClassatschoold = null;
    target.mRlRelationship = null;
    target.mEtStudentname = null;
    target.mEtCreatestuRelationship = null;
    target.mBtnFinishCreatestudent = null;
  }
}
