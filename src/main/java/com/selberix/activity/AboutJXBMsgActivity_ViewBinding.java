/*
 * Connects AboutJXBMsgActivity's view fields to the views inside source, and later clears them.
 * The constructor looks each view up by id and casts it to the field's type. unbind nulls the same
 * fields and drops the target, so it may run only once per binding.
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

public class AboutJXBMsgActivity_ViewBinding implements Unbinder {
  private AboutJXBMsgActivity target;

  @UiThread
  public AboutJXBMsgActivity_ViewBinding(AboutJXBMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.ivAboutHead = Utils.findRequiredViewAsType(source, R.id.iv_about_header, "field 'ivAboutHead'", ImageView.class);
    target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", TextView.class);
    target.tvAboutCheckversionStatus = Utils.findRequiredViewAsType(source, R.id.tv_about_checkversionStatus, "field 'tvAboutCheckversionStatus'", TextView.class);
    target.functionInfo = Utils.findRequiredViewAsType(source, R.id.rl_about_function_info, "field 'functionInfo'", RelativeLayout.class);
    target.checkVersion = Utils.findRequiredViewAsType(source, R.id.rl_about_checkversion, "field 'checkVersion'", RelativeLayout.class);
    target.toScore = Utils.findRequiredViewAsType(source, R.id.rl_about_toScore, "field 'toScore'", RelativeLayout.class);
    target.rlServincePhone = Utils.findRequiredViewAsType(source, R.id.rl_servince_phone, "field 'rlServincePhone'", RelativeLayout.class);
    target.tvAboutIntoWebview = Utils.findRequiredViewAsType(source, R.id.tv_about_intowebview, "field 'tvAboutIntoWebview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutJXBMsgActivity target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAboutHead = null;
    target.tvAboutVersion = null;
    target.tvAboutCheckversionStatus = null;
    target.functionInfo = null;
    target.checkVersion = null;
    target.toScore = null;
    target.rlServincePhone = null;
    target.tvAboutIntoWebview = null;
  }
}
