/*
 * Connects a CompleteMaterialActivity to the views of its inflated layout and later releases them,
 * as a butterknife Unbinder. The constructor looks up nine views by resource id under the given
 * root and stores each one in a field of the activity. unbind clears those same fields and may be
 * called only once.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class CompleteMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private CompleteMaterialActivity target;

  @UiThread
  public CompleteMaterialActivity_ViewBinding(CompleteMaterialActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under source. Otherwise
    // findRequiredViewAsType throws with the field named in its message, so a missing id in the
    // layout fails here rather than later.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.lineName = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'lineName'", TextView.class);
    target.etSex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'etSex'", TextView.class);
    target.lineSex = Utils.findRequiredViewAsType(source, R.id.line_sex, "field 'lineSex'", TextView.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", TextView.class);
    target.lineBirthday = Utils.findRequiredViewAsType(source, R.id.line_birthday, "field 'lineBirthday'", TextView.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteMaterialActivity target = this.target;
    // A second unbind call fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy, so any code
    // that reads them after unbind sees null.
    target.etName = null;
    target.lineName = null;
    target.etSex = null;
    target.lineSex = null;
    target.rlSex = null;
    target.etBirthday = null;
    target.lineBirthday = null;
    target.rlBirthday = null;
    target.btNext = null;
  }
}
