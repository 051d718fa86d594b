/*
 * Shows a list of selected photos, each with a delete button and no add slot. Each row gets its
 * file path from PhotoPathUtils, using the photo's image id and absolute path, and loads it as a
 * file Uri. Deleting removes that PhotoInfo from the caller's list and refreshes the whole list.
 */
package com.selberix.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.PhotoInfo;
import com.selberix.utils.PhotoPathUtils;

import java.io.File;
import java.util.List;

public class PhotoNoticeAdapter extends BaseAdapter{

    private Context context;
    private List<PhotoInfo> photos;
    private int maxCount;


    public PhotoNoticeAdapter(Context context,List<PhotoInfo> photos,int maxCount) {
        this.context = context;
        this.photos = photos;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {

        // One row per photo, with no cap and no extra slot.
        return photos.size();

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoNoticeViewHolder viewHolder;
        View rowView;
        // Inflates and looks up the child views only for a new row, caching the holder in the
        // view's tag.
        if (convertView == null) {
            viewHolder = new PhotoNoticeViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.list_add_photo_notice, parent, false);
            viewHolder.photoView = (ImageView) rowView.findViewById(R.id.iv_photo);
            viewHolder.deleteView = (ImageView) rowView.findViewById(R.id.iv_delete);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (PhotoNoticeViewHolder) convertView.getTag();
        }

        final PhotoInfo photo = photos.get(position);
        // The displayed file path comes from PhotoPathUtils rather than straight from the absolute
        // path.
        String newPath = PhotoPathUtils.getImagePath(photo.getImage_id(),photo.getPath_absolute());
        ImageLoader.displayUri(Uri.fromFile(new File(newPath)), viewHolder.photoView, 150);
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the PhotoInfo bound to this row, the first element equal to it, rather
                // than relying on the position captured at bind time.
                photos.remove(photo);
                notifyDataSetChanged();
            }
        });
        return rowView;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the inherited single view type is kept.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    private class PhotoNoticeViewHolder {
        ImageView photoView;
        ImageView deleteView;
    }
}
