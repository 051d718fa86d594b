/*
 * Binds the nine fields of ClassCircleMessageTeacherAdapter.VoteViewHolder to views inside one
 * inflated item, and releases them on unbind. All nine are looked up in the constructor, so a
 * layout lacking any listed id, or holding a view of another type under it, fails at bind time
 * rather than at first use. The single target field is set here and cleared by the first unbind;
 * any later unbind throws.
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

public class ClassCircleMessageTeacherAdapter$VoteViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards marks the binding as released.
   */
  private ClassCircleMessageTeacherAdapter.VoteViewHolder target;
  
  @UiThread
  public ClassCircleMessageTeacherAdapter$VoteViewHolder_ViewBinding(ClassCircleMessageTeacherAdapter.VoteViewHolder target, View view) {
    this.target = target;
    
    target.classcircleItemTvVoteTitle = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_vote_title, "field 'classcircleItemTvVoteTitle'", TextView.class);
    target.classcirclItemTvVoteTime = Utils.findRequiredViewAsType(view, R.id.classcircl_item_tv_vote_time, "field 'classcirclItemTvVoteTime'", TextView.class);
    // The avatar uses the shared civ_header id rather than a vote-specific one. The vote layout
    // must therefore hold a CircleImageView, or a subclass, under that id.
    target.classcircleItemVoteIvAvatar = Utils.findRequiredViewAsType(view, R.id.civ_header, "field 'classcircleItemVoteIvAvatar'", CircleImageView.class);
    target.classcircleItemTvVoteName = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_vote_name, "field 'classcircleItemTvVoteName'", TextView.class);
    // The lookup casts to a plain ImageView, so the view under this id must be an ImageView or a
    // subclass.
    target.classcircleItemIvVoteJoinerIcon = Utils.findRequiredViewAsType(view, R.id.classcircle_item_iv_vote_joiner_icon, "field 'classcircleItemIvVoteJoinerIcon'", ImageView.class);
    target.classcircleItemTvVoteJoinCount = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_vote_join_count, "field 'classcircleItemTvVoteJoinCount'", TextView.class);
    target.classcircleItemTvVoteStatus = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_vote_status, "field 'classcircleItemTvVoteStatus'", TextView.class);
    target.classcircleItemTvVoteDatetime = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_vote_datetime, "field 'classcircleItemTvVoteDatetime'", TextView.class);
    target.classcircleItemTvVoteContent = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_vote_content, "field 'classcircleItemTvVoteContent'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageTeacherAdapter.VoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes a second call fail at the check
    // above.
    this.target = null;
    
    // Every field is set back to null, so the holder no longer references the item's views after
    // unbind.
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
