/*
 * Connects StudentDetailActivity's annotated view fields to the views under a given root and
 * releases them again. The constructor looks up each of the nine ids in source, checking presence
 * and type, and stores it on target; unbind sets the same nine fields to null. The target
 * reference is dropped before the fields are cleared, so a second unbind throws
 * IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollListView;

public class StudentDetailActivity_ViewBinding implements Unbinder {
  private StudentDetailActivity target;

  @UiThread
  public StudentDetailActivity_ViewBinding(StudentDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing from source or
    // the view has a different type.
    target.tvStuName = Utils.findRequiredViewAsType(source, R.id.tv_stu_name, "field 'tvStuName'", TextView.class);
    target.tvStuFamily = Utils.findRequiredViewAsType(source, R.id.tv_stu_family, "field 'tvStuFamily'", TextView.class);
    target.nslFamilyMember = Utils.findRequiredViewAsType(source, R.id.nsl_family_member, "field 'nslFamilyMember'", NoScrollListView.class);
    target.btnAlterStuName = Utils.findRequiredViewAsType(source, R.id.btn_alter_stu_name, "field 'btnAlterStuName'", Button.class);
    target.btnDeleteStu = Utils.findRequiredViewAsType(source, R.id.btn_delete_stu, "field 'btnDeleteStu'", Button.class);
    target.tvBindingCode = Utils.findRequiredViewAsType(source, R.id.tv_binding_code, "field 'tvBindingCode'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.llFamilyMember = Utils.findRequiredViewAsType(source, R.id.ll_family_member, "field 'llFamilyMember'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null.
    StudentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStuName = null;
    target.tvStuFamily = null;
    target.nslFamilyMember = null;
    target.btnAlterStuName = null;
    target.btnDeleteStu = null;
    target.tvBindingCode = null;
    target.ivShare = null;
    target.llFamilyMember = null;
    target.rlRoot = null;
  }
}
