/*
 * Binds the activity's two annotated views from a source view and clears them again. The
 * constructor looks up each id with the expected type, and unbind nulls the fields.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class ThemeContentActivity_ViewBinding implements Unbinder {
  private ThemeContentActivity target;

  @UiThread
  public ThemeContentActivity_ViewBinding(ThemeContentActivity target, View source) {
    this.target = target;

    target.ivShowImage = Utils.findRequiredViewAsType(source, R.id.iv_show_image, "field 'ivShowImage'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeContentActivity target = this.target;
    // Nulling target first makes unbind work only once; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShowImage = null;
    target.recyclerView = null;
  }
}
