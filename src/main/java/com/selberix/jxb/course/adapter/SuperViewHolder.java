/*
 * Extends the library view holder used by these adapters with null-safe text, text color taken
 * from a color resource, and image loading that delegates to ImageHelper for plain images and
 * CoverHelper for covers.
 */
package com.selberix.jxb.course.adapter;

import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selberix.jxb.course.helper.CoverHelper;
import com.selberix.jxb.course.helper.ImageHelper;

public class SuperViewHolder extends BaseViewHolder {
    public SuperViewHolder(View view) {
        super(view);
    }

    @Override
    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        // A null value becomes "", so a model getter that returns null clears the TextView instead
        // of passing null to the base holder.
        return super.setText(viewId, value == null ? "" : value);
    }

    @Override
    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        return super.setText(viewId, strId);
    }

    public void loadImage(@IdRes int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageHelper.load(imageView, url);
    }

    public void setTextColorRes(@IdRes int viewId, @ColorRes int colorId) {
        TextView view = getView(viewId);
        // Looks up the color from the view's own Resources each time it is called, using the
        // non-themed getColor(int).
        view.setTextColor(view.getResources().getColor(colorId));
    }

    /**
     * Works the same way as loadImage but goes through CoverHelper; the adapters here use this for
     * course covers.
     */
    public void loadCover(int viewId, String url) {
        ImageView imageView = getView(viewId);
        CoverHelper.loadCover(imageView, url);
    }
}
