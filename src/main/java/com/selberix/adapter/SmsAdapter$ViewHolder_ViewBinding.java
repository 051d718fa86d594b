/*
 * Binds the four views of an SmsAdapter row (avatar, sender, date, content) from the inflated
 * layout, and nulls them on unbind. unbind clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SmsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmsAdapter.ViewHolder target;

  @UiThread
  public SmsAdapter$ViewHolder_ViewBinding(SmsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The view under civ_header must be a CircleImageView, or the lookup throws with the quoted
    // field name.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'ivHeader'", CircleImageView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvTeacher = null;
    target.tvDate = null;
    target.tvNoticeContent = null;
  }
}
