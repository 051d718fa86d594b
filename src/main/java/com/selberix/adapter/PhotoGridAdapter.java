/*
 * Backs a grid of picked photos followed by one add-photo cell. getCount caps the photos at
 * maxCount and adds one slot. getView calls getItemViewType to set the shared mode field and then
 * binds either a photo, whose delete button removes it from the list, or the add button, which
 * calls OnAddPhotoListener. The photos list is the caller's own and is changed in place by
 * deletes.
 */
package com.selberix.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.PhotoInfo;

import java.io.File;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter{

    private Context context;
    private List<PhotoInfo> photos;
    private int maxCount;
    /**
     * Set by getItemViewType and read right after it in getView: 0 for a photo cell, 1 for the add
     * cell.
     */
    private int mode = 0;
    OnAddPhotoListener addPhotoListener;

    public PhotoGridAdapter(Context context,List<PhotoInfo> photos,int maxCount) {
        this.context = context;
        this.photos = photos;
        this.maxCount = maxCount;
    }

    public void setAddPhotoListener(OnAddPhotoListener addPhotoListener) {
        this.addPhotoListener = addPhotoListener;
    }

    // Photos (at most maxCount) plus one slot for the add button
    @Override
    public int getCount() {

        // With maxCount 9: 0 photos give 1 cell, 4 give 5, and 9 or 12 give 10. With exactly 9
        // photos, position 9 is not below the size, so the add cell still shows.
        return (photos.size() >= maxCount || photos.size() <= 0 ? (photos.size() >= maxCount ? maxCount : 0) :
                photos.size()) + 1;

    }

    @Override
    public Object getItem(int position) {
        // The position must be below photos.size(); the add slot has no photo behind it.
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoGridViewHolder viewHolder;
        View rowView;
        // Inflates and looks up the child views only for a new row, then caches the holder in the
        // view's tag for recycling.
        if (convertView == null) {
            viewHolder = new PhotoGridViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.list_add_photo, parent, false);
            viewHolder.photoView = (ImageView) rowView.findViewById(R.id.iv_photo);
            viewHolder.deleteView = (ImageView) rowView.findViewById(R.id.iv_delete);
            viewHolder.addView = (ImageView) rowView.findViewById(R.id.ib_add_photo);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (PhotoGridViewHolder) convertView.getTag();
        }

        // Sets mode for this position
        getItemViewType(position);
        if (mode == 0) {
            final PhotoInfo photo = photos.get(position);
            // Photo and add cells share one layout, so visibilities are reset on every bind.
            updateItemState(viewHolder, false);
            Log.e("path", photo.getPath_absolute());
            ImageLoader.displayUri(Uri.fromFile(new File(photo.getPath_absolute())),viewHolder.photoView,150);
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo at the position captured in this bind, then the refresh
                    // recomputes the count and positions.
                    photos.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            updateItemState(viewHolder, true);
            viewHolder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so it must be set before the
                    // add cell can be tapped.
                    addPhotoListener.onAddPhoto();
                }
            });
        }
        return rowView;
    }

    private void updateItemState(PhotoGridViewHolder holder, boolean isAdded) {
        if (isAdded) {
            holder.addView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);

        } else {
            holder.addView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the photo count is the add slot.
        if (position < photos.size()) {
            mode =0;
            return 0;
        }
        mode = 1;
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports a single view type, which fits because both cell kinds use the same
        // layout.
        return super.getViewTypeCount();
    }

    private class PhotoGridViewHolder {
        ImageView photoView;
        ImageView deleteView;
        ImageView addView;
    }

    public interface OnAddPhotoListener {
        void onAddPhoto();
    }
}
