/*
 * Binds the activity's list view and add-child button by id. unbind nulls both fields and drops
 * the activity reference, and a second call throws IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollListView;

public class MyFamilyActivity_ViewBinding implements Unbinder {
	private MyFamilyActivity target;

	@UiThread
	public MyFamilyActivity_ViewBinding(MyFamilyActivity target, android.view.View source) {
		this.target = target;
		// A missing view or one of the wrong type makes findRequiredViewAsType throw when the
		// activity is bound.
		target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", NoScrollListView.class);
		target.ibAddChild = Utils.findRequiredViewAsType(source, R.id.ib_add_child, "field 'ibAddChild'", ImageButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyFamilyActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.listview = null;
		target.ibAddChild = null;
	}
}
