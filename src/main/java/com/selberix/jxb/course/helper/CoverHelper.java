/*
 * Loads a cover from a string source into an ImageView via Glide, using the default cover drawable
 * while loading and on failure.
 */
package com.selberix.jxb.course.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selberix.jxb.course.R;

public class CoverHelper {
    public static void loadCover(ImageView imageView, String cover) {
        Glide.with(imageView.getContext())
                .load(cover)
                .placeholder(R.drawable.ic_default_cover)
                .error(R.drawable.ic_default_cover)
                .into(imageView);
    }
}
