/*
 * Shows a theme's files as image rows in a RecyclerView, framed by optional header and footer
 * views that the caller supplies. getItemCount adds one row for each of them, getItemViewType
 * types position 0 as header and the last position as footer, and getDataPosition subtracts the
 * header offset to index files. Image rows load the file URL with a width query taken from the
 * view's layout params and forward clicks with the data index. Header and footer rows only wrap
 * the given views and are never bound.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.AppConstants.ItemType;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.FileModel;

import java.util.List;

public class ThemeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<FileModel> files;
    private View headerView;
    private View footerView;
    private Context context;

    private ItemClickListener clickListener;

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    private boolean hasFooter() {
        return footerView != null;
    }

    public void setFooter(View footerView) {
        // Sends no change notification, so the extra row appears only after the adapter is next
        // refreshed.
        this.footerView = footerView;
    }

    public ThemeDetailAdapter(@NonNull  Context context, @NonNull List<FileModel> files) {
        this.files = files;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows whose type value is 0 (with a header) or 2 (with a footer) carry no file data and
        // are skipped.
        if (hasHeader() && getItemViewType(position) == 0) {
            return;
        }
        if (hasFooter() && getItemViewType(position) == 2) {
            return;
        }

        if (position > getItemCount()-1) {
            return;
        }
        final int dataPosition = getDataPosition(holder);
        FileModel model = files.get(dataPosition);
        if (holder instanceof ImageViewHolder) {
            // Image rows are marked non-recyclable, so the RecyclerView keeps them out of its pool
            // and creates fresh holders.
            holder.setIsRecyclable(false);
            if (!TextUtils.isEmpty(model.getUrl()) ) {
                // The requested width is the view's width from the layout in pixels, known before
                // the first layout pass. For example, a view 540 wide asks for "?imageView2/0/w/540".
                String url = model.getUrl() + "?imageView2/0/w/" + ((ImageViewHolder) holder).imageView.getLayoutParams().width;
                ImageLoader.displayImage(url,((ImageViewHolder)holder).imageView);
            }

            if (clickListener!=null) {
                ((ImageViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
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
        // With a header, layout position 1 maps to files index 0. The footer position returns
        // earlier in onBindViewHolder, so it never reaches this method.
        return headerView != null ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        // Four files with both a header and a footer give 6 rows, with position 0 the header and
        // position 5 the footer.
        int count = files.size();

        if (hasHeader()) {
            count += 1;
        }
        if (hasFooter()) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return AppConstants.ItemType.Header.getValue();
        }else if (hasFooter() && position == getItemCount()-1) {
            return AppConstants.ItemType.Footer.getValue();
        }else
            return ItemType.Normal.getValue();
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, AppConstants.ItemType value) {
        if (value == ItemType.Header) {
            // The header also uses FooterViewHolder, a plain wrapper, around the caller's
            // headerView.
            return new FooterViewHolder(headerView);
        }else if (value == ItemType.Footer) {
            return new FooterViewHolder(footerView);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_content_detail, parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AppConstants.ItemType.Header.getValue()) return createViewHolder(parent, AppConstants.ItemType.Header);
        if (viewType == AppConstants.ItemType.Footer.getValue()) return createViewHolder(parent, ItemType.Footer);
       // Any other type gets a newly inflated image row.
       return createViewHolder(parent, AppConstants.ItemType.Normal);
    }

    public void setHeader(View headerView) {
        this.headerView = headerView;
        // Reports an insertion at 0 so existing rows shift down by one.
        notifyItemInserted(0);
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView =(ImageView)itemView.findViewById(R.id.iv_image);
        }
    }

}
