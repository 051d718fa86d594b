/*
 * Static helpers that load images into ImageViews with Glide, always through the application
 * context held in GlobalContext. Each network helper returns early on an empty URL. displayImage
 * and displayCircleImage also skip loading when the logged-in user has switched on the Wi-Fi-only
 * flag and Wi-Fi is not connected. The sized variants append an imageView2 query that asks the
 * image server for a 100, 200 or 240 pixel square. Most helpers cache the downloaded source on
 * disk.
 */
package com.selberix.helper;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selberix.fspackage.GlobalContext;
import com.selberix.fspackage.R;
import com.selberix.utils.NetworkUtils;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.selberix.view.CircleTransform;
import com.selberix.view.RoundedCornersTransformation;

import java.io.File;

public class ImageLoader {

    /**
     * 显示网络图片
     */
    public static void displayImage(String url, ImageView imageView) {
        if (StringUtils2.isEmpty(url))
            return;
        // The preference key joins the logged-in user id with isDownPic, so the flag is kept per
        // user. For example, uid 42 reads 42isDownPic, and a missing flag counts as false.
        String loginUserId = SharedPrefs.getInstance().getString("com.selberix.jxb.loginUid");
        boolean isOnlyWifi = SharedPrefs.getInstance().getBoolean(loginUserId + "isDownPic", false);
        // When the load is skipped, no Glide request is made, so the view keeps whatever it showed
        // before.
        if (isOnlyWifi && !NetworkUtils.isWifiConnected()) {
            return;
        }
        // DiskCacheStrategy.SOURCE stores the downloaded original, so another transform of the
        // same URL decodes from disk without a new download.
        Glide.with(GlobalContext.context)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void displayCircleImage(String url, ImageView imageView) {

        if (StringUtils2.isEmpty(url)) return;
        String loginUserId = SharedPrefs.getInstance().getString("com.selberix.jxb.loginUid");
        boolean isOnlyWifi = SharedPrefs.getInstance().getBoolean(loginUserId + "isDownPic", false);
        if (isOnlyWifi && !NetworkUtils.isWifiConnected()) {
            return;
        }
        Glide.with(GlobalContext.context)
                .load(url)
                .transform(new CircleTransform(GlobalContext.context))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void displayResourceImage(int drawable, ImageView iv) {
        // Android never assigns 0 as a resource id, so 0 means no image.
        if (drawable == 0) return;
        Glide.with(GlobalContext.context)
                .load(drawable)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);
    }

    //显示缩略图
    public static void displayThumbnail(String url, ImageView iv) {
        if (StringUtils2.isEmpty(url))
            return;
        // asBitmap with override(300, 300) decodes to a 300 by 300 target and shows an animated
        // GIF as a still frame. No disk strategy is set, so Glide's default caching applies.
        Glide.with(GlobalContext.context)
                .load(url)
                .asBitmap()
                .override(300, 300)
                .dontAnimate()
                .into(iv);

    }

    /**
     * 显示小图(100*100)
     */
    public static void displaySmallImage(String url, ImageView imageView) {
        if (StringUtils2.isEmpty(url)) return;
        // The size query is part of the URL, so each size is cached separately from the plain URL
        // and from the other sizes.
        Glide.with(GlobalContext.context)
                .load(url + "?imageView2/1/w/100/h/100")
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 显示头像小图(200*200)
     */
    public static void displayHeaderImage(String url, ImageView imageView) {
        if (StringUtils2.isEmpty(url))
            return;
        // The header placeholder shows until the 200 px image arrives.
        Glide.with(GlobalContext.context)
                .load(url + "?imageView2/1/w/200/h/200")
                .crossFade()
                .placeholder(R.mipmap.ic_header)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 显示圆角小图(200*200)
     */
    public static void displayRoundedImage(String url, ImageView imageView) {
        if (StringUtils2.isEmpty(url))
            return;

        Glide.with(GlobalContext.context)
                .load(url + "?imageView2/1/w/200/h/200")
                .transform(new RoundedCornersTransformation(GlobalContext.context, 25.0F))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 显示中图(240*240)
     */
    public static void displayMediumImage(String url, ImageView imageView) {
        if (StringUtils2.isEmpty(url))
            return;
        Glide.with(GlobalContext.context)
                .load(url + "?imageView2/1/w/240/h/240")
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 显示系统文件
     */
    public static void displayFile(File file, ImageView imageView, int placeHolderId) {
        if (file == null) return;
        // File and Uri loads set no disk strategy, so Glide's default caching applies.
        Glide.with(GlobalContext.context)
                .load(file)
                .crossFade()
                .into(imageView);
    }

    /**
     * 显示系统文件
     */
    public static void displayUri(Uri uri, ImageView imageView, int placeHolderId) {
        if (uri == null) return;
        Glide.with(GlobalContext.context)
                .load(uri)
                .crossFade()
                .into(imageView);
    }


}
