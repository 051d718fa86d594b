/*
 * Wires each view of a QuestionQuesioningFragment layout into the matching field of that fragment,
 * and later clears those fields again. The constructor looks up every id under the given root view
 * with ButterKnife's Utils.findRequiredViewAsType, which throws if an id is missing or the view
 * has another type, so the layout must contain all of them. The fields come in two parallel sets,
 * one plain and one with the suffix back, each bound to an id ending in _back. unbind may run only
 * once per binding, after the constructor.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuestionQuesioningFragment_ViewBinding implements Unbinder {
  private QuestionQuesioningFragment target;

  @UiThread
  public QuestionQuesioningFragment_ViewBinding(QuestionQuesioningFragment target, View source) {
    this.target = target;

    // The description string passed with each lookup is used only in the exception text when the
    // lookup fails, naming the field that could not be bound.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.main_fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mIvQusioningHeader = Utils.findRequiredViewAsType(source, R.id.iv_qusioning_header, "field 'mIvQusioningHeader'", CircleImageView.class);
    target.mTvQuesioningContent = Utils.findRequiredViewAsType(source, R.id.tv_quesioning_content, "field 'mTvQuesioningContent'", TextView.class);
    target.mTvQuestioning1 = Utils.findRequiredViewAsType(source, R.id.tv_questioning_1, "field 'mTvQuestioning1'", TextView.class);
    target.mTvQuestioning2 = Utils.findRequiredViewAsType(source, R.id.tv_questioning_2, "field 'mTvQuestioning2'", TextView.class);
    target.mTvQuesionAlso = Utils.findRequiredViewAsType(source, R.id.tv_quesion_also, "field 'mTvQuesionAlso'", TextView.class);
    target.mTvQuesionAsk = Utils.findRequiredViewAsType(source, R.id.tv_quesion_ask, "field 'mTvQuesionAsk'", TextView.class);
    target.mTvQuesionChange = Utils.findRequiredViewAsType(source, R.id.tv_quesion_change, "field 'mTvQuesionChange'", TextView.class);
    target.mTvQuesionData = Utils.findRequiredViewAsType(source, R.id.tv_quesion_data, "field 'mTvQuesionData'", TextView.class);
    target.mTvQuesionName = Utils.findRequiredViewAsType(source, R.id.tv_quesion_name, "field 'mTvQuesionName'", TextView.class);
    target.mLlQuesionInto = Utils.findRequiredViewAsType(source, R.id.ll_quesion_into, "field 'mLlQuesionInto'", LinearLayout.class);
    target.mLlMainpartQuestion = Utils.findRequiredViewAsType(source, R.id.ll_mainpart_question, "field 'mLlMainpartQuestion'", LinearLayout.class);
    // From here the second set begins: each field ending in back is bound to the id of the same
    // name ending in _back, such as iv_qusioning_header_back for mIvQusioningHeaderback.
    target.mIvQusioningHeaderback = Utils.findRequiredViewAsType(source, R.id.iv_qusioning_header_back, "field 'mIvQusioningHeaderback'", CircleImageView.class);
    target.mTvQuesionNameback = Utils.findRequiredViewAsType(source, R.id.tv_quesion_name_back, "field 'mTvQuesionNameback'", TextView.class);
    target.mTvQuesioningContentback = Utils.findRequiredViewAsType(source, R.id.tv_quesioning_content_back, "field 'mTvQuesioningContentback'", TextView.class);
    target.mLlQuesionIntoback = Utils.findRequiredViewAsType(source, R.id.ll_quesion_into_back, "field 'mLlQuesionIntoback'", LinearLayout.class);
    target.mTvQuesionDataback = Utils.findRequiredViewAsType(source, R.id.tv_quesion_data_back, "field 'mTvQuesionDataback'", TextView.class);
    target.mTvQuestioning1back = Utils.findRequiredViewAsType(source, R.id.tv_questioning_1_back, "field 'mTvQuestioning1back'", TextView.class);
    target.mTvQuestioning2back = Utils.findRequiredViewAsType(source, R.id.tv_questioning_2_back, "field 'mTvQuestioning2back'", TextView.class);
    target.mTvQuesionAlsoback = Utils.findRequiredViewAsType(source, R.id.tv_quesion_also_back, "field 'mTvQuesionAlsoback'", TextView.class);
    target.mTvQuesionAskback = Utils.findRequiredViewAsType(source, R.id.tv_quesion_ask_back, "field 'mTvQuesionAskback'", TextView.class);
    target.mTvQuesionChangeback = Utils.findRequiredViewAsType(source, R.id.tv_quesion_change_back, "field 'mTvQuesionChangeback'", TextView.class);
    target.mLlMainpartQuestionback = Utils.findRequiredViewAsType(source, R.id.ll_mainpart_question_back, "field 'mLlMainpartQuestionback'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and nulling the field first makes a second unbind call hit the
    // null check and throw IllegalStateException instead of clearing again.
    QuestionQuesioningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null so the fragment stops holding references to views of a
    // layout that is being torn down.
    target.mFlContainer = null;
    target.mIvQusioningHeader = null;
    target.mTvQuesioningContent = null;
    target.mTvQuestioning1 = null;
    target.mTvQuestioning2 = null;
    target.mTvQuesionAlso = null;
    target.mTvQuesionAsk = null;
    target.mTvQuesionChange = null;
    target.mTvQuesionData = null;
    target.mTvQuesionName = null;
    target.mLlQuesionInto = null;
    target.mLlMainpartQuestion = null;
    target.mIvQusioningHeaderback = null;
    target.mTvQuesionNameback = null;
    target.mTvQuesioningContentback = null;
    target.mLlQuesionIntoback = null;
    target.mTvQuesionDataback = null;
    target.mTvQuestioning1back = null;
    target.mTvQuestioning2back = null;
    target.mTvQuesionAlsoback = null;
    target.mTvQuesionAskback = null;
    target.mTvQuesionChangeback = null;
    target.mLlMainpartQuestionback = null;
  }
}
