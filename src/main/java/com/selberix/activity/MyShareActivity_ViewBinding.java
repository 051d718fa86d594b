/*
 * Connects MyShareActivity's annotated view fields to the views in a given root. The constructor
 * looks up each required id, casts it to the field's type and assigns it; unbind clears every
 * field and the target reference. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyShareActivity_ViewBinding implements Unbinder {
    private MyShareActivity target;

    @UiThread
    public MyShareActivity_ViewBinding(MyShareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has another type. The quoted field
        // name is used in that failure message.
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", SuperRecyclerView.class);
        target.mTvthemeflowercounts = Utils.findRequiredViewAsType(source, R.id.tvthemeflowercounts, "field 'mTvthemeflowercounts'", TextView.class);
        target.mMythemecivheader = Utils.findRequiredViewAsType(source, R.id.mythemecivheader, "field 'mMythemecivheader'", CircleImageView.class);
        target.mThemetvusername = Utils.findRequiredViewAsType(source, R.id.themetvusername, "field 'mThemetvusername'", TextView.class);
        target.mTvthemerinkingLok = Utils.findRequiredViewAsType(source, R.id.tvthemerinkingLok, "field 'mTvthemerinkingLok'", TextView.class);
        target.mMyshaheader = Utils.findRequiredViewAsType(source, R.id.myshaheader, "field 'mMyshaheader'", RecyclerViewHeader.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyShareActivity target = this.target;
        // target is set to null right below, so this check turns a second unbind into an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
        target.mTvthemeflowercounts = null;
        target.mMythemecivheader = null;
        target.mThemetvusername = null;
        target.mTvthemerinkingLok = null;
        target.mMyshaheader = null;
    }
}
