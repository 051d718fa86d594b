/*
 * ButterKnife binding for MessageFragment: the constructor looks up the four contact text views,
 * the RecyclerView and the empty ViewStub by id in the inflated layout and assigns them to the
 * fragment's fields, each with its expected type. unbind clears all six fields and drops the
 * target.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails binding when an id is missing or has the wrong view type,
        // naming the field in its message.
        target.tvTeacherContact = Utils.findRequiredViewAsType(source, R.id.tv_teacher_contact, "field 'tvTeacherContact'", TextView.class);
        target.tvClassContact = Utils.findRequiredViewAsType(source, R.id.tv_class_contact, "field 'tvClassContact'", TextView.class);
        target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
        target.tvCustomerServince = Utils.findRequiredViewAsType(source, R.id.tv_customer_servince, "field 'tvCustomerServince'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // A second unbind finds target already null and throws, so this Unbinder may be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTeacherContact = null;
        target.tvClassContact = null;
        target.tvGroup = null;
        target.tvCustomerServince = null;
        target.mRecyclerView = null;
        target.empty = null;
    }
}
