/*
 * Fills and clears the twelve view fields of VoteBinder.ViewHolder when ButterKnife.bind in that
 * holder's constructor reaches this class by its name. Each lookup fails when its id is missing
 * from the inflated row or the view is not the declared type, so item_classcircle_message_vote
 * must carry all twelve ids. unbind nulls target first and then every field, so a second call
 * throws instead of clearing twice.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VoteBinder$ViewHolder_ViewBinding implements Unbinder {
  private VoteBinder.ViewHolder target;

  @UiThread
  public VoteBinder$ViewHolder_ViewBinding(VoteBinder.ViewHolder target, View source) {
    this.target = target;

    target.classcircleItemMessageIvDot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_iv_dot, "field 'classcircleItemMessageIvDot'", ImageView.class);
    target.classcircleItemTvVoteTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_title, "field 'classcircleItemTvVoteTitle'", TextView.class);
    // Both the field name and the id are spelled classcircl, without the final e. If either one is
    // renamed, this line must change with it.
    target.classcirclItemTvVoteTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_vote_time, "field 'classcirclItemTvVoteTime'", TextView.class);
    // The avatar field takes the shared civ_header id rather than a classcircle_ id, so the row
    // layout's avatar must use that id and be a CircleImageView.
    target.classcircleItemVoteIvAvatar = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'classcircleItemVoteIvAvatar'", CircleImageView.class);
    target.classcircleItemTvVoteName = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_name, "field 'classcircleItemTvVoteName'", TextView.class);
    target.classcircleItemIvVoteJoinerIcon = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_vote_joiner_icon, "field 'classcircleItemIvVoteJoinerIcon'", ImageView.class);
    target.classcircleItemTvVoteJoinCount = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_join_count, "field 'classcircleItemTvVoteJoinCount'", TextView.class);
    target.classcircleItemTvVoteStatus = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_status, "field 'classcircleItemTvVoteStatus'", TextView.class);
    target.classcircleItemTvVoteDatetime = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_datetime, "field 'classcircleItemTvVoteDatetime'", TextView.class);
    target.classcircleItemTvVoteContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_vote_content, "field 'classcircleItemTvVoteContent'", TextView.class);
    // The two RelativeLayout containers are checked by type just like the text views, so a layout
    // that uses another ViewGroup under these ids fails here.
    target.classcircleItemRlContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_content, "field 'classcircleItemRlContent'", RelativeLayout.class);
    target.classcircleItemMessageRlRoot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_rl_root, "field 'classcircleItemMessageRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteBinder.ViewHolder target = this.target;
    // Checking for a cleared target before doing anything keeps one binding from being released
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classcircleItemMessageIvDot = null;
    target.classcircleItemTvVoteTitle = null;
    target.classcirclItemTvVoteTime = null;
    target.classcircleItemVoteIvAvatar = null;
    target.classcircleItemTvVoteName = null;
    target.classcircleItemIvVoteJoinerIcon = null;
    target.classcircleItemTvVoteJoinCount = null;
    target.classcircleItemTvVoteStatus = null;
    target.classcircleItemTvVoteDatetime = null;
    target.classcircleItemTvVoteContent = null;
    target.classcircleItemRlContent = null;
    target.classcircleItemMessageRlRoot = null;
  }
}
