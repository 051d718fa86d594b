/*
 * Assigns AuthorizeNewsActivity's six bound view fields from views found by id in a source view.
 * Because the activity reuses the album layout, the ids match those of the album screen. unbind
 * sets every field back to null so the views are released from the activity.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class AuthorizeNewsActivity_ViewBinding implements Unbinder {
  private AuthorizeNewsActivity target;

  @UiThread
  public AuthorizeNewsActivity_ViewBinding(AuthorizeNewsActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has a different type, and the message
    // names the field that failed.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
    target.btnDeleteAuthorize = Utils.findRequiredViewAsType(source, R.id.btn_delete_authorize, "field 'btnDeleteAuthorize'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.btnAddAuthorize = Utils.findRequiredViewAsType(source, R.id.btn_add_authorize, "field 'btnAddAuthorize'", Button.class);
    target.btnQuit = Utils.findRequiredViewAsType(source, R.id.btn_quit, "field 'btnQuit'", Button.class);
    target.llOprate = Utils.findRequiredViewAsType(source, R.id.ll_oprate, "field 'llOprate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizeNewsActivity target = this.target;
    // A second call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields assigned in the constructor.
    target.recyclerView = null;
    target.btnDeleteAuthorize = null;
    target.btnDelete = null;
    target.btnAddAuthorize = null;
    target.btnQuit = null;
    target.llOprate = null;
  }
}
