/*
 * Binds a list of albums to list rows, each showing the album name, a cover thumbnail decoded from
 * a local file, and the album's photo count. The constructor reads the display width once and
 * halves it, and that size is reused for every cover decode. getView inflates a row only when none
 * is offered for reuse, and stores its looked-up views in a holder tag so recycled rows skip the
 * lookups.
 */
package com.selberix.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.AlbumInfo;
import com.selberix.utils.PhotoPathUtils;

import java.io.File;
import java.util.List;

/**
 * 相册分组适配器
 */
public class AlbumAdapter extends BaseAdapter{

    /**
     * Held by reference: getCount and getView read this list live, so the owner must call
     * notifyDataSetChanged after changing it.
     */
    private List<AlbumInfo> albums;
    private LayoutInflater inflater;
    private int thumbWidth;

    public AlbumAdapter(Context context, List<AlbumInfo> albums){
        inflater = LayoutInflater.from(context);
        this.albums = albums;
        // The context must be an Activity because the cast in the next statement needs its window
        // manager; any other Context throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080-pixel-wide display gives a 540-pixel cover decode size.
        thumbWidth = dm.widthPixels / 2;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    public class AlbumViewHolder{
        public ImageView coverView;
        public TextView nameView;
        public TextView countView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AlbumViewHolder();
            convertView = inflater.inflate(R.layout.item_photofolder, null);
            viewHolder.coverView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.nameView = (TextView) convertView.findViewById(android.support.v4.R.id.info);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }
        AlbumInfo albumInfo = albums.get(position);
        viewHolder.nameView.setText(albumInfo.getName_album());

        String path = PhotoPathUtils.getImagePath(albumInfo.getImage_id(), albumInfo.getPath_absolute());
        ImageLoader.displayFile(new File(path), viewHolder.coverView, thumbWidth);

        // The count is the size of the album's photo list followed by the 张 suffix; for example,
        // 12 photos show as "12张".
        viewHolder.countView.setText(albums.get(position).getList().size() + "张");
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is reordered.
        return position;
    }
}
