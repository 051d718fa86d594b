/*
 * Binds and releases this activity's view fields by layout id. The constructor looks up each id in
 * the source view and casts it to the field's type; ButterKnife's findRequiredViewAsType throws if
 * a view is missing or of the wrong type. unbind clears the link to the activity and nulls every
 * field so the views can be collected.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class MsgSendPickerReceriverAcitivty_ViewBinding implements Unbinder {
    private MsgSendPickerReceriverAcitivty target;

    @UiThread
    public MsgSendPickerReceriverAcitivty_ViewBinding(MsgSendPickerReceriverAcitivty target, android.view.View source) {
        this.target = target;

        target.mIvEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'", ImageView.class);
        target.mTvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'mTvEmptyTitle'", TextView.class);
        target.mBtnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'mBtnEmptySure'", TextView.class);
        target.mEmptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'mEmptyRoot'", RelativeLayout.class);
        target.mElvCommonPickerReciver = Utils.findRequiredViewAsType(source, R.id.elv_common_picker_reciver, "field 'mElvCommonPickerReciver'", ExpandableListView.class);
        // Each button field is bound to the id given in its @BindView in the activity; the two ids
        // differ, so the left and right fields refer to separate buttons.
        target.mBtnAddOrQuiteRecerver_lift = Utils.findRequiredViewAsType(source, R.id.btn_addorquite_recerver, "field 'mBtnAddOrQuiteRecerver_lift'", Button.class);
        target.mBtnAddOrQuiteRecerver_right = Utils.findRequiredViewAsType(source, R.id.btn_editOrDelecte_recerver, "field 'mBtnAddOrQuiteRecerver_right'", Button.class);
        target.mLlButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_button_container, "field 'mLlButtonContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgSendPickerReceriverAcitivty target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvEmptyIcon = null;

        target.mTvEmptyTitle = null;

        target.mBtnEmptySure = null;

        target.mEmptyRoot = null;

        target.mElvCommonPickerReciver = null;

        target.mBtnAddOrQuiteRecerver_lift = null;

        target.mBtnAddOrQuiteRecerver_right = null;

        target.mLlButtonContainer = null;
    }
}
