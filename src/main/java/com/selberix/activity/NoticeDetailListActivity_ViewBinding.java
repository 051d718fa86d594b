/*
 * Connects NoticeDetailListActivity's annotated fields to views: the constructor looks each one up
 * by ID in the source view and assigns it, and unbind sets every field back to null.
 * ButterKnife.bind in the activity's onCreate creates this binding, so every view that the
 * activity's init methods touch is resolved before they run.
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

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NoScrollListView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class NoticeDetailListActivity_ViewBinding implements Unbinder {
  private NoticeDetailListActivity target;

  /**
   * findRequiredViewAsType throws when an ID is missing from the layout or the view has another
   * type. The quoted field description is used in that error message.
   */
  @UiThread
  public NoticeDetailListActivity_ViewBinding(NoticeDetailListActivity target, View source) {
    this.target = target;

    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", Button.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'ivHeader'", CircleImageView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    target.tvTotalcount = Utils.findRequiredViewAsType(source, R.id.tv_totalcount, "field 'tvTotalcount'", TextView.class);
    target.tvReadcount = Utils.findRequiredViewAsType(source, R.id.tv_readcount, "field 'tvReadcount'", TextView.class);
    target.tvUnreadcount = Utils.findRequiredViewAsType(source, R.id.tv_unreadcount, "field 'tvUnreadcount'", TextView.class);
    target.noticeDetailRlBottom = Utils.findRequiredViewAsType(source, R.id.notice_detail_rl_bottom, "field 'noticeDetailRlBottom'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.nsgv_notice_imag, "field 'gridView'", NoScrollGridView.class);
    target.noRecyclerview = Utils.findRequiredViewAsType(source, R.id.noRecyclerview, "field 'noRecyclerview'", NoScrollListView.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.reciver_notice_recyclerView, "field 'mRecyclerView'", UltimateRecyclerView.class);
    target.mMyshaheader = Utils.findRequiredViewAsType(source, R.id.myshaheader, "field 'mMyshaheader'", RecyclerViewHeader.class);
    target.mTextView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'mTextView11'", TextView.class);
    target.mClasscircleItemIvWorkAudio = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_work_audio, "field 'mClasscircleItemIvWorkAudio'", ImageView.class);
    target.mClasscircleItemTvWorkAudioLength = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_work_audio_length, "field 'mClasscircleItemTvWorkAudioLength'", TextView.class);
    target.mLlVocie = Utils.findRequiredViewAsType(source, R.id.ll_vocie, "field 'mLlVocie'", LinearLayout.class);
    target.mTvListdetailTeacherTitle = Utils.findRequiredViewAsType(source, R.id.tv_listdetail_teacher_title, "field 'mTvListdetailTeacherTitle'", TextView.class);
  }

  /**
   * Calling unbind a second time throws, because the first call cleared target.
   */
  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the already-cleared check fails on any later call
    // even though this call has not finished.
    this.target = null;

    // Nulling every field drops the activity's references to the views. Any code that runs after
    // unbind and touches them gets null.
    target.btnDetail = null;
    target.ivHeader = null;
    target.tvTeacher = null;
    target.tvDate = null;
    target.tvNoticeContent = null;
    target.tvTotalcount = null;
    target.tvReadcount = null;
    target.tvUnreadcount = null;
    target.noticeDetailRlBottom = null;
    target.gridView = null;
    target.noRecyclerview = null;
    target.textView10 = null;
    target.textView12 = null;
    target.mRecyclerView = null;
    target.mMyshaheader = null;
    target.mTextView11 = null;
    target.mClasscircleItemIvWorkAudio = null;
    target.mClasscircleItemTvWorkAudioLength = null;
    target.mLlVocie = null;
    target.mTvListdetailTeacherTitle = null;
  }
}
