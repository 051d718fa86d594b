/*
 * Connects NoticeDetailActivity's annotated view fields to the views in its layout and later
 * releases them. The constructor looks up each id in source and stores the cast view in the
 * matching field, and unbind clears the same fields. ButterKnife.bind(this) in the activity
 * creates this object after setContentView, so every id must already exist in the inflated layout.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.ContainsEmojiEditText;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  @UiThread
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'ivHeader'", CircleImageView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.nsgv_notice_imag, "field 'gridView'", NoScrollGridView.class);
    target.noRecyclerview = Utils.findRequiredViewAsType(source, R.id.noRecyclerview, "field 'noRecyclerview'", NoScrollListView.class);
    target.mTvNoticeReplicontent = Utils.findRequiredViewAsType(source, R.id.tv_notice_replicontent, "field 'mTvNoticeReplicontent'", TextView.class);
    target.mTvCommentFocus = Utils.findRequiredViewAsType(source, R.id.tv_comment_focus, "field 'mTvCommentFocus'", Button.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mLlOprate = Utils.findRequiredViewAsType(source, R.id.ll_oprate, "field 'mLlOprate'", LinearLayout.class);
    target.mTvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'mTvQuit'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", ContainsEmojiEditText.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mClasscircleItemIvWorkAudio = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_work_audio, "field 'mClasscircleItemIvWorkAudio'", ImageView.class);
    target.mClasscircleItemTvWorkAudioLength = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_work_audio_length, "field 'mClasscircleItemTvWorkAudioLength'", TextView.class);
    target.mLlVocie = Utils.findRequiredViewAsType(source, R.id.ll_vocie, "field 'mLlVocie'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared before the fields. A second unbind therefore finds it null
    // and throws instead of running twice.
    NoticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null leaves the activity holding no references to its layout
    // views after unbinding.
    target.ivHeader = null;
    target.tvTeacher = null;
    target.tvDate = null;
    target.tvNoticeContent = null;
    target.gridView = null;
    target.noRecyclerview = null;
    target.mTvNoticeReplicontent = null;
    target.mTvCommentFocus = null;
    target.mIvShare = null;
    target.mLlOprate = null;
    target.mTvQuit = null;
    target.mTvSend = null;
    target.mEtComment = null;
    target.mLlComment = null;
    target.mClasscircleItemIvWorkAudio = null;
    target.mClasscircleItemTvWorkAudioLength = null;
    target.mLlVocie = null;
  }
}
