/*
 * Binds the create button, the QQ and WeChat share views and the class code text of
 * TeacherCreatClassSuccessActivity by id under source, and clears those four fields on unbind.
 * Each lookup goes through Utils.findRequiredViewAsType, which throws when the id is missing or
 * the view has another type.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class TeacherCreatClassSuccessActivity_ViewBinding implements Unbinder {
  private TeacherCreatClassSuccessActivity target;

  @UiThread
  public TeacherCreatClassSuccessActivity_ViewBinding(TeacherCreatClassSuccessActivity target,
      View source) {
    // The target is kept only so that unbind can clear this same activity's fields.
    this.target = target;

    target.mBtnCreatsucced = Utils.findRequiredViewAsType(source, R.id.btn_creatsucced, "field 'mBtnCreatsucced'", Button.class);
    target.mTvCreatesuccedQq = Utils.findRequiredViewAsType(source, R.id.tv_createsucced_qq, "field 'mTvCreatesuccedQq'", TextView.class);
    target.mTvWechatShare = Utils.findRequiredViewAsType(source, R.id.tv_wechat_share, "field 'mTvWechatShare'", TextView.class);
    target.mTvCreatedsuccedClasscode = Utils.findRequiredViewAsType(source, R.id.tv_createdsucced_classcode, "field 'mTvCreatedsuccedClasscode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCreatClassSuccessActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCreatsucced = null;
    target.mTvCreatesuccedQq = null;
    target.mTvWechatShare = null;
    target.mTvCreatedsuccedClasscode = null;
  }
}
