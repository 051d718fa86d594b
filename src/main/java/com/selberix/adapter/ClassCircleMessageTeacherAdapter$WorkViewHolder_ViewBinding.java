/*
 * Connects the twelve fields of ClassCircleMessageTeacherAdapter.WorkViewHolder to views inside
 * one item view, each found by its id and cast to the stated class. Every lookup runs in the
 * constructor, and a missing or mistyped view aborts binding with an exception. unbind undoes the
 * binding field by field and may run only once, because the target reference it clears is the only
 * state.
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

public class ClassCircleMessageTeacherAdapter$WorkViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the binding is already
   * released.
   */
  private ClassCircleMessageTeacherAdapter.WorkViewHolder target;
  
  @UiThread
  public ClassCircleMessageTeacherAdapter$WorkViewHolder_ViewBinding(ClassCircleMessageTeacherAdapter.WorkViewHolder target, View view) {
    this.target = target;
    
    // This field is filled from the dynamic_title id, as are the content, image grid and receiver
    // fields below from dynamic ids. When editing the layout, search by the id in each line, not
    // by the field name.
    target.classcircleItemTvWorkTitle = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_dynamic_title, "field 'classcircleItemTvWorkTitle'", TextView.class);
    target.classcirclItemTvWorkTime = Utils.findRequiredViewAsType(view, R.id.classcircl_item_tv_dynamic_time, "field 'classcirclItemTvWorkTime'", TextView.class);
    // Same civ_header id and field name as the vote holder's avatar, but here the field belongs to
    // WorkViewHolder.
    target.classcircleItemVoteIvAvatar = Utils.findRequiredViewAsType(view, R.id.civ_header, "field 'classcircleItemVoteIvAvatar'", CircleImageView.class);
    // tv_name and tv_time are generic ids. If the item subtree holds more than one view with such
    // an id, the first match found by the lookup is the one bound.
    target.classcircleItemTvWorkName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'classcircleItemTvWorkName'", TextView.class);
    // Unlike the vote holder, this id is cast to FrameLayout. The work layout must therefore put a
    // FrameLayout, or a subclass, under classcircle_item_iv_vote_joiner_icon.
    target.classcircleItemIvVoteJoinerIcon = Utils.findRequiredViewAsType(view, R.id.classcircle_item_iv_vote_joiner_icon, "field 'classcircleItemIvVoteJoinerIcon'", FrameLayout.class);
    target.classcircleItemTvWorkDatetime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'classcircleItemTvWorkDatetime'", TextView.class);
    target.classcircleItemIvWorkAudio = Utils.findRequiredViewAsType(view, R.id.classcircle_item_iv_work_audio, "field 'classcircleItemIvWorkAudio'", ImageView.class);
    target.classcircleItemTvWorkAudioLength = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_work_audio_length, "field 'classcircleItemTvWorkAudioLength'", TextView.class);
    target.classcircleItemRlWorkAudioBg = Utils.findRequiredViewAsType(view, R.id.classcircle_item_rl_work_audio_bg, "field 'classcircleItemRlWorkAudioBg'", RelativeLayout.class);
    target.classcircleItemTvWorkContent = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_dynamic_content, "field 'classcircleItemTvWorkContent'", TextView.class);
    // The cast requires the layout to declare NoScrollGridView, or a subclass, under this id; a
    // plain GridView would fail the type check.
    target.classcircleItemGvWorkImage = Utils.findRequiredViewAsType(view, R.id.classcircle_item_gv_dynamic_image, "field 'classcircleItemGvWorkImage'", NoScrollGridView.class);
    target.classcircleItemTvWorkReciver = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_dynamic_reciver, "field 'classcircleItemTvWorkReciver'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageTeacherAdapter.WorkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any repeated call throw at the check above.
    this.target = null;
    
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
