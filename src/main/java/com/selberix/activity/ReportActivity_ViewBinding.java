/*
 * Binds ReportActivity's five view fields from a source view and clears them again on unbind. The
 * constructor looks up each id in source with Utils.findRequiredViewAsType, which fails if a view
 * is missing or of the wrong type, so every bound field is non-null afterwards. unbind nulls the
 * stored target first and then each field, so the activity stops holding its views and a second
 * unbind is rejected.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollListView;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target, View source) {
        this.target = target;

        target.nlvReport = Utils.findRequiredViewAsType(source, R.id.nlv_report, "field 'nlvReport'", NoScrollListView.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
        target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
        target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'emptyRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; any use of them after
        // unbind will see null.
        target.nlvReport = null;
        target.btnSure = null;
        target.ivEmptyIcon = null;
        target.tvEmptyTitle = null;
        target.emptyRoot = null;
    }
}
