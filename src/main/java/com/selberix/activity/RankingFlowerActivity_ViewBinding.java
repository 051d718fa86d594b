/*
 * Binds eight views of RankingFlowerActivity from a layout root. The constructor looks up each id
 * and stores the view, cast to the field's type, into the activity's fields, and unbind sets those
 * fields back to null. ButterKnife.bind(this) in the activity reaches this class by its name.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingFlowerActivity_ViewBinding implements Unbinder {
  private RankingFlowerActivity target;

  /**
   * findRequiredViewAsType throws when source lacks the id or the view is not of the requested
   * class. The quoted field name goes into that message, so the layout must hold all eight views.
   */
  @UiThread
  public RankingFlowerActivity_ViewBinding(RankingFlowerActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_ringking, "field 'mRecyclerView'", SuperRecyclerView.class);
    target.mIvMythemecivheader = Utils.findRequiredViewAsType(source, R.id.iv_mythemecivheader, "field 'mIvMythemecivheader'", CircleImageView.class);
    target.mTvMyHeaderusername = Utils.findRequiredViewAsType(source, R.id.tv_myheaderusername, "field 'mTvMyHeaderusername'", TextView.class);
    target.mMyringkingheader = Utils.findRequiredViewAsType(source, R.id.myringkingheader, "field 'mMyringkingheader'", RecyclerViewHeader.class);
    target.mItemImageViewheader = Utils.findRequiredViewAsType(source, R.id.item_imageViewheader, "field 'mItemImageViewheader'", ImageView.class);
    target.mItemTextViewranking = Utils.findRequiredViewAsType(source, R.id.item_textViewranking, "field 'mItemTextViewranking'", TextView.class);
    target.mItemRankingnumber = Utils.findRequiredViewAsType(source, R.id.item_rankingnumber, "field 'mItemRankingnumber'", TextView.class);
    target.mItemRankingUserName = Utils.findRequiredViewAsType(source, R.id.tv_rankingusername, "field 'mItemRankingUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and cleared before the fields are nulled, so a second unbind finds null and
    // throws instead of clearing twice.
    RankingFlowerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIvMythemecivheader = null;
    target.mTvMyHeaderusername = null;
    target.mMyringkingheader = null;
    target.mItemImageViewheader = null;
    target.mItemTextViewranking = null;
    target.mItemRankingnumber = null;
    target.mItemRankingUserName = null;
  }
}
