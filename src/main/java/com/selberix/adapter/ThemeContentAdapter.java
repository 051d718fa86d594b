/*
 * Shows theme contents in a RecyclerView with an optional header view at position 0. getItemCount
 * and getDataPosition both shift by one when headerView is set. getItemViewType returns Header,
 * Empty or Normal values, and onCreateViewHolder maps those back to an ItemType to choose the
 * header, empty or content holder. Content rows show the first image through ImageLoader and the
 * like count, and forward clicks with the data index. onAttachedToRecyclerView makes header and
 * empty rows span a whole grid row.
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
import com.selberix.fspackage.AppConstants.ItemType;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ThemeContentModel;
import com.selberix.utils.DebugLog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ThemeContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<ThemeContentModel> contents;

    private View headerView;

    private ItemClickListener clickListener;

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private Context context;

    public ThemeContentAdapter(Context context, List<ThemeContentModel> contents) {
        this.contents = contents;
        this.context = context;
        // Logs the initial size. contents must be non-null here or the constructor throws.
        DebugLog.logWithTag("list->" , ""+ contents.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Rows whose type value is 0 carry no data and are left unbound.
        if (getItemViewType(position) == 0) {
            return;
        }

        // The data index is the holder's layout position, minus one when a header is set. With a
        // header, layout position 3 maps to contents index 2.
        final int dataPosition = getDataPosition(holder);

        ThemeContentModel content = contents.get(dataPosition);

        if (holder instanceof ContentViewHolder) {

            if (content.getImages()!=null && !content.getImages().isEmpty()) {
                // Only the first image is shown, with a fixed query suffix appended to its URL.
                String url = content.getImages().get(0).getUrl() + "?imageView2/1/w/400/h/400";
                ImageLoader.displayImage(url,((ContentViewHolder) holder).imageView);
            }

            ((ContentViewHolder)holder).likeCountView.setText(""+ content.getLikecount());

            // A new listener is attached on every bind. It reports dataPosition as computed at
            // bind time.
            if (clickListener!=null) {
                ((ContentViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                     clickListener.onItemClick(v, dataPosition);
                    }
                });
            }
        }
    }
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        // Five contents with a header give six rows; without a header they give five.
        return headerView == null ? contents.size() : contents.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is typed Header only when a header view is set.
        if (headerView != null && position == 0) return AppConstants.ItemType.Header.getValue();
        if (contents.size() == 0) return ItemType.Empty.getValue();
        else return ItemType.Normal.getValue();
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, AppConstants.ItemType value) {
        if (value == ItemType.Empty) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saidsomething_empty, parent, false);
            // The empty layout reuses HeaderViewHolder because it has no fields to bind.
            return new HeaderViewHolder(view);
        }else if (value == ItemType.Header) {
            // The header holder wraps the caller's headerView instance directly instead of
            // inflating a layout.
            return  new HeaderViewHolder(headerView);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == AppConstants.ItemType.Header.getValue()) return createViewHolder(parent, AppConstants.ItemType.Header);
        // Type values of at least Normal plus 10 are turned back into an ItemType by subtracting
        // 10. The final line below applies the same subtraction to any other type that reaches it.
        if (viewType >= AppConstants.ItemType.Normal.getValue() + 10) return createViewHolder(parent, AppConstants.ItemType.value(viewType - 10));
        if (viewType == ItemType.Empty.getValue()) return createViewHolder(parent, ItemType.Empty);
        return createViewHolder(parent, AppConstants.ItemType.value(viewType - 10 ));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only for a GridLayoutManager. Header and empty rows take every
        // span, for example all 3 columns of a 3-span grid, and content rows take one.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == AppConstants.ItemType.Header.getValue()
                            || getItemViewType(position) == AppConstants.ItemType.Empty.getValue()) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setHeader(View view) {
        headerView = view;
        // Reports an insertion at 0 so the RecyclerView adds the header row and shifts content
        // rows down by one.
        notifyItemInserted(0);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    class ContentViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        ImageView likeView;
        TextView likeCountView;
        public ContentViewHolder(View itemView) {
            super(itemView);

            imageView = (RoundedImageView)itemView.findViewById(R.id.riv_image);
            likeView= (ImageView)itemView.findViewById(R.id.iv_like);
            likeCountView =(TextView)itemView.findViewById(R.id.tv_love_count);
        }
    }
}
