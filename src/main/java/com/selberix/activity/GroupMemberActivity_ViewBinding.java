/*
 * Fills five view fields of the member-list activity from a source view, each looked up by
 * resource id and cast to its declared type, and clears them again in unbind. The constructor
 * stores the target first, and unbind then detaches it, so each binding is unbound once.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing from the layout or names a
    // view of another type, so a layout change shows up here rather than later as a null field.
    target.groupGvMember = Utils.findRequiredViewAsType(source, R.id.group_gv_member, "field 'groupGvMember'", NoScrollGridView.class);
    target.footerGroupMemberTbDistrub = Utils.findRequiredViewAsType(source, R.id.footer_group_member_tb_distrub, "field 'footerGroupMemberTbDistrub'", ToggleButton.class);
    target.footerGroupMemberRlClear = Utils.findRequiredViewAsType(source, R.id.footer_group_member_rl_clear, "field 'footerGroupMemberRlClear'", RelativeLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberActivity target = this.target;
    // A second unbind finds the stored target already null and throws IllegalStateException
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupGvMember = null;
    target.footerGroupMemberTbDistrub = null;
    target.footerGroupMemberRlClear = null;
    target.mainLayout = null;
    target.emptyLayout = null;
  }
}
