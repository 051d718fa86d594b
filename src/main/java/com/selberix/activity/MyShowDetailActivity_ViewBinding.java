/*
 * Assigns MyShowDetailActivity's single container field from the given root view, and clears that
 * field on unbind. A second unbind throws IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class MyShowDetailActivity_ViewBinding implements Unbinder {
    private MyShowDetailActivity target;

    @UiThread
    public MyShowDetailActivity_ViewBinding(MyShowDetailActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyShowDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
