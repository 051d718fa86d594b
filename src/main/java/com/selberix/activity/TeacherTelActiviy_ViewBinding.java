/*
 * Wires the teacher contact screen's eight annotated views, including the custom SideBar, to the
 * inflated layout, and releases them again. The constructor runs on the UI thread during
 * ButterKnife.bind(this) and must finish before the activity touches any of those fields. unbind()
 * is the only place they are set back to null.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.SideBar;

public class TeacherTelActiviy_ViewBinding implements Unbinder {

    private TeacherTelActiviy target;

    @UiThread
    public TeacherTelActiviy_ViewBinding(TeacherTelActiviy target, View view) {

        this.target = target;

        // Lookups run in field order, so the first missing or mistyped view throws and leaves
        // every later field unset.
        target.listView = Utils.findRequiredViewAsType(view, R.id.listView, "field 'listView'", ListView.class);
        target.tvCenter = Utils.findRequiredViewAsType(view, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.bar = Utils.findRequiredViewAsType(view, R.id.bar, "field 'bar'", SideBar.class);
        target.flContact = Utils.findRequiredViewAsType(view, R.id.fl_contact, "field 'flContact'", FrameLayout.class);
        target.ivEmptyIcon = Utils.findRequiredViewAsType(view, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(view, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
        target.btnEmptySure = Utils.findRequiredViewAsType(view, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
        target.emptyRoot = Utils.findRequiredViewAsType(view, R.id.empty_root, "field 'emptyRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherTelActiviy target = this.target;
        // A null target means unbind() already ran, so a repeat call throws instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.tvCenter = null;
        target.bar = null;
        target.flContact = null;
        target.ivEmptyIcon = null;
        target.tvEmptyTitle = null;
        target.btnEmptySure = null;
        target.emptyRoot = null;
    }
}
