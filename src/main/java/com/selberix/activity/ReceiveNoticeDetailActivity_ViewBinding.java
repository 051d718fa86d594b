/*
 * Binds seven views of ReceiveNoticeDetailActivity by id into its fields and clears them on
 * unbind, in the same pattern as the ranking screen's binding.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReceiveNoticeDetailActivity_ViewBinding implements Unbinder {
  private ReceiveNoticeDetailActivity target;

  @UiThread
  public ReceiveNoticeDetailActivity_ViewBinding(ReceiveNoticeDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the requested class, so the
    // layout must hold all seven views.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'ivHeader'", CircleImageView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    target.tvUnreadcount = Utils.findRequiredViewAsType(source, R.id.tv_unreadcount, "field 'tvUnreadcount'", TextView.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", Button.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveNoticeDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than pass silently; the fields
    // are nulled only after that check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvTeacher = null;
    target.tvDate = null;
    target.tvNoticeContent = null;
    target.tvUnreadcount = null;
    target.btnDetail = null;
    target.ll = null;
  }
}
