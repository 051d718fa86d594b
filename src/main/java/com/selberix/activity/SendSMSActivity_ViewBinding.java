/*
 * Connects the six views of SendSMSActivity to their layout ids and disconnects them on unbind.
 * The constructor looks up each id in source with findRequiredViewAsType, which fails if a view is
 * missing or has the wrong type. unbind nulls the same fields, and a second call throws.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

/**
 * 群发短信界面
 *
 * @see SendSMSActivity
 */
public class SendSMSActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; its null state is what marks the bindings as cleared.
   */
  private SendSMSActivity target;

  @UiThread
  public SendSMSActivity_ViewBinding(SendSMSActivity target, View source) {
    this.target = target;

    // Each lookup's field description names the field in the error raised when the view is absent.
    target.ivPluse = Utils.findRequiredViewAsType(source, R.id.iv_pluse, "field 'ivPluse'", ImageView.class);
    target.expandablelistView = Utils.findRequiredViewAsType(source, R.id.expandablelistView, "field 'expandablelistView'", ExpandableListView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.sendSmsTvSign = Utils.findRequiredViewAsType(source, R.id.send_sms_tv_sign, "field 'sendSmsTvSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendSMSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are nulled, so a later unbind call hits the exception
    // above.
    this.target = null;

    target.ivPluse = null;
    target.expandablelistView = null;
    target.tvReceiver = null;
    target.tvWordCount = null;
    target.etContent = null;
    target.sendSmsTvSign = null;
  }
}
