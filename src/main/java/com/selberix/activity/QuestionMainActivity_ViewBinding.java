/*
 * Fills the six BindView fields of QuestionMainActivity from the given root view and nulls them
 * again in unbind, which may be called only once. The constructor must run on the UI thread after
 * the layout is set, and it throws if any id is missing or has a different type.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.TabBarView.NoScrollViewPager;

public class QuestionMainActivity_ViewBinding implements Unbinder {
  private QuestionMainActivity target;

  @UiThread
  public QuestionMainActivity_ViewBinding(QuestionMainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.novp_quesionmain, "field 'mViewPager'", NoScrollViewPager.class);
    // bottom_line is fetched with findRequiredView, without a cast, to match the field's plain
    // View type.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
    target.mRBQuesioning = Utils.findRequiredViewAsType(source, R.id.RB_quesioning, "field 'mRBQuesioning'", RadioButton.class);
    target.mRBQuestionlook = Utils.findRequiredViewAsType(source, R.id.RB_questionlook, "field 'mRBQuestionlook'", RadioButton.class);
    target.mRBQuestionme = Utils.findRequiredViewAsType(source, R.id.RB_questionme, "field 'mRBQuestionme'", RadioButton.class);
    target.mQuestionmainRg = Utils.findRequiredViewAsType(source, R.id.questionmain_rg, "field 'mQuestionmainRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionMainActivity target = this.target;
    // Clearing the target before nulling the fields makes a second call throw instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBottomLine = null;
    target.mRBQuesioning = null;
    target.mRBQuestionlook = null;
    target.mRBQuestionme = null;
    target.mQuestionmainRg = null;
  }
}
