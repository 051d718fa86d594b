/*
 * Shows the photos of one album as a grid of thumbnails, each with a checkbox image that mirrors
 * the photo's isChoose flag. getView binds whole cells and recycles their holders through view
 * tags. refreshCheckBox repaints a single visible cell through the same holder tag. A caller
 * therefore flips isChoose on the PhotoInfo first and then calls refreshCheckBox with that
 * position. Thumbnails are decoded at one third of the display width.
 */
package com.selberix.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.PhotoInfo;
import com.selberix.utils.PhotoPathUtils;

import java.io.File;
import java.util.List;

/**
 * 指定分组相册里的图片列表
 */
public class PhotoSelectAdapter extends BaseAdapter {
    private List<PhotoInfo> photos;
    private Context context;
    private final int columnWidth;
    /**
     * Must be the grid this adapter is attached to, since refreshCheckBox indexes its visible
     * children.
     */
    private GridView gridView;

    public PhotoSelectAdapter(Context context, List<PhotoInfo> photos,
                              GridView gridView) {
        this.photos = photos;
        this.context = context;
        this.gridView = gridView;


        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(
                dm);
        columnWidth = dm.widthPixels / 3;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    public class PhotoViewHolder {
        public ImageView thumbView;
        public ImageView checkBox;
    }

    /**
     * Updates one checkbox without rebinding the grid. The photo must be on screen, because its
     * child index is position minus the first visible position. Example: 8 - 6 = child 2.
     */
    public void refreshCheckBox(int position) {
        int visiblePosition = gridView.getFirstVisiblePosition();
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) gridView
                .getChildAt(position - visiblePosition).getTag();
        // Reads the flag as it is now, so it must already be toggled before this call.
        if (photos.get(position).isChoose() == true) {
            photoViewHolder.checkBox.setImageResource(R.mipmap.checkbox_true);
        } else {
            photoViewHolder.checkBox.setImageResource(R.mipmap.checkbox_false);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder photoViewHolder;
        if (convertView == null) {
            photoViewHolder = new PhotoViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_selectphoto, parent, false);
            photoViewHolder.thumbView = (ImageView) convertView
                    .findViewById(R.id.thumbImageView);
            photoViewHolder.checkBox = (ImageView) convertView
                    .findViewById(R.id.selectImage);
            convertView.setTag(photoViewHolder);
        } else {
            photoViewHolder = (PhotoViewHolder) convertView.getTag();
        }
        // The checkbox is set on every bind because a recycled cell still shows the previous
        // photo's state.
        if (photos.get(position).isChoose() == true) {
            photoViewHolder.checkBox.setImageResource(R.mipmap.checkbox_true);
        } else {
            photoViewHolder.checkBox.setImageResource(R.mipmap.checkbox_false);
        }

        PhotoInfo photoInfo = photos.get(position);

        String path = PhotoPathUtils.getImagePath(photoInfo.getImage_id(), photoInfo.getPath_absolute());
        ImageLoader.displayFile(new File(path), photoViewHolder.thumbView, columnWidth);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
