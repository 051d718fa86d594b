/*
 * Connects the view fields of NoticeSendActivity to views inside a given root view, and later
 * disconnects them. ButterKnife.bind(this) in the activity's onCreate locates this class by name
 * and runs its constructor, which looks up each view id and assigns the result to the matching
 * field. unbind must be called at most once: it clears the stored target and nulls every field it
 * set.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NoScrollListView;
import com.selberix.view.NotScrollExpandListView;

public class NoticeSendActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private NoticeSendActivity target;

  @UiThread
  public NoticeSendActivity_ViewBinding(NoticeSendActivity target, View source) {
    this.target = target;

    target.tvAccpter = Utils.findRequiredViewAsType(source, R.id.tv_accpter, "field 'tvAccpter'", TextView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.ibPluse = Utils.findRequiredViewAsType(source, R.id.ib_pluse, "field 'ibPluse'", ImageButton.class);
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivAnnex = Utils.findRequiredViewAsType(source, R.id.iv_annex, "field 'ivAnnex'", ImageView.class);
    target.llSendPractise = Utils.findRequiredViewAsType(source, R.id.ll_send_practise, "field 'llSendPractise'", LinearLayout.class);
    target.sendSmsTvSign = Utils.findRequiredViewAsType(source, R.id.send_sms_tv_sign, "field 'sendSmsTvSign'", TextView.class);
    target.sendNoticeLlSign = Utils.findRequiredViewAsType(source, R.id.send_notice_ll_sign, "field 'sendNoticeLlSign'", LinearLayout.class);
    target.expandablelistView = Utils.findRequiredViewAsType(source, R.id.expandablelistView, "field 'expandablelistView'", NotScrollExpandListView.class);
    target.fileSeleteRecyclerView = Utils.findRequiredViewAsType(source, R.id.file_selete_recycle, "field 'fileSeleteRecyclerView'", NoScrollListView.class);
    target.nsgPhoto = Utils.findRequiredViewAsType(source, R.id.nsg_photo, "field 'nsgPhoto'", NoScrollGridView.class);
    target.mSwitchReplied = Utils.findRequiredViewAsType(source, R.id.switch_replied, "field 'mSwitchReplied'", SwitchCompat.class);
    // The voice button is bound as an ImageView while the play and delete buttons are bound as
    // ImageButtons, matching each field's declared type.
    target.mIbVoice = Utils.findRequiredViewAsType(source, R.id.ib_voice, "field 'mIbVoice'", ImageView.class);
    target.mIbPlayVoice = Utils.findRequiredViewAsType(source, R.id.ib_play_voice, "field 'mIbPlayVoice'", ImageButton.class);
    target.mIbDelete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'mIbDelete'", ImageButton.class);
    target.mRlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'mRlVoice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSendActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so even a partial run counts as unbound.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so none are used
    // after unbinding.
    target.tvAccpter = null;
    target.tvReceiver = null;
    target.ibPluse = null;
    target.textView13 = null;
    target.tvWordCount = null;
    target.etContent = null;
    target.ivCamera = null;
    target.ivPhoto = null;
    target.ivAnnex = null;
    target.llSendPractise = null;
    target.sendSmsTvSign = null;
    target.sendNoticeLlSign = null;
    target.expandablelistView = null;
    target.fileSeleteRecyclerView = null;
    target.nsgPhoto = null;
    target.mSwitchReplied = null;
    target.mIbVoice = null;
    target.mIbPlayVoice = null;
    target.mIbDelete = null;
    target.mRlVoice = null;
  }
}
