/*
 * Banner image loader: Glide loads each entry's image URL into the view.
 */
package com.selberix.jxb.course.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selberix.jxb.course.model.BannerItem;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Banner data must hold BannerItem objects; any other type fails this cast.
        BannerItem item = (BannerItem) path;
        Glide.with(context)
                .load(item.getImageUrl())
                .into(imageView);
    }
}
