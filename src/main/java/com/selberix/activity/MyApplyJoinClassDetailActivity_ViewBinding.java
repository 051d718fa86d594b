/*
 * Binds the activity's SuperRecyclerView by id. unbind nulls it and drops the activity reference,
 * and a second call throws IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MyApplyJoinClassDetailActivity_ViewBinding implements Unbinder {
	private MyApplyJoinClassDetailActivity target;

	@UiThread
	public MyApplyJoinClassDetailActivity_ViewBinding(MyApplyJoinClassDetailActivity target, android.view.View source) {
		this.target = target;

		target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyApplyJoinClassDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.superRecycleView = null;

	}
}
