/*
 * Binds the views of QuestionDetailsActivity from its root view into the activity's
 * package-private fields, and nulls them again in unbind. It covers all seventeen fields annotated
 * with BindView in that activity, including the bottom-right image that drives the answer-or-vote
 * click. The constructor runs on the UI thread and throws if any id is absent or has a different
 * type. unbind works once and throws on a second call.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuestionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind clears it first, which is how a repeated unbind
   * is detected.
   */
  private QuestionDetailsActivity target;

  @UiThread
  public QuestionDetailsActivity_ViewBinding(QuestionDetailsActivity target, View source) {
    this.target = target;

    // ButterKnife.bind(Activity) passes the window's decor view as source, so setContentView must
    // already have run or every lookup here throws.
    target.mCivHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'mCivHeader'", CircleImageView.class);
    target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTvTeacher'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'mTvNoticeContent'", TextView.class);
    target.mNsgvNoticeImag = Utils.findRequiredViewAsType(source, R.id.nsgv_notice_imag, "field 'mNsgvNoticeImag'", NoScrollGridView.class);
    target.mNoRecyclerview = Utils.findRequiredViewAsType(source, R.id.noRecyclerview, "field 'mNoRecyclerview'", NoScrollListView.class);
    target.mTvNoticeReplicontent = Utils.findRequiredViewAsType(source, R.id.tv_notice_replicontent, "field 'mTvNoticeReplicontent'", TextView.class);
    target.mTvCommentFocus = Utils.findRequiredViewAsType(source, R.id.tv_comment_focus, "field 'mTvCommentFocus'", TextView.class);
    target.mLlOprate = Utils.findRequiredViewAsType(source, R.id.ll_oprate, "field 'mLlOprate'", LinearLayout.class);
    target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'mBottomLine'", TextView.class);
    target.mTvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'mTvQuit'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mTvComentCount = Utils.findRequiredViewAsType(source, R.id.tv_coment_count, "field 'mTvComentCount'", TextView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mTvReplyCounts = Utils.findRequiredViewAsType(source, R.id.tv_reply_counts, "field 'mTvReplyCounts'", TextView.class);
    // This is the image the details screen wires to its answer-or-vote click. Its id must exist in
    // the activity's layout, or binding fails before any handler is set.
    target.mIvQuestionBotonright = Utils.findRequiredViewAsType(source, R.id.iv_question_botonright, "field 'mIvQuestionBotonright'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailsActivity target = this.target;
    // A second unbind throws IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are cleared here. Rx click subscriptions made on these views are
    // not disposed by this method.
    target.mCivHeader = null;
    target.mTvTeacher = null;
    target.mTvDate = null;
    target.mTvNoticeContent = null;
    target.mNsgvNoticeImag = null;
    target.mNoRecyclerview = null;
    target.mTvNoticeReplicontent = null;
    target.mTvCommentFocus = null;
    target.mLlOprate = null;
    target.mBottomLine = null;
    target.mTvQuit = null;
    target.mTvSend = null;
    target.mTvComentCount = null;
    target.mEtComment = null;
    target.mLlComment = null;
    target.mTvReplyCounts = null;
    target.mIvQuestionBotonright = null;
  }
}
