/*
 * Fills the eight view fields of VoteAdapter.ViewHolder from the row view when ButterKnife.bind in
 * that holder's constructor reaches this class by its name. Each lookup fails if its id is absent
 * from the row layout or the view is not the declared type, so item_classfragment_recyle_vote must
 * carry all eight ids. unbind clears target before nulling the fields, so a second call finds null
 * and throws.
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

public class VoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoteAdapter.ViewHolder target;

  @UiThread
  public VoteAdapter$ViewHolder_ViewBinding(VoteAdapter.ViewHolder target, View source) {
    this.target = target;

    // civ_header must be a CircleImageView, while iv_head only needs to be an ImageView.
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvChoiceState = Utils.findRequiredViewAsType(source, R.id.tv_choice_state, "field 'tvChoiceState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeader = null;
    target.tvName = null;
    target.ivHead = null;
    target.tvCount = null;
    target.tvState = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvChoiceState = null;
  }
}
