/*
 * Binds the four views of the empty-state layout into RemoveFromClassFragment's fields and clears
 * them on unbind. Each lookup throws if its id is missing or of the wrong type, so the layout must
 * hold all four.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class RemoveFromClassFragment_ViewBinding implements Unbinder {
  private RemoveFromClassFragment target;

  @UiThread
  public RemoveFromClassFragment_ViewBinding(RemoveFromClassFragment target, View source) {
    this.target = target;

    // The field names in the description strings appear only in exception messages.
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.btnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveFromClassFragment target = this.target;
    // Nulling target before the fields are cleared makes any second unbind throw
    // IllegalStateException rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmptyIcon = null;
    target.tvEmptyTitle = null;
    target.btnEmptySure = null;
    target.rootLayout = null;
  }
}
