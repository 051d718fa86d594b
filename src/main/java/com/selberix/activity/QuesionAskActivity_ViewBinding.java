/*
 * Binds QuesionAskActivity's question input (edt_question_ask) and introduction text
 * (tv_quesion_bindintroduce) from the given root view. unbind sets both fields back to null.
 * ButterKnife's findRequiredViewAsType throws if either view is missing or has the wrong type.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class QuesionAskActivity_ViewBinding implements Unbinder {
  private QuesionAskActivity target;

  @UiThread
  public QuesionAskActivity_ViewBinding(QuesionAskActivity target, View source) {
    this.target = target;

    target.mEdtQuestionAsk = Utils.findRequiredViewAsType(source, R.id.edt_question_ask, "field 'mEdtQuestionAsk'", EditText.class);
    target.mTvQuesionBindintroduce = Utils.findRequiredViewAsType(source, R.id.tv_quesion_bindintroduce, "field 'mTvQuesionBindintroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuesionAskActivity target = this.target;
    // Unbinding a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtQuestionAsk = null;
    target.mTvQuesionBindintroduce = null;
  }
}
