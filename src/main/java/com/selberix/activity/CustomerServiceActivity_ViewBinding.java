/*
 * Binds the view fields of CustomerServiceActivity to views found in a given root view. The
 * constructor looks up twenty-one views by resource id and assigns each one to a field of the
 * target activity. unbind sets the same fields back to null. Call the two in that order. unbind
 * works once per binder instance: it drops its reference to the target, and a second call throws.
 * Between the two calls, the activity's fields point at views owned by the source hierarchy.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.EmotionLayout;
import com.selberix.view.SoftKeyboardLsnedRelativeLayout;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import sj.keyboard.widget.EmoticonsEditText;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is null after unbind, and that is how a
   * repeated unbind is detected.
   */
  private CustomerServiceActivity target;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
    target.chatIbVoice = Utils.findRequiredViewAsType(source, R.id.chat_ib_voice, "field 'chatIbVoice'", ImageButton.class);
    target.chatEdContent = Utils.findRequiredViewAsType(source, R.id.chat_ed_content, "field 'chatEdContent'", EmoticonsEditText.class);
    target.chatIbSmile = Utils.findRequiredViewAsType(source, R.id.chat_ib_smile, "field 'chatIbSmile'", ImageButton.class);
    target.chatIbCamera = Utils.findRequiredViewAsType(source, R.id.chat_ib_camera, "field 'chatIbCamera'", ImageButton.class);
    target.chatIbPicture = Utils.findRequiredViewAsType(source, R.id.chat_ib_picture, "field 'chatIbPicture'", ImageButton.class);
    target.chatLlBottomPanel = Utils.findRequiredViewAsType(source, R.id.chat_ll_bottom_panel, "field 'chatLlBottomPanel'", RelativeLayout.class);
    target.chatBtnSend = Utils.findRequiredViewAsType(source, R.id.chat_btn_send, "field 'chatBtnSend'", Button.class);
    target.chatTvAudioTime = Utils.findRequiredViewAsType(source, R.id.chat_tv_audio_time, "field 'chatTvAudioTime'", TextView.class);
    target.chatTvOperateAlert = Utils.findRequiredViewAsType(source, R.id.chat_tv_operate_alert, "field 'chatTvOperateAlert'", TextView.class);
    target.chatRlAudio = Utils.findRequiredViewAsType(source, R.id.chat_rl_audio, "field 'chatRlAudio'", RelativeLayout.class);
    target.chatRlCancelRecord = Utils.findRequiredViewAsType(source, R.id.chat_rl_cancel_record, "field 'chatRlCancelRecord'", RelativeLayout.class);
    target.chatIbRecord = Utils.findRequiredViewAsType(source, R.id.chat_ib_record, "field 'chatIbRecord'", ImageButton.class);
    target.chatIvSpeaker = Utils.findRequiredViewAsType(source, R.id.chat_iv_speaker, "field 'chatIvSpeaker'", ImageView.class);
    target.chatTvAudioAlert = Utils.findRequiredViewAsType(source, R.id.chat_tv_audio_alert, "field 'chatTvAudioAlert'", TextView.class);
    target.chatAudioRlBottom = Utils.findRequiredViewAsType(source, R.id.chat_audio_rl_bottom, "field 'chatAudioRlBottom'", RelativeLayout.class);
    target.chatIvDrager = Utils.findRequiredViewAsType(source, R.id.chat_iv_drager, "field 'chatIvDrager'", ImageView.class);
    target.chatRlToolbar = Utils.findRequiredViewAsType(source, R.id.chat_rl_toolbar, "field 'chatRlToolbar'", RelativeLayout.class);
    target.chatRlAudioAlert = Utils.findRequiredViewAsType(source, R.id.chat_rl_audio_alert, "field 'chatRlAudioAlert'", RelativeLayout.class);
    target.emtion = Utils.findRequiredViewAsType(source, R.id.emtion, "field 'emtion'", EmotionLayout.class);
    target.chatRlRoot = Utils.findRequiredViewAsType(source, R.id.chat_rl_root, "field 'chatRlRoot'", SoftKeyboardLsnedRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local and nulls the field before clearing the views, so the binder
    // no longer keeps the activity reachable. Setting each view field to null lets the activity
    // drop its references to the old view hierarchy.
    CustomerServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
    target.chatIbVoice = null;
    target.chatEdContent = null;
    target.chatIbSmile = null;
    target.chatIbCamera = null;
    target.chatIbPicture = null;
    target.chatLlBottomPanel = null;
    target.chatBtnSend = null;
    target.chatTvAudioTime = null;
    target.chatTvOperateAlert = null;
    target.chatRlAudio = null;
    target.chatRlCancelRecord = null;
    target.chatIbRecord = null;
    target.chatIvSpeaker = null;
    target.chatTvAudioAlert = null;
    target.chatAudioRlBottom = null;
    target.chatIvDrager = null;
    target.chatRlToolbar = null;
    target.chatRlAudioAlert = null;
    target.emtion = null;
    target.chatRlRoot = null;
  }
}
