/*
 * Fills the header holder's single image view from the row view it is bound to, and clears that
 * field on unbind. Each binding object serves one holder. Unbind can run only once, because it
 * nulls its target first and throws on a second call.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class EditMeipianAdapter$ViewHeaderHolder_ViewBinding implements Unbinder {
  private EditMeipianAdapter.ViewHeaderHolder target;

  @UiThread
  public EditMeipianAdapter$ViewHeaderHolder_ViewBinding(EditMeipianAdapter.ViewHeaderHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.my_iv_header_backgroud, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMeipianAdapter.ViewHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
