/*
 * Binds the game screen's single list field to the view with id game_recyclerview inside source,
 * and clears it in unbind. The lookup throws if the view is missing or of another type. A second
 * unbind throws IllegalStateException because the target is already null.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.game_recyclerview, "field 'mRecyclerview'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
