/*
 * Links the @BindView fields of MyGroupRecerverActivity to views under the given root. The
 * constructor looks up each id and casts it to the field's type, failing if a view is absent or of
 * another type. unbind sets those same fields back to null.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class MyGroupRecerverActivity_ViewBinding implements Unbinder {
    private MyGroupRecerverActivity target;

    @UiThread
    public MyGroupRecerverActivity_ViewBinding(MyGroupRecerverActivity target, View source) {
        this.target = target;

        // On failure the lookup's error message names the field, which points to the view missing
        // from the layout.
        target.mRecylverview = Utils.findRequiredViewAsType(source, R.id.recylverview, "field 'mRecylverview'", RecyclerView.class);
        target.mBtnAddgroup = Utils.findRequiredViewAsType(source, R.id.btn_addgroup, "field 'mBtnAddgroup'", Button.class);
        target.mIvEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'", ImageView.class);
        target.mTvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'mTvEmptyTitle'", TextView.class);
        target.mBtnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'mBtnEmptySure'", TextView.class);
        target.mEmptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'mEmptyRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGroupRecerverActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecylverview = null;
        target.mBtnAddgroup = null;
        target.mIvEmptyIcon = null;
        target.mTvEmptyTitle = null;
        target.mBtnEmptySure = null;
        target.mEmptyRoot = null;
    }
}
