/*
 * Shows gifters from a ThemedetailsharerInfo list, each row with a name and an avatar. The adapter
 * is the click listener for every row: bindGifter tags each row view with its position, and
 * onClick reads that tag back to report the position to an OnItemClickListener2.
 */
package com.selberix.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ThemedetailsharerInfo;
import com.selberix.utils.AppResourceUtils;

import java.util.List;

public class GifterAdapter extends RecyclerView.Adapter  implements View.OnClickListener {
    List<ThemedetailsharerInfo.GifterinfoBean> gifters;
    OnItemClickListener2 listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from createGifterHolder, so the cast holds.
        bindGifter((GifterViewHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGifterHolder(parent,viewType);
    }

    public GifterAdapter(List<ThemedetailsharerInfo.GifterinfoBean> gifters) {
        this.gifters = gifters;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The listener is optional; the tag is the Integer position written in bindGifter.
            listener.onItemClick((Integer) view.getTag(), view);
        }
    }
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }


    public class GifterViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nameView;
        public GifterViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.civ_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public GifterViewHolder createGifterHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, using the context from AppResourceUtils rather than the
        // parent's.
        View view = View.inflate(AppResourceUtils.getContext(), R.layout.item_gifer_details, null);
        GifterViewHolder viewHolder = new GifterViewHolder(view);
        // Set once per holder; the clicked row is identified through its tag, not a captured
        // position.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    public void bindGifter(GifterViewHolder viewHolder, int position) {
        ThemedetailsharerInfo.GifterinfoBean gifter = gifters.get(position);
        String headUrl = gifter.getGifteravatarurl();
        String gifterName = gifter.getGiftername();
        viewHolder.nameView.setText(gifterName);
        // Written on every bind so a recycled view reports its current position.
        viewHolder.itemView.setTag(position);
        // Only a non-empty URL starting with "http" is loaded; an empty or relative value shows
        // the default ic_header image.
        if (!TextUtils.isEmpty(headUrl) && headUrl.startsWith("http")) {
            ImageLoader.displayImage(headUrl, viewHolder.avatar);
        }else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header,viewHolder.avatar);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (gifters != null) {
            return gifters.size();
        }
        return 0;
    }

    /**
     * Receives the position first, then the clicked view.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position, View v);
    }
}
