/*
 * Connects JPushChatActivity's chat screen views to the views of a layout and clears them on
 * unbind. These include the text and voice input controls, the BQMM keyboard, the message list and
 * its refresh layout. The constructor looks up each of the 23 ids in source, checks the type, and
 * assigns the activity field directly, so those fields must be visible within this package. unbind
 * nulls the same 23 fields in the same order.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.SoftKeyboardLsnedRelativeLayout;
import com.melink.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.melink.bqmmsdk.widget.BQMMEditView;
import com.melink.bqmmsdk.widget.BQMMSendButton;

public class JPushChatActivity_ViewBinding implements Unbinder {
  private JPushChatActivity target;

  @UiThread
  public JPushChatActivity_ViewBinding(JPushChatActivity target, View source) {
    this.target = target;

    target.chatIbVoice = Utils.findRequiredViewAsType(source, R.id.chat_ib_voice, "field 'chatIbVoice'", ImageButton.class);
    // The input field is a BQMMEditView rather than a plain EditText, so the layout must declare
    // that widget for this type check to pass.
    target.chatEdContent = Utils.findRequiredViewAsType(source, R.id.chat_ed_content, "field 'chatEdContent'", BQMMEditView.class);
    target.chatIbSmile = Utils.findRequiredViewAsType(source, R.id.chat_ib_smile, "field 'chatIbSmile'", ImageButton.class);
    target.chatIbCamera = Utils.findRequiredViewAsType(source, R.id.chat_ib_camera, "field 'chatIbCamera'", ImageButton.class);
    target.chatIbPicture = Utils.findRequiredViewAsType(source, R.id.chat_ib_picture, "field 'chatIbPicture'", ImageButton.class);
    target.chatLlBottomPanel = Utils.findRequiredViewAsType(source, R.id.chat_ll_bottom_panel, "field 'chatLlBottomPanel'", RelativeLayout.class);
    // The send button is likewise a BQMMSendButton from the same SDK, not a plain Button.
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
    // The root must be a SoftKeyboardLsnedRelativeLayout; a plain RelativeLayout with this id
    // would fail the type check.
    target.chatRlRoot = Utils.findRequiredViewAsType(source, R.id.chat_rl_root, "field 'chatRlRoot'", SoftKeyboardLsnedRelativeLayout.class);
    // Bound as a plain View with no type check, so a view of any type may carry this id.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // The field and id names differ here and on the next two lines: bqmmKeyboard uses
    // hat_msg_input_box, recyclerView uses recyclerViewchat, and srl uses srf. Renaming either
    // side means changing the other to match.
    target.bqmmKeyboard = Utils.findRequiredViewAsType(source, R.id.hat_msg_input_box, "field 'bqmmKeyboard'", BQMMKeyboard.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewchat, "field 'recyclerView'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JPushChatActivity target = this.target;
    // Throws if the bindings were already cleared, so unbind must be called once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.recyclerView = null;
    // After this the activity holds no view references, and any later use of these fields sees
    // null.
    target.srl = null;
  }
}
