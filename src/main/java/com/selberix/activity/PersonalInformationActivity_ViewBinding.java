/*
 * Binds thirteen views of PersonalInformationActivity by id in the constructor, from the head
 * portrait row to the two staging fields, and nulls each of them in unbind. A lookup throws if its
 * id is absent or the view has another type, so the layout must contain all thirteen. unbind
 * clears target before nulling the fields, so it can run only once; a second call throws
 * IllegalStateException. The activity reads these fields in onCreate, so binding must finish
 * before they are used.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target,
      View source) {
    this.target = target;

    // Each string names the field for the exception message if that lookup fails.
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.rlHeadPortrait = Utils.findRequiredViewAsType(source, R.id.rl_head_portrait, "field 'rlHeadPortrait'", RelativeLayout.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", TextView.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'ivBirthday'", TextView.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    // The staging fields ivPreDate and ivPreSex are bound like the visible rows, so they must also
    // exist in the layout.
    target.ivPreDate = Utils.findRequiredViewAsType(source, R.id.iv_pre_date, "field 'ivPreDate'", TextView.class);
    target.ivPreSex = Utils.findRequiredViewAsType(source, R.id.iv_pre_sex, "field 'ivPreSex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivHeadPortrait = null;
    target.rlHeadPortrait = null;
    target.ivName = null;
    target.rlName = null;
    target.ivPhone = null;
    target.rlPhone = null;
    target.ivSex = null;
    target.rlSex = null;
    target.ivBirthday = null;
    target.rlBirthday = null;
    target.rlChangePassword = null;
    target.ivPreDate = null;
    target.ivPreSex = null;
  }
}
