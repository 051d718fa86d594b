/*
 * Connects NoticeStatusFragment's expandableListView field to the view with id expandableListView
 * in the inflated layout, and sets the field back to null on unbind.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class NoticeStatusFragment_ViewBinding implements Unbinder {
  private NoticeStatusFragment target;

  @UiThread
  public NoticeStatusFragment_ViewBinding(NoticeStatusFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks that id or the view is not an ExpandableListView; the quoted
    // field name is used in that error message.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}
