/*
 * Assigns and later clears the view fields of VoteDetailActivity for ButterKnife. The constructor
 * looks up each id under the source view, checks it against the field's type and stores it in the
 * matching field of the target. unbind sets those same eight fields to null and drops the target
 * reference, so the views can be released.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class VoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. A null value means unbind has already run.
   */
  private VoteDetailActivity target;

  @UiThread
  public VoteDetailActivity_ViewBinding(VoteDetailActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception when the id is absent or the view has another
    // type, and the quoted field description is used in the message.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMuliteChoice = Utils.findRequiredViewAsType(source, R.id.tv_mulite_choice, "field 'tvMuliteChoice'", TextView.class);
    target.lvVoteList = Utils.findRequiredViewAsType(source, R.id.lv_vote_list, "field 'lvVoteList'", ListView.class);
    target.btnVoteCommit = Utils.findRequiredViewAsType(source, R.id.btn_vote_commit, "field 'btnVoteCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailActivity target = this.target;
    // Calling unbind a second time is rejected instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so that any later unbind call reaches the check above.
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvContent = null;
    target.tvMuliteChoice = null;
    target.lvVoteList = null;
    target.btnVoteCommit = null;
  }
}
