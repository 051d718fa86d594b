/*
 * Fills the seven view fields of MeiPianAdapter.ViewHolder, including the cover ImageView imagebd,
 * from the row view when ButterKnife.bind runs in the holder's constructor. unbind nulls them
 * again and may run only once.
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

public class MeiPianAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private MeiPianAdapter.ViewHolder target;

  @UiThread
  public MeiPianAdapter$ViewHolder_ViewBinding(MeiPianAdapter.ViewHolder target, View source) {
    this.target = target;

    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // imagebd is bound to the iv_titlebg id. As with every lookup here, it throws with the quoted
    // field name if the id is absent or the type differs.
    target.imagebd = Utils.findRequiredViewAsType(source, R.id.iv_titlebg, "field 'imagebd'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvPrise = Utils.findRequiredViewAsType(source, R.id.tv_prise, "field 'tvPrise'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeiPianAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeader = null;
    target.tvName = null;
    target.tv_date = null;
    target.imagebd = null;
    target.tvContent = null;
    target.tvComment = null;
    target.tvPrise = null;
  }
}
