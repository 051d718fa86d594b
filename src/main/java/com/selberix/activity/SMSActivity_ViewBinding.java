/*
 * Binds SMSActivity's single SuperRecyclerView field from a source view and clears it on unbind.
 * The lookup goes through Utils.findRequiredViewAsType, which fails on a missing or wrongly typed
 * view. unbind nulls the stored target first, so a second call throws, and then releases the list
 * view.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SMSActivity_ViewBinding implements Unbinder {
    private SMSActivity target;

    @UiThread
    public SMSActivity_ViewBinding(SMSActivity target, View source) {
        this.target = target;

        target.classcircleUrvMesages = Utils.findRequiredViewAsType(source, R.id.recyclerView_sms, "field 'classcircleUrvMesages'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SMSActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classcircleUrvMesages = null;
    }
}
