/*
 * Shows ThemeContentModel items as grid cells, optionally preceded by a header view given through
 * setHeader. getItemCount and getItemViewType describe three row kinds from AppConstants.ItemType:
 * the header at position 0 when set, one empty row when the list is empty and a header exists, and
 * normal cells otherwise. onCreateViewHolder maps those types back to holders, and
 * onAttachedToRecyclerView makes header and empty rows span the full grid width. Binding converts
 * the layout position into a list index through getPosition, then shows the first image and the
 * like count.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ThemeContentModel;
import com.selberix.utils.DebugLog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GrowmomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ThemeContentModel> items;
    private View header;

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    private ItemClickListener itemListener;
    public GrowmomentAdapter(Context context, List<ThemeContentModel> models) {
        this.items = models;
        this.context = context;
        // The model list must be non-null here, since size() is called on it.
        DebugLog.logWithTag("list->",""+models.size());
    }

    public void notifyChange(){
        // Logs, then redraws every row.
        DebugLog.logError("触发change");
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A view type of 0 is left unbound.
        if (getItemViewType(position) == 0) {
            return;
        }
        // With no items, the only rows are the header and the empty placeholder, which have no
        // data to bind.
        if (items.size() == 0) {
            return;
        }
        // The index comes from the holder's layout position rather than the position argument.
        int newPosition = getPosition(holder);
        ThemeContentModel model = items.get(newPosition);
        if (holder instanceof GrowmomentViewHolder) {
            if (model.getImages() != null && !model.getImages().isEmpty()) {
                // Only the first image is shown, with an imageView2 query appended that asks for a
                // 400 by 400 version.
                ImageLoader.displayImage(model.getImages().get(0).getUrl()+"?imageView2/1/w/400/h/400", ((GrowmomentViewHolder) holder).image);
            }
            ((GrowmomentViewHolder) holder).loveCount.setText(model.getLikecount()+"");
            // The listener is read at bind time, so rows bound before setItemListener have no
            // click handler; newPosition is captured for the click.
            if (itemListener != null) {
                ((GrowmomentViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemListener.onItemClick(view, newPosition);
                    }
                });
            }
        }
    }

    // Position in the data list, skipping the header row when there is one
    public int getPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header, layout position 3 maps to items index 2.
        return header != null ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        // With a header: 0 items give 2 rows (header plus empty row) and 5 items give 6. Without a
        // header the count is just the list size, so an empty list shows no rows.
        return header == null ? items.size() : (items.size() == 0 ? 1 : items.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header can only occupy position 0.
        if (header != null && position == 0) {
            return AppConstants.ItemType.Header.getValue();
        } else {
            // When the list is empty, every position other than the header reports Empty.
            if (items.size() == 0) {
                return AppConstants.ItemType.Empty.getValue();
            }
            return AppConstants.ItemType.Normal.getValue();
        }
    }

    class GrowmomentViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView likeIcon;
        TextView loveCount;

        public GrowmomentViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.riv_image);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
            loveCount = (TextView) itemView.findViewById(R.id.tv_love_count);
        }
    }
    /**
     * Has no fields; it is used for both the header and the empty row.
     */
    class GrowmomentHeaderViewHolder extends RecyclerView.ViewHolder {


        public GrowmomentHeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Empty inflates the empty layout, Header wraps the header view, and any other value,
     * including Normal, inflates a grid cell.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, AppConstants.ItemType type){
        RecyclerView.ViewHolder holder = null;
        if (type == AppConstants.ItemType.Empty) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_growment_empty, parent, false);
            holder = new GrowmomentHeaderViewHolder(view);
            return holder;
        }
        if (type == AppConstants.ItemType.Header) {
            // Wraps the view given to setHeader as is, without inflating anything.
            holder = new GrowmomentHeaderViewHolder(header);
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_growmoment, parent, false);
        holder = new GrowmomentViewHolder(view);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type is honoured only while a header view is set.
        if (header != null && viewType == AppConstants.ItemType.Header.getValue()) {
            return createViewHolder(parent,AppConstants.ItemType.Header);
        } else if (viewType >= AppConstants.ItemType.Normal.getValue() + 10) {
            return createViewHolder(parent,AppConstants.ItemType.value(viewType - 10));
        } else if (viewType == AppConstants.ItemType.Empty.getValue()) {
            return createViewHolder(parent,AppConstants.ItemType.Empty);
        } else {
            // Whatever ItemType value() returns here, createViewHolder builds a normal cell unless
            // it is Empty or Header.
            return createViewHolder(parent,AppConstants.ItemType.value(viewType - 10));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts get the span lookup; other layout managers are left unchanged.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Header and empty rows span the full width
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, header and empty rows take all 3 spans and each cell
                    // takes 1.
                    return (getItemViewType(position) == AppConstants.ItemType.Header.getValue()) ? gridManager.getSpanCount() :
                            (getItemViewType(position) == AppConstants.ItemType.Empty.getValue() ? gridManager.getSpanCount() : 1);
                }
            });
        }
    }

    /**
     * Stores the view for position 0 and announces one inserted row there, so existing rows shift
     * down by one.
     */
    public void setHeader(View view) {
        this.header = view;
        this.notifyItemInserted(0);
    }
}
