/*
 * Binds the feed row widgets of a FreshNewsAdapter holder by id and clears them on unbind. The
 * widgets are the avatar, name, class, comment and like counts, time, content, the image grid and
 * the likers line. All lookups run in the constructor, so a row layout missing any id fails when
 * the holder is built.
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

public class FreshNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FreshNewsAdapter.ViewHolder target;

  @UiThread
  public FreshNewsAdapter$ViewHolder_ViewBinding(FreshNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, naming the quoted field.
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvPrise = Utils.findRequiredViewAsType(source, R.id.tv_prise, "field 'tvPrise'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The grid is typed as NoScrollGridView, the class on which the adapter sets columns and an
    // item adapter.
    target.nsvPhoto1_gridView = Utils.findRequiredViewAsType(source, R.id.nsv_photo1, "field 'nsvPhoto1_gridView'", NoScrollGridView.class);
    target.tvPrisePeople = Utils.findRequiredViewAsType(source, R.id.tv_prise_people, "field 'tvPrisePeople'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreshNewsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above rather than clear the
    // fields again.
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
