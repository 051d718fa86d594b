/*
 * Feeds a load-more list of shows: each show row displays its content, its like count with a liked
 * or unliked icon, and its first photo, and a tap reports the row position to the
 * DebounceViewClickListener. getItemViewType maps normal rows to type 50, or to 100 when shows is
 * null or empty, and onCreateViewHolder builds the matching holder. onBindViewHolder fills show
 * rows from shows and the empty placeholder with fixed text.
 */
package com.selberix.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ShowsModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.StringUtils2;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class DiscoveryAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> {

    ShowViewHolder showHolder;
    /**
     * Built once in the constructor; onCreateViewHolder returns this same instance for every type
     * 100 request.
     */
    EmptyViewHolder emptyHolder;
    List<ShowsModel> shows;

    /**
     * Both icons are loaded once per adapter and shared by all rows.
     */
    private Drawable likedDrawable = AppResourceUtils.getScaledDrawable(R.mipmap.icon_likeed);
    private Drawable unlikedDrawable = AppResourceUtils.getScaledDrawable(R.mipmap.icon_like);

    public DiscoveryAdapter(List<ShowsModel> shows) {
        View view = View.inflate(AppResourceUtils.getContext(), R.layout.item_discovery_empty, null);
        emptyHolder = new EmptyViewHolder(view);
        this.shows = shows;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    DebounceViewClickListener listener;

    public void setListener(DebounceViewClickListener listener) {
        this.listener = listener;
    }

    public ShowViewHolder createShowViewHolder(View view) {
        return showHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 50 is a show row and 100 the empty placeholder. Any other type (the load-more
        // footer) is the base adapter's.
        if (viewType == 50) {
            // Show rows are inflated with no parent, so the row root's layout attributes are not
            // applied.
            View view = View.inflate(AppResourceUtils.getContext(), R.layout.item_showhost_list_fragment, null);
            holder = new ShowViewHolder(view);
        } else if (viewType == 100) {
            holder = emptyHolder;
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as one row. Otherwise there is one row per show; an empty list gives
        // no row, so the list's own empty view shows.
        return shows == null ? 1 : shows.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        if (_holder instanceof ShowViewHolder) {
            ShowViewHolder holder = (ShowViewHolder) _holder;
            TextView description = holder.description;
            TextView likes = holder.likes;
            ImageView photo = holder.photo;

            // The position indexes shows directly, as this adapter builds no header holder.
            ShowsModel model = shows.get(position);

            description.setText(model.getContent());
            likes.setText(model.getLikecounts());

            // A status of 0 picks the unliked icon and 1 the liked one; any other value keeps
            // whatever drawable the view already had.
            if (model.getLikestatus() == 0) {
                likes.setCompoundDrawables(unlikedDrawable, null, null, null);
            } else if (model.getLikestatus() == 1) {
                likes.setCompoundDrawables(likedDrawable, null, null, null);
            }

            try {
                // A null file list, a missing first file or any other exception thrown here falls
                // back to the ic_header placeholder, as does an empty URL.
                if (StringUtils2.isEmpty(model.getFilelists().get(0).getFileurl())) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, photo);
                } else {
                        // The query imageView2/1/w/400/h/400 is appended to the first file's URL.
                        ImageLoader.displayImage(model.getFilelists().get(0).getFileurl()+"?imageView2/1/w/400/h/400", photo);
                }
            } catch (Exception e) {
                ImageLoader.displayResourceImage(R.mipmap.ic_header, photo);
            }
            // A new listener is set on each bind and captures this bind's position, which is what
            // the callback receives.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        } else if (_holder instanceof EmptyViewHolder) {
            EmptyViewHolder holder = (EmptyViewHolder) _holder;
            holder.text.setText("没有学咖哦~");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When the base adapter reports type 0 for a position, this method picks 100 if shows is
        // null or empty and 50 otherwise; for example, a null list has one row, whose type becomes
        // 100. Any other base type is returned unchanged.
        int omitHeader=super.getItemViewType(position);
        if(omitHeader==0){
            if (shows == null || shows.size() == 0) {
                return 100;
            }
            return 50;
        }
        return omitHeader;
    }

    @Override
    public long generateHeaderId(int position) {
        // Each position is its own header id.
        return position;
    }


    public class ShowViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        TextView likes;
        ImageView photo;

        public ShowViewHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.tv_des);
            likes = (TextView) itemView.findViewById(R.id.tv_yes);
            photo = (ImageView) itemView.findViewById(R.id.civ_showphoto);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imageView);
            text = (TextView) itemView.findViewById(R.id.tv_des);
        }
    }

}
