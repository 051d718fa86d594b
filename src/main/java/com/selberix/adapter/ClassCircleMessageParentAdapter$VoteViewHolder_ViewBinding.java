/*
 * Binds nine views from a vote row's layout into a ClassCircleMessageParentAdapter.VoteViewHolder
 * and later releases them. The constructor resolves every field against the given source view in
 * one pass. Unbind clears the stored holder and then each field, and may be called only once per
 * binding.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassCircleMessageParentAdapter$VoteViewHolder_ViewBinding implements Unbinder {
  private ClassCircleMessageParentAdapter.VoteViewHolder target;

  /**
   * Runs on the UI thread. Source must contain every id below, since each lookup fails with an
   * error quoting the field name when a view is missing or has a different type.
   */
  @UiThread
  public ClassCircleMessageParentAdapter$VoteViewHolder_ViewBinding(ClassCircleMessageParentAdapter.VoteViewHolder target,
      View source) {
    this.target = target;

    target.classcircleItemTvVoteTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_title, "field 'classcircleItemTvVoteTitle'", TextView.class);
    target.classcirclItemTvVoteTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_vote_time, "field 'classcirclItemTvVoteTime'", TextView.class);
    // The avatar comes from the id civ_header rather than a vote-specific id, so the row layout
    // must include that view as a CircleImageView.
    target.classcircleItemVoteIvAvatar = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'classcircleItemVoteIvAvatar'", CircleImageView.class);
    target.classcircleItemTvVoteName = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_name, "field 'classcircleItemTvVoteName'", TextView.class);
    target.classcircleItemIvVoteJoinerIcon = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_vote_joiner_icon, "field 'classcircleItemIvVoteJoinerIcon'", ImageView.class);
    target.classcircleItemTvVoteJoinCount = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_join_count, "field 'classcircleItemTvVoteJoinCount'", TextView.class);
    target.classcircleItemTvVoteStatus = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_status, "field 'classcircleItemTvVoteStatus'", TextView.class);
    target.classcircleItemTvVoteDatetime = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_datetime, "field 'classcircleItemTvVoteDatetime'", TextView.class);
    target.classcircleItemTvVoteContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_content, "field 'classcircleItemTvVoteContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageParentAdapter.VoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder before the fields makes any later unbind call hit the check above
    // and throw.
    this.target = null;

    // Nulling each field lets the views be collected even if the holder object itself outlives
    // this binding.
    target.classcircleItemTvVoteTitle = null;
    target.classcirclItemTvVoteTime = null;
    target.classcircleItemVoteIvAvatar = null;
    target.classcircleItemTvVoteName = null;
    target.classcircleItemIvVoteJoinerIcon = null;
    target.classcircleItemTvVoteJoinCount = null;
    target.classcircleItemTvVoteStatus = null;
    target.classcircleItemTvVoteDatetime = null;
    target.classcircleItemTvVoteContent = null;
  }
}
