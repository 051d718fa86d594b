/*
 * Feeds a grid of FileModel images, loading each file's URL into a recycled image cell through
 * ImageLoader. getItem and getFile both return the model at the list position, and getItemId is
 * the position itself.
 */
package com.selberix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.FileModel;

import java.util.List;

/**
 * 图片适配器
 *
 */
public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<FileModel> files;

    public ImageGridAdapter(Context context, List<FileModel> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        // There is no null check, so files must be non-null before the grid asks for its count.
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return getFile(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public FileModel getFile(int position) {

        return files.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageViewHolder holder;
        // Inflation and the view lookup run only for new cells; recycled cells reuse the holder
        // stored in their tag.
        if (convertView == null) {

            holder = new ImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_gridview_image1, parent, false);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();

        }

        // The same fixed query suffix is appended to every file URL before the image is loaded.
        ImageLoader.displayCircleImage(files.get(position).getFileurl() + "?imageView2/1/w/400/h/400", holder.photoView);

        return convertView;
    }

    private class ImageViewHolder {

        ImageView photoView;
    }
}
