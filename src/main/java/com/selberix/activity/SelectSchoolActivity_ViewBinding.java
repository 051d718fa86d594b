/*
 * Connects SelectSchoolActivity's annotated view fields to views found by id in a source view, and
 * disconnects them again. The constructor looks up each id and casts the view to its field's type.
 * unbind clears every field; it works once per binding and fails on any repeat call.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.CleanableEditText;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SelectSchoolActivity_ViewBinding implements Unbinder {
  private SelectSchoolActivity target;

  @UiThread
  public SelectSchoolActivity_ViewBinding(SelectSchoolActivity target, View source) {
    this.target = target;

    // Each lookup takes the id, a field description used in the failure message, and the class the
    // view must have.
    target.llProvince = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.lvSchool = Utils.findRequiredViewAsType(source, R.id.lv_school, "field 'lvSchool'", SuperRecyclerView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.cetSelectedText = Utils.findRequiredViewAsType(source, R.id.cet_selected_text, "field 'cetSelectedText'", CleanableEditText.class);
    target.llSelectedContainer = Utils.findRequiredViewAsType(source, R.id.ll_selected_container, "field 'llSelectedContainer'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSchoolActivity target = this.target;
    // target doubles as the bound flag. Nulling it before clearing the fields makes a second
    // unbind throw at once instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProvince = null;
    target.llCity = null;
    target.llArea = null;
    target.lvSchool = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.cetSelectedText = null;
    target.llSelectedContainer = null;
    target.rootView = null;
  }
}
