/*
 * Binds the detail activity's annotated views: the constructor looks up each id in the given root
 * view and stores the view in the matching field, and unbind sets those fields back to null. The
 * target is held only between the two calls.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuestionMeDetailActivity_ViewBinding implements Unbinder {
  private QuestionMeDetailActivity target;

  @UiThread
  public QuestionMeDetailActivity_ViewBinding(QuestionMeDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", UltimateRecyclerView.class);
    target.mCivHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'mCivHeader'", CircleImageView.class);
    target.mTvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'mTvHeadName'", TextView.class);
    target.mTvHeadDate = Utils.findRequiredViewAsType(source, R.id.tv_head_date, "field 'mTvHeadDate'", TextView.class);
    target.mTvHeadContent = Utils.findRequiredViewAsType(source, R.id.tv_head_content, "field 'mTvHeadContent'", TextView.class);
    target.mLlNormalHeader = Utils.findRequiredViewAsType(source, R.id.ll_normal_header, "field 'mLlNormalHeader'", LinearLayout.class);
    target.mRecylcerHeader = Utils.findRequiredViewAsType(source, R.id.recylcer_header, "field 'mRecylcerHeader'", RecyclerViewHeader.class);
    target.mCbHeaderRightop = Utils.findRequiredViewAsType(source, R.id.cb_header_rightop, "field 'mCbHeaderRightop'", CheckBox.class);
    // The close area is stored as a plain View, so no type check is made for it.
    target.mCbHeaderRightopView = Utils.findRequiredView(source, R.id.cb_header_rightop_view, "field 'mCbHeaderRightopView'");
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", FrameLayout.class);
    target.tvLiebiao = Utils.findRequiredViewAsType(source, R.id.tv_liebiao, "field 'tvLiebiao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionMeDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so a later call sees null and stops.
    this.target = null;

    target.mRecyclerView = null;
    target.mCivHeader = null;
    target.mTvHeadName = null;
    target.mTvHeadDate = null;
    target.mTvHeadContent = null;
    target.mLlNormalHeader = null;
    target.mRecylcerHeader = null;
    target.mCbHeaderRightop = null;
    target.mCbHeaderRightopView = null;
    target.mRootView = null;
    target.tvLiebiao = null;
  }
}
