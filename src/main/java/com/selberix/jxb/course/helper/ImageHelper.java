/*
 * Loads an image URL into an ImageView with Glide, showing the default cover drawable both during
 * loading and when loading fails.
 */
package com.selberix.jxb.course.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selberix.jxb.course.R;

public class ImageHelper {
    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.ic_default_cover)
                .error(R.drawable.ic_default_cover)
                .into(imageView);
    }
}
