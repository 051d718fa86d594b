/*
 * Binds twelve views from a work row's layout into a
 * ClassCircleMessageParentAdapter.WorkViewHolder and releases them on unbind. The constructor
 * resolves each field against the given source view once. Unbind clears the stored holder first
 * and then every field, so it works only once per binding. Several fields use ids that differ from
 * their names. The title, time, content, image grid and reciver fields use dynamic ids, while
 * avatar, name and datetime use civ_header, tv_name and tv_time.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassCircleMessageParentAdapter$WorkViewHolder_ViewBinding implements Unbinder {
  private ClassCircleMessageParentAdapter.WorkViewHolder target;

  /**
   * Must be called on the UI thread with a source holding every id below. A missing id, or a view
   * of another type, makes the lookup fail with an error that quotes the field description.
   */
  @UiThread
  public ClassCircleMessageParentAdapter$WorkViewHolder_ViewBinding(ClassCircleMessageParentAdapter.WorkViewHolder target,
      View source) {
    this.target = target;

    target.classcircleItemTvWorkTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_dynamic_title, "field 'classcircleItemTvWorkTitle'", TextView.class);
    target.classcirclItemTvWorkTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_dynamic_time, "field 'classcirclItemTvWorkTime'", TextView.class);
    target.classcircleItemVoteIvAvatar = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'classcircleItemVoteIvAvatar'", CircleImageView.class);
    target.classcircleItemTvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'classcircleItemTvWorkName'", TextView.class);
    // Here the joiner-icon field is looked up as a FrameLayout, while the vote holder reads the
    // same id as an ImageView, so the two row layouts must use different view types at this id.
    target.classcircleItemIvVoteJoinerIcon = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_vote_joiner_icon, "field 'classcircleItemIvVoteJoinerIcon'", FrameLayout.class);
    target.classcircleItemTvWorkDatetime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'classcircleItemTvWorkDatetime'", TextView.class);
    target.classcircleItemIvWorkAudio = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_work_audio, "field 'classcircleItemIvWorkAudio'", ImageView.class);
    target.classcircleItemTvWorkAudioLength = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_work_audio_length, "field 'classcircleItemTvWorkAudioLength'", TextView.class);
    target.classcircleItemRlWorkAudioBg = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_work_audio_bg, "field 'classcircleItemRlWorkAudioBg'", RelativeLayout.class);
    target.classcircleItemTvWorkContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_dynamic_content, "field 'classcircleItemTvWorkContent'", TextView.class);
    // The image grid must be a NoScrollGridView from the app's own view package, not a plain
    // GridView.
    target.classcircleItemGvWorkImage = Utils.findRequiredViewAsType(source, R.id.classcircle_item_gv_dynamic_image, "field 'classcircleItemGvWorkImage'", NoScrollGridView.class);
    target.classcircleItemTvWorkReciver = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_dynamic_reciver, "field 'classcircleItemTvWorkReciver'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageParentAdapter.WorkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a repeat unbind throws at the check above instead of nulling the fields
    // twice.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the holder drops all twelve view
    // references together.
    target.classcircleItemTvWorkTitle = null;
    target.classcirclItemTvWorkTime = null;
    target.classcircleItemVoteIvAvatar = null;
    target.classcircleItemTvWorkName = null;
    target.classcircleItemIvVoteJoinerIcon = null;
    target.classcircleItemTvWorkDatetime = null;
    target.classcircleItemIvWorkAudio = null;
    target.classcircleItemTvWorkAudioLength = null;
    target.classcircleItemRlWorkAudioBg = null;
    target.classcircleItemTvWorkContent = null;
    target.classcircleItemGvWorkImage = null;
    target.classcircleItemTvWorkReciver = null;
  }
}
