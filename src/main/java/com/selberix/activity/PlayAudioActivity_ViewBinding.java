/*
 * Wires the audio player screen's views into PlayAudioActivity. The constructor finds seven views
 * by id under the given root, including a SquareLayout container, and assigns them to the
 * activity's fields. unbind clears the same seven fields and may run only once for each binding.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.SquareLayout;

/**
 * Butter Knife 生成
 */
public class PlayAudioActivity_ViewBinding implements Unbinder {
  private PlayAudioActivity target;

  @UiThread
  public PlayAudioActivity_ViewBinding(PlayAudioActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the layout or the view is of the
    // wrong class. The quoted field name is given in that exception.
    target.playRecordIvProgress = Utils.findRequiredViewAsType(source, R.id.play_record_iv_progress, "field 'playRecordIvProgress'", ImageView.class);
    target.playRecordSlLayout = Utils.findRequiredViewAsType(source, R.id.play_record_sl_layout, "field 'playRecordSlLayout'", SquareLayout.class);
    target.playRecordIbRecord = Utils.findRequiredViewAsType(source, R.id.play_record_ib_record, "field 'playRecordIbRecord'", ImageButton.class);
    target.playRecordIbDone = Utils.findRequiredViewAsType(source, R.id.play_record_ib_done, "field 'playRecordIbDone'", ImageButton.class);
    target.playRecordIvType = Utils.findRequiredViewAsType(source, R.id.play_record_iv_type, "field 'playRecordIvType'", ImageView.class);
    target.playRecordTvDuration = Utils.findRequiredViewAsType(source, R.id.play_record_tv_duration, "field 'playRecordTvDuration'", TextView.class);
    target.playRecordIbRerecord = Utils.findRequiredViewAsType(source, R.id.play_record_ib_rerecord, "field 'playRecordIbRerecord'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayAudioActivity target = this.target;
    // The target field being null is the only marker of an earlier unbind, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code touching them later would hit a
    // NullPointerException.
    target.playRecordIvProgress = null;
    target.playRecordSlLayout = null;
    target.playRecordIbRecord = null;
    target.playRecordIbDone = null;
    target.playRecordIvType = null;
    target.playRecordTvDuration = null;
    target.playRecordIbRerecord = null;
  }
}
