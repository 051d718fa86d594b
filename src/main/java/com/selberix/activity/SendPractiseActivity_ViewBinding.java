/*
 * Connects each view field of SendPractiseActivity to the view with the matching id inside the
 * given root view when constructed, and sets those fields back to null in unbind. The target
 * reference doubles as a flag, so unbind works once and a second call throws.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NotScrollExpandListView;

public class SendPractiseActivity_ViewBinding implements Unbinder {
  private SendPractiseActivity target;

  @UiThread
  public SendPractiseActivity_ViewBinding(SendPractiseActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from source or the view is
    // not of the given class, and the quoted field name appears in that error.
    target.iv_pluse = Utils.findRequiredViewAsType(source, R.id.iv_pluse, "field 'iv_pluse'", ImageButton.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ibCamera = Utils.findRequiredViewAsType(source, R.id.ib_camera, "field 'ibCamera'", ImageButton.class);
    target.ibAlbum = Utils.findRequiredViewAsType(source, R.id.ib_album, "field 'ibAlbum'", ImageButton.class);
    target.ibVoice = Utils.findRequiredViewAsType(source, R.id.ib_voice, "field 'ibVoice'", ImageButton.class);
    target.ibPlayVoice = Utils.findRequiredViewAsType(source, R.id.ib_play_voice, "field 'ibPlayVoice'", ImageButton.class);
    target.ibDelete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'ibDelete'", ImageButton.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    target.nsgPhoto = Utils.findRequiredViewAsType(source, R.id.nsg_photo, "field 'nsgPhoto'", NoScrollGridView.class);
    target.tvAccpter = Utils.findRequiredViewAsType(source, R.id.tv_accpter, "field 'tvAccpter'", TextView.class);
    target.sendSmsTvSign = Utils.findRequiredViewAsType(source, R.id.send_sms_tv_sign, "field 'sendSmsTvSign'", TextView.class);
    target.expandablelistView = Utils.findRequiredViewAsType(source, R.id.expandablelistView, "field 'expandablelistView'", NotScrollExpandListView.class);
    target.tvSubjectValue = Utils.findRequiredViewAsType(source, R.id.tv_subject_value, "field 'tvSubjectValue'", TextView.class);
    target.sendPractiseRlSubject = Utils.findRequiredViewAsType(source, R.id.send_practise_rl_subject, "field 'sendPractiseRlSubject'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendPractiseActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding itself no longer holds the activity.
    this.target = null;

    // Dropping each view reference leaves the activity's fields null, so any use of these views
    // after unbind fails fast.
    target.iv_pluse = null;
    target.tvReceiver = null;
    target.tvWordCount = null;
    target.etContent = null;
    target.ibCamera = null;
    target.ibAlbum = null;
    target.ibVoice = null;
    target.ibPlayVoice = null;
    target.ibDelete = null;
    target.rlVoice = null;
    target.nsgPhoto = null;
    target.tvAccpter = null;
    target.sendSmsTvSign = null;
    target.expandablelistView = null;
    target.tvSubjectValue = null;
    target.sendPractiseRlSubject = null;
  }
}
