/*
 * Lists photo albums with each album's name, its photo count and a delete icon. The icon's
 * visibility follows the static TeacherPhotoAlbumActivity.isManageAlbum flag, which is read on
 * every getView, so changing the flag affects rows only after they are redrawn. Tapping delete
 * removes that album from the list the caller passed in and refreshes the adapter, so the caller's
 * list shrinks too.
 */
package com.selberix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.activity.TeacherPhotoAlbumActivity;
import com.selberix.fspackage.R;
import com.selberix.model.AlbumsModel;

import java.util.List;

public class PhotoAlbumAdapter extends BaseAdapter{

    private Context context;

    private List<AlbumsModel> albums;

    public PhotoAlbumAdapter(Context context, List<AlbumsModel> albums) {
        this.albums = albums;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        AlbumViewHolder holder;

        if (view == null) {
            holder = new AlbumViewHolder();
            // The row is inflated against parent without attaching it, so the layout params in the
            // row XML take effect.
            view = LayoutInflater.from(context).inflate(R.layout.list_teacher_photo_album, parent,false);
            holder.nameView =(TextView)view.findViewById(R.id.tv_album_name);
            holder.countView = (TextView)view.findViewById(R.id.tv_album_count);
            holder.frontView = (ImageView)view.findViewById(R.id.iv_front);
            holder.deleteView = (ImageView)view.findViewById(R.id.iv_delete);
            view.setTag(holder);
        }else {
            holder = (AlbumViewHolder)view.getTag();
        }

        if (TeacherPhotoAlbumActivity.isManageAlbum) {
            holder.deleteView.setVisibility(View.VISIBLE);
        }else {
            holder.deleteView.setVisibility(View.GONE);
        }

        // The model is final so that the delete listener below captures this row's object rather
        // than its position, which can shift after earlier removals.
        final AlbumsModel album = albums.get(position);

        holder.nameView.setText(album.getAlbumsname());

        // The count goes in parentheses followed by the photo counter character, so 12 photos show
        // as "(12张)".
        holder.countView.setText("("+album.getPhotocount()+"张)");

        // Each bind sets a new listener, which replaces the one left from the recycled view's
        // previous row.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first element equal to the captured model, whatever its
                // current index.
                albums.remove(album);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    class AlbumViewHolder {
        ImageView frontView;
        TextView nameView;
        TextView countView;
        ImageView deleteView;
    }
}
