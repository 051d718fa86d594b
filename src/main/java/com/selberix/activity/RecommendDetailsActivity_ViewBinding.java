package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b_2;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class RecommendDetailsActivity_ViewBinding implements Unbinder {
    private RecommendDetailsActivity target;

    @UiThread
    public RecommendDetailsActivity_ViewBinding(RecommendDetailsActivity target, View source) {
        this.target = target;
        target.recyclerView = b_2.a(source, R.id.recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
        target.tvCommentFocus = b_2.a(source, R.id.tv_comment_focus, "field 'tvCommentFocus'", TextView.class);
        target.tvPrise = b_2.a(source, R.id.tv_prise, "field 'tvPrise'", TextView.class);
        target.tvRead = b_2.a(source, R.id.tv_read, "field 'tvRead'", TextView.class);
        // ivShare is declared as a plain View, so no class is passed for it.
        target.ivShare = b_2.a(source, R.id.iv_share, "field 'ivShare'");
        target.llOprate = b_2.a(source, R.id.ll_oprate, "field 'llOprate'", LinearLayout.class);
        target.bottomLine = b_2.a(source, R.id.bottom_line, "field 'bottomLine'", TextView.class);
        target.tvQuit = b_2.a(source, R.id.tv_quit, "field 'tvQuit'", TextView.class);
        target.tvSend = b_2.a(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.etComment = b_2.a(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.llComment = b_2.a(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.tvComentCount = b_2.a(source, R.id.tv_coment_count, "field 'tvComentCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void a() {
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
