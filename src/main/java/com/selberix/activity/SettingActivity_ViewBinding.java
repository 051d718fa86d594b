/*
 * Connects the five views of SettingActivity to their layout ids and disconnects them on unbind.
 * Each findRequiredViewAsType call fails when its view is missing from source or has another type.
 * The lookups run in a different order from the field declarations, which does not matter because
 * each is independent. unbind nulls all five fields, and a second call throws
 * IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

/**
 * 设置界面
 *
 * @see SettingActivity
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.swMessagePrompt = Utils.findRequiredViewAsType(source, R.id.sw_message_prompt, "field 'swMessagePrompt'", ToggleButton.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.swDownPictue = Utils.findRequiredViewAsType(source, R.id.sw_down_pictue, "field 'swDownPictue'", ToggleButton.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat unbind reaches the exception above.
    this.target = null;

    target.swMessagePrompt = null;
    target.tvCache = null;
    target.swDownPictue = null;
    target.btnExit = null;
    target.rlClearCache = null;
  }
}
