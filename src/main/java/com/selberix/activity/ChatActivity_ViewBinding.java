/*
 * Binds the views of a chat screen layout to fields of a ChatActivity, and later releases them.
 * The constructor looks up each view by resource id under the given source view and stores it in
 * the matching field of the target. unbind sets those same fields to null and drops the stored
 * target. A binding is created once for a screen, and unbind may succeed only once after that.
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

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as released,
   * which is how unbind detects a second call.
   */
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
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
    target.chatRlRoot = Utils.findRequiredViewAsType(source, R.id.chat_rl_root, "field 'chatRlRoot'", SoftKeyboardLsnedRelativeLayout.class);
    // bottomLine is looked up without a class check, so any View under this id satisfies it.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.emtion = Utils.findRequiredViewAsType(source, R.id.emtion, "field 'emtion'", EmotionLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind call fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binder no longer keeps the activity reachable, even
    // though the local copy is still used to clear the fields.
    this.target = null;

    // Every field set in the constructor is cleared here, so ChatActivity code that touches these
    // views after unbind will find null.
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
    target.chatRlRoot = null;
    target.bottomLine = null;
    target.emtion = null;
  }
}
