/*
 * Grid adapter for local images that shows at most maxCount entries from the start of the list.
 * Each entry appears in a square, center-cropped view loaded from the photo's absolute path. A
 * view is built only when the grid passes no recycled one, and the image is set again on every
 * bind so a recycled cell shows the right photo.
 */
package com.selberix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selberix.helper.ImageLoader;
import com.selberix.model.PhotoInfo;

import java.io.File;
import java.util.List;

/**
 * 本地图片网格：按列表顺序显示前maxCount张图片（正方形、居中裁剪）
 */
public class PhotoAdapter extends BaseAdapter {

    private Context context;
    private List<PhotoInfo> photos;
    /**
     * Cap on visible cells: with 5 photos and maxCount 3 the grid shows the first 3; with maxCount
     * 0 it shows none.
     */
    private int maxCount;

    public PhotoAdapter(Context context, List<PhotoInfo> photos, int maxCount) {
        this.context = context;
        this.photos = photos;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return photos == null ? 0 : Math.min(photos.size(), maxCount);
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // square cells: as high as they are wide
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The WRAP_CONTENT height has no effect on the cell size, because onMeasure above
            // measures with the width spec for both sides.
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Called on every bind, including recycled views, so a reused cell's previous image is
        // replaced.
        ImageLoader.displayFile(new File(photos.get(position).getPath_absolute()), imageView, 0);
        return imageView;
    }
}
