/*
 * Wires the DynamicViewHolder of ClassCircleMessageParentAdapter to eleven views of its item
 * layout. Each view is looked up by id under the row root and cast to its field's widget type.
 * Besides plain TextViews and an ImageView, the types include a CircleImageView from the hdodenhof
 * library, a FrameLayout and the app's NoScrollGridView. unbind undoes the work by first dropping
 * the stored holder and then nulling each of the eleven fields.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassCircleMessageParentAdapter$DynamicViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. A null value marks the bindings as cleared.
   */
  private ClassCircleMessageParentAdapter.DynamicViewHolder target;

  /**
   * Main-thread only. If any id is missing from source, construction stops at the first failing
   * lookup and throws.
   */
  @UiThread
  public ClassCircleMessageParentAdapter$DynamicViewHolder_ViewBinding(ClassCircleMessageParentAdapter.DynamicViewHolder target, View source) {
    this.target = target;

    target.classcircleItemMessageIvDot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_iv_dot, "field 'classcircleItemMessageIvDot'", ImageView.class);
    target.classcircleItemTvDynamicTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_dynamic_title, "field 'classcircleItemTvDynamicTitle'", TextView.class);
    target.classcirclItemTvDynamicTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_dynamic_time, "field 'classcirclItemTvDynamicTime'", TextView.class);
    // civ_header must be a CircleImageView or a subclass of it in the layout. A plain ImageView
    // there would fail the type check.
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The field name ends in Icon, but the code expects a FrameLayout container at this id and
    // checks for that type.
    target.classcircleItemIvVoteJoinerIcon = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_vote_joiner_icon, "field 'classcircleItemIvVoteJoinerIcon'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.classcircleItemTvDynamicContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_dynamic_content, "field 'classcircleItemTvDynamicContent'", TextView.class);
    // This id has to be the app's NoScrollGridView. A standard GridView would not pass the type
    // check.
    target.classcircleItemGvDynamicImage = Utils.findRequiredViewAsType(source, R.id.classcircle_item_gv_dynamic_image, "field 'classcircleItemGvDynamicImage'", NoScrollGridView.class);
    target.classcircleItemTvDynamicReciver = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_dynamic_reciver, "field 'classcircleItemTvDynamicReciver'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageParentAdapter.DynamicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.classcircleItemMessageIvDot = null;
    target.classcircleItemTvDynamicTitle = null;
    target.classcirclItemTvDynamicTime = null;
    target.civHeader = null;
    target.tvName = null;
    target.tvCount = null;
    target.classcircleItemIvVoteJoinerIcon = null;
    target.tvTime = null;
    target.classcircleItemTvDynamicContent = null;
    target.classcircleItemGvDynamicImage = null;
    target.classcircleItemTvDynamicReciver = null;
  }
}
