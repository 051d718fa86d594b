/*
 * Connects the view fields of SelectChildrenBindingCodeActivity to the views in its layout and
 * releases them again. The constructor finds each view by id under source and stores it in the
 * matching field of target. unbind clears target and sets each of those fields back to null. The
 * two steps must run in that order, and unbind only once, because a second call finds target
 * already null.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.ContainsEmojiEditText;

public class SelectChildrenBindingCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used to detect a repeated unbind.
     */
    private SelectChildrenBindingCodeActivity target;

    @UiThread
    public SelectChildrenBindingCodeActivity_ViewBinding(SelectChildrenBindingCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class; the quoted field name is used in that error's message.
        target.tvQyerySchool = Utils.findRequiredViewAsType(source, R.id.tv_qyery_school, "field 'tvQyerySchool'", TextView.class);
        target.btQuerySchool = Utils.findRequiredViewAsType(source, R.id.bt_query_school, "field 'btQuerySchool'", Button.class);
        target.rlQuerySchool = Utils.findRequiredViewAsType(source, R.id.rl_query_school, "field 'rlQuerySchool'", RelativeLayout.class);
        target.tvQueryGrade = Utils.findRequiredViewAsType(source, R.id.tv_query_grade, "field 'tvQueryGrade'", TextView.class);
        target.btQueryGrade = Utils.findRequiredViewAsType(source, R.id.bt_query_grade, "field 'btQueryGrade'", Button.class);
        target.rlQueryGrade = Utils.findRequiredViewAsType(source, R.id.rl_query_grade, "field 'rlQueryGrade'", RelativeLayout.class);
        target.tvQueryClass = Utils.findRequiredViewAsType(source, R.id.tv_query_class, "field 'tvQueryClass'", TextView.class);
        target.btQueryClass = Utils.findRequiredViewAsType(source, R.id.bt_query_class, "field 'btQueryClass'", Button.class);
        target.rlQueryClass = Utils.findRequiredViewAsType(source, R.id.rl_query_class, "field 'rlQueryClass'", RelativeLayout.class);
        target.tvQueryStuname = Utils.findRequiredViewAsType(source, R.id.tv_query_stuname, "field 'tvQueryStuname'", TextView.class);
        target.etQueryStuname = Utils.findRequiredViewAsType(source, R.id.et_query_stuname, "field 'etQueryStuname'", ContainsEmojiEditText.class);
        target.rlStuContainer = Utils.findRequiredViewAsType(source, R.id.rl_stuContainer, "field 'rlStuContainer'", RelativeLayout.class);
        target.blQueryFinish = Utils.findRequiredViewAsType(source, R.id.bl_query_finish, "field 'blQueryFinish'", RelativeLayout.class);
        target.tvQueryResult = Utils.findRequiredViewAsType(source, R.id.tv_query_result, "field 'tvQueryResult'", TextView.class);
        target.bindcodeList = Utils.findRequiredViewAsType(source, R.id.bindcode_list, "field 'bindcodeList'", ListView.class);
        target.textView35 = Utils.findRequiredViewAsType(source, R.id.textView35, "field 'textView35'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled before the view fields are cleared.
        SelectChildrenBindingCodeActivity target = this.target;
        if (target == null) {
            // A second unbind fails here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references stops the activity object from holding its views after
        // unbinding.
        target.tvQyerySchool = null;
        target.btQuerySchool = null;
        target.rlQuerySchool = null;
        target.tvQueryGrade = null;
        target.btQueryGrade = null;
        target.rlQueryGrade = null;
        target.tvQueryClass = null;
        target.btQueryClass = null;
        target.rlQueryClass = null;
        target.tvQueryStuname = null;
        target.etQueryStuname = null;
        target.rlStuContainer = null;
        target.blQueryFinish = null;
        target.tvQueryResult = null;
        target.bindcodeList = null;
        target.textView35 = null;
        target.tvPhone = null;
    }
}
