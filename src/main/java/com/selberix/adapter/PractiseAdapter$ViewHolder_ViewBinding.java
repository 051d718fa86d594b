/*
 * Fills the ten view fields of a PractiseAdapter.ViewHolder from an inflated practice row and
 * clears them again on unbind. Several fields are reached through IDs whose names differ from the
 * field names, such as civ_header for the avatar and tv_name for the name, so the ID, not the
 * field name, decides which view lands where. One binding object serves one holder, and its unbind
 * may run only once.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PractiseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind and is null afterwards.
   */
  private PractiseAdapter.ViewHolder target;

  @UiThread
  public PractiseAdapter$ViewHolder_ViewBinding(PractiseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing ID or a view of another class throws, with the quoted
    // field name in the message. A layout change therefore breaks holder creation at once rather
    // than at bind time.
    target.classcircleItemVoteIvAvatar = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'classcircleItemVoteIvAvatar'", CircleImageView.class);
    target.classcircleItemTvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'classcircleItemTvWorkName'", TextView.class);
    target.classcircleItemIvVoteJoinerIcon = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_vote_joiner_icon, "field 'classcircleItemIvVoteJoinerIcon'", ImageView.class);
    target.classcircleItemTvWorkDatetime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'classcircleItemTvWorkDatetime'", TextView.class);
    target.classcircleItemIvWorkAudio = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_work_audio, "field 'classcircleItemIvWorkAudio'", ImageView.class);
    target.classcircleItemTvWorkAudioLength = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_work_audio_length, "field 'classcircleItemTvWorkAudioLength'", TextView.class);
    target.llVocie = Utils.findRequiredViewAsType(source, R.id.ll_vocie, "field 'llVocie'", LinearLayout.class);
    target.classcircleItemTvWorkContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_dynamic_content, "field 'classcircleItemTvWorkContent'", TextView.class);
    // The grid is cast to NoScrollGridView, so the layout must declare that class and not a plain
    // GridView.
    target.classcircleItemGvWorkImage = Utils.findRequiredViewAsType(source, R.id.classcircle_item_gv_dynamic_image, "field 'classcircleItemGvWorkImage'", NoScrollGridView.class);
    target.classcircleItemTvWorkReciver = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_dynamic_reciver, "field 'classcircleItemTvWorkReciver'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PractiseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    this.target = null;

    target.classcircleItemVoteIvAvatar = null;
    target.classcircleItemTvWorkName = null;
    target.classcircleItemIvVoteJoinerIcon = null;
    target.classcircleItemTvWorkDatetime = null;
    target.classcircleItemIvWorkAudio = null;
    target.classcircleItemTvWorkAudioLength = null;
    target.llVocie = null;
    target.classcircleItemTvWorkContent = null;
    target.classcircleItemGvWorkImage = null;
    target.classcircleItemTvWorkReciver = null;
  }
}
