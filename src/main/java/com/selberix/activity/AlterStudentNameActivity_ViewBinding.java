/*
 * Links AlterStudentNameActivity's etName field to R.id.et_name for ButterKnife, and clears it on
 * unbind. It uses the same id as AlterNameActivity, since both screens load activity_alter_name.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class AlterStudentNameActivity_ViewBinding implements Unbinder {
  private AlterStudentNameActivity target;

  @UiThread
  public AlterStudentNameActivity_ViewBinding(AlterStudentNameActivity target, View source) {
    this.target = target;

    // This throws if the view is missing or is not an EditText.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterStudentNameActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
  }
}
