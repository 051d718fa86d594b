/*
 * Lays out one show's detail: position 0 is a header with the poster's avatar, name, send date and
 * content, and each later position shows one photo from files. getItemViewType returns the layout
 * resource for each position, and onCreateViewHolder inflates that resource directly and picks the
 * holder from it. Tapping a photo opens PhotoBrowserActivity with every file URL of the show and
 * the tapped photo's index.
 */
package com.selberix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.activity.PhotoBrowserActivity;
import com.selberix.callback.DebounceClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.FileModel;
import com.selberix.model.ShowsModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.StringUtils2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowDetailAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter {
    /**
     * Photo rows come from files, but the browser gets its URL list from show.getFilelists(); the
     * index passed is the position in files, so both lists must be in the same order for the
     * browser to open the tapped photo.
     */
    private List<FileModel> files;
    ShowsModel show;
    Context context;

    public ShowDetailAdapter(List<FileModel> files,ShowsModel show,Context context) {
        this.files = files;
        this.show = show;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
       return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = View.inflate(AppResourceUtils.getContext(), R.layout.showdetail_header, null);
        HeaderViewHolder holder = new HeaderViewHolder(view);
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isHeader = holder instanceof HeaderViewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = View.inflate(AppResourceUtils.getContext(), R.layout.showdetailitem, null);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    // the view type is the layout resource to inflate
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This relies on viewType being a layout id, which getItemViewType returns for every
        // position.
        View view = View.inflate(AppResourceUtils.getContext(), viewType, null);
        if (viewType == R.layout.showdetail_header) {
            return new HeaderViewHolder(view);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public long generateHeaderId(int i) {
        // All rows share header id 0.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // One extra row for the header; with null files only the header is counted.
        return files != null ? files.size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder){
            // Position 1 is the first photo, files index 0, because the header holds position 0.
            final  int index = position - 1;
            // Marks this holder not recyclable, so RecyclerView keeps it out of the reuse pool.
            holder.setIsRecyclable(false);
            FileModel model = files.get(index);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            if (!StringUtils2.isEmpty(model.getFileurl())){
                ImageLoader.displayImage(model.getFileurl(),itemHolder.photo);
            }else {
                ImageLoader.displayResourceImage(R.mipmap.ic_header,itemHolder.photo);
            }

            itemHolder.photo.setOnClickListener(new DebounceClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    ArrayList<String> urls = new ArrayList<>();
                    // The URL list is rebuilt on each tap from the show's current file list, empty
                    // URLs included.
                    for (FileModel file : show.getFilelists()){
                        urls.add(file.getFileurl());
                    }
                    Intent intent = new Intent(context, PhotoBrowserActivity.class);
                    intent.putStringArrayListExtra("urls", urls);
                    // index is the tapped row's position in files, not the adapter position.
                    intent.putExtra("index",index);
                    context.startActivity(intent);
                }
            });
        }else if (holder instanceof HeaderViewHolder){
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // With no avatar view nothing is shown; otherwise an empty avatar URL uses ic_header.
            if (!TextUtils.isEmpty(show.getAvatarurl()) && headerHolder.avatar != null){
                ImageLoader.displayHeaderImage(show.getAvatarurl(),headerHolder.avatar);
            }else if (TextUtils.isEmpty(show.getAvatarurl()) && headerHolder.avatar != null){
                ImageLoader.displayResourceImage(R.mipmap.ic_header,headerHolder.avatar);
            }
            headerHolder.name.setText(show.getUsername());
            headerHolder.time.setText(show.getSenddate());
            headerHolder.content.setText(show.getContent());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position gets the photo layout.
        if (position == 0){
            return R.layout.showdetail_header;
        }else{
            return R.layout.showdetailitem;
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView time;
        TextView content;
        public HeaderViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.civ_header);
            name = (TextView) view.findViewById(R.id.tv_name);
            time = (TextView) view.findViewById(R.id.tv_time);
            content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        public ItemViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.showdetail_iv);
        }
    }
}
