/*
 * Fills the view fields of a FreshNewsParentAdapter.ViewHolder from its inflated row, and clears
 * them again later. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary name plus _ViewBinding and runs its constructor on the UI thread. The constructor binds
 * every field at once, and unbind may then follow exactly once.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreshNewsParentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; after that it is null, which marks the binding as
   * spent.
   */
  private FreshNewsParentAdapter.ViewHolder target;

  @UiThread
  public FreshNewsParentAdapter$ViewHolder_ViewBinding(FreshNewsParentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view has another type. A layout lacking any of these nine ids therefore cannot be bound.
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvPrise = Utils.findRequiredViewAsType(source, R.id.tv_prise, "field 'tvPrise'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.nsvPhoto1_gridView = Utils.findRequiredViewAsType(source, R.id.nsv_photo1, "field 'nsvPhoto1_gridView'", NoScrollGridView.class);
    target.tvPrisePeople = Utils.findRequiredViewAsType(source, R.id.tv_prise_people, "field 'tvPrisePeople'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreshNewsParentAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeader = null;
    target.tvName = null;
    target.tvClass = null;
    target.tvComment = null;
    target.tvPrise = null;
    target.tvTime = null;
    target.tvContent = null;
    target.nsvPhoto1_gridView = null;
    target.tvPrisePeople = null;
  }
}
