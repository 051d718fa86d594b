/*
 * Binds the activity's recycler field to the view with id super_recycle_view under the given root
 * when constructed, and sets that field back to null on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class JoinClassDetailActivity_ViewBinding implements Unbinder {
    private JoinClassDetailActivity target;

    @UiThread
    public JoinClassDetailActivity_ViewBinding(JoinClassDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a
        // SuperRecyclerView; the message includes the field description.
        target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinClassDetailActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.superRecycleView = null;
    }
}
