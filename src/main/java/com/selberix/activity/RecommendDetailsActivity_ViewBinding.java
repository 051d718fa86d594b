/*
 * Binds the activity's @BindView fields to views found under the given root, and clears them again
 * on unbind. Each lookup is by resource id; the string names the field in the error raised when a
 * view is missing or has the wrong type.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class RecommendDetailsActivity_ViewBinding implements Unbinder {
    private RecommendDetailsActivity target;

    /**
     * Runs once on the UI thread; a required lookup fails at once if the layout lacks the id,
     * instead of leaving a null field to fail later.
     */
    @UiThread
    public RecommendDetailsActivity_ViewBinding(RecommendDetailsActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
        target.tvCommentFocus = Utils.findRequiredViewAsType(source, R.id.tv_comment_focus, "field 'tvCommentFocus'", TextView.class);
        target.tvPrise = Utils.findRequiredViewAsType(source, R.id.tv_prise, "field 'tvPrise'", TextView.class);
        target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
        // ivShare is declared as a plain View, so no type check or cast is needed.
        target.ivShare = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.llOprate = Utils.findRequiredViewAsType(source, R.id.ll_oprate, "field 'llOprate'", LinearLayout.class);
        target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", TextView.class);
        target.tvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'tvQuit'", TextView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.tvComentCount = Utils.findRequiredViewAsType(source, R.id.tv_coment_count, "field 'tvComentCount'", TextView.class);
    }

    /**
     * Clears the target reference first, so a second call finds null and throws; then nulls each
     * bound field so the activity no longer holds these views.
     */
    @Override
    @CallSuper
    public void unbind() {
        RecommendDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.tvCommentFocus = null;
        target.tvPrise = null;
        target.tvRead = null;
        target.ivShare = null;
        target.llOprate = null;
        target.bottomLine = null;
        target.tvQuit = null;
        target.tvSend = null;
        target.etComment = null;
        target.llComment = null;
        target.tvComentCount = null;
    }
}
