/*
 * ButterKnife-style binding for ClassCircleParentFragment. The constructor finds the recycler view
 * by id under the given root and stores it in the fragment's field. unbind clears both that field
 * and the held fragment reference, so a second unbind throws IllegalStateException.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class ClassCircleParentFragment_ViewBinding implements Unbinder {
    private ClassCircleParentFragment fragment;

    @UiThread
    public ClassCircleParentFragment_ViewBinding(ClassCircleParentFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or has the wrong type, so a layout mismatch fails at bind time.
        fragment.classcircleUrvMesages = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'classcircleUrvMesages'", UltimateRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassCircleParentFragment targetFragment = this.fragment;
        if (targetFragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        targetFragment.classcircleUrvMesages = null;
    }
}
