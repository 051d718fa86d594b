/*
 * Finds each view by its id inside the given source view and stores it in the matching field of
 * the activity; unbind sets those fields back to null. The constructor must run before the
 * activity uses any bound view. unbind works once only, because the first call clears the target
 * reference.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class MSGSendActivity_ViewBinding implements Unbinder {
  private MSGSendActivity target;

  @UiThread
  public MSGSendActivity_ViewBinding(MSGSendActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has a
    // different class, so the layout must contain all nine views.
    target.ivPluse = Utils.findRequiredViewAsType(source, R.id.iv_pluse, "field 'ivPluse'", ImageView.class);
    target.expandablelistView = Utils.findRequiredViewAsType(source, R.id.expandablelistView, "field 'expandablelistView'", ExpandableListView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.sendSmsTvSign = Utils.findRequiredViewAsType(source, R.id.send_sms_tv_sign, "field 'sendSmsTvSign'", TextView.class);
    target.mRlTextlenthlimit = Utils.findRequiredViewAsType(source, R.id.rl_textlenthlimit, "field 'mRlTextlenthlimit'", RelativeLayout.class);
    target.mSendNoticeLlSign = Utils.findRequiredViewAsType(source, R.id.send_notice_ll_sign, "field 'mSendNoticeLlSign'", LinearLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSGSendActivity target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPluse = null;
    target.expandablelistView = null;
    target.tvReceiver = null;
    target.tvWordCount = null;
    target.etContent = null;
    target.sendSmsTvSign = null;
    target.mRlTextlenthlimit = null;
    target.mSendNoticeLlSign = null;
    target.mTvTips = null;
  }
}
