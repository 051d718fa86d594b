/*
 * Assigns the chat screen's view fields on ChatBQYActivity from the given root view and nulls them
 * on unbind. unbind may run only once: after it runs, target is null and a second call throws
 * IllegalStateException. Each typed lookup throws when its id is missing from the layout or the
 * view is not of the declared class. A layout change that drops or retypes one of these views
 * therefore fails when binding, not later when the view is used. All 22 fields assigned in the
 * constructor are cleared in unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.SoftKeyboardLsnedRelativeLayout;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.melink.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.melink.bqmmsdk.widget.BQMMEditView;
import com.melink.bqmmsdk.widget.BQMMSendButton;

public class ChatBQYActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that it knows which activity's fields to clear.
   */
  private ChatBQYActivity target;

  @UiThread
  public ChatBQYActivity_ViewBinding(ChatBQYActivity target, View source) {
    this.target = target;

    // The layout must declare each of these exact widget classes, or a subclass, for the typed
    // lookups to succeed.
    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
    target.chatIbVoice = Utils.findRequiredViewAsType(source, R.id.chat_ib_voice, "field 'chatIbVoice'", ImageButton.class);
    target.chatEdContent = Utils.findRequiredViewAsType(source, R.id.chat_ed_content, "field 'chatEdContent'", BQMMEditView.class);
    target.chatIbSmile = Utils.findRequiredViewAsType(source, R.id.chat_ib_smile, "field 'chatIbSmile'", ImageButton.class);
    target.chatIbCamera = Utils.findRequiredViewAsType(source, R.id.chat_ib_camera, "field 'chatIbCamera'", ImageButton.class);
    target.chatIbPicture = Utils.findRequiredViewAsType(source, R.id.chat_ib_picture, "field 'chatIbPicture'", ImageButton.class);
    target.chatLlBottomPanel = Utils.findRequiredViewAsType(source, R.id.chat_ll_bottom_panel, "field 'chatLlBottomPanel'", RelativeLayout.class);
    target.chatBtnSend = Utils.findRequiredViewAsType(source, R.id.chat_btn_send, "field 'chatBtnSend'", BQMMSendButton.class);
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
    // The root lookup requires the layout's root element to be a SoftKeyboardLsnedRelativeLayout.
    target.chatRlRoot = Utils.findRequiredViewAsType(source, R.id.chat_rl_root, "field 'chatRlRoot'", SoftKeyboardLsnedRelativeLayout.class);
    // No type is passed here, so any View with this id is accepted.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // The lookup uses R.id.hat_msg_input_box, so the keyboard view in the layout must carry that
    // id and be a BQMMKeyboard.
    target.bqmmKeyboard = Utils.findRequiredViewAsType(source, R.id.hat_msg_input_box, "field 'bqmmKeyboard'", BQMMKeyboard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field writes below still reach the activity after this.target is
    // nulled.
    ChatBQYActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at the check above instead of touching the
    // fields again.
    this.target = null;

    // Nulling each view field drops the activity's references into the view tree once unbind runs.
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
    target.bqmmKeyboard = null;
  }
}
