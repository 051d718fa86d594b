/*
 * Shows an editable list of PhotoInfo items in a RecyclerView, with a header row at adapter
 * position 0, so list index = adapter position - 1. Each item row shows a thumbnail, HTML text, up
 * and down arrows that swap neighbours in the shared photos list, a delete icon and add buttons.
 * Taps on delete, text and the add options go to an OnItemActionListener with the list index, or
 * with -1 for the options opened by the first-add button. Which add container an item shows comes
 * from its show3optionStatus. The add buttons reset that status on every item first, so at most
 * one item is nonzero afterwards, and each reorder or status change redraws the whole list.
 */
package com.selberix.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.PhotoInfo;
import com.selberix.utils.PhotoPathUtils;
import com.selberix.viewmodel.PhotoFileHolder;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EditMeipianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<PhotoInfo> photos;
    private Context context;
    /**
     * Supplies the file name of the image drawn in the header row.
     */
    PhotoFileHolder headerSource;
    private View headerView;
    /**
     * Receives item actions; every call site checks it for null, so it may stay unset.
     */
    OnItemActionListener listener;

    @Override
    public void onClick(View v) {
        // The tag is the list index stored on mTvItem during bind.
        if (this.listener != null) {
            this.listener.onTextClick(v, ((Integer) v.getTag()));
        }
    }

    public void setHeaderView(View header) {
        this.headerView = header;
    }

    private boolean hasHeader() {
        return this.headerView != null;
    }

    public EditMeipianAdapter setListener(OnItemActionListener listener) {
        this.listener = listener;
        return this;
    }

    public EditMeipianAdapter(List<PhotoInfo> photos, Context context, PhotoFileHolder headerSource) {
        this.photos = photos;
        this.context = context;
        this.headerSource = headerSource;
    }

    public interface OnItemActionListener {
        void onDeleteClick(int position);

        void onMediaClick(int position);

        void onPictureClick(int position);

        void onTextClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        /**如果是空的,就是0*/
        if (this.photos == null || this.photos.size() <= 0 || !hasHeader()) {
            // Without photos or a header every row is type 0, so no header holder is made. Row 0
            // then gets an item holder that onBindViewHolder leaves unfilled, because its index
            // would be -1.
            return super.getItemViewType(position);
        }
        if (position == 0) {  //header view is the first view
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 wraps the one headerView set through setHeaderView rather than inflating a
        // layout.
        if (viewType == 2) {
            return new ViewHeaderHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_editphoto, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Text taps reach onClick above, which reports the index read from the tag.
        holder.mTvItem.setOnClickListener(this);
        return holder;
    }

    /**
     * Sets show3optionStatus to 0 on every item. The click handlers call this before marking one
     * item, so only that item shows an add container.
     */
    private void resetOptionStatus() {
        for (PhotoInfo photo : photos) {
            photo.setShow3optionStatus(0);
        }
    }

    /**
     * show3optionStatus == 0 正常展示，只有一个加号  show3optionStatus == 1 展示3个按钮  show3optionStatus == -1 第一个的加号
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        int vt = getItemViewType(pos);
        if (vt == 2) {
            ViewHeaderHolder holder = (ViewHeaderHolder) viewHolder;

            // The header image is always loaded from the file named by headerSource.
            File file = new File(headerSource.getFileName());
            Uri uri = Uri.fromFile(file);
            ImageLoader.displayUri(uri, holder.mImageView, 70);
            return;
        }
        // Adapter position 0 belongs to the header, so position 1 maps to list index 0.
        int position = pos - 1;
        if (position < 0) {
            return;
        }
        final PhotoInfo photoInfo = this.photos.get(position);
        String image_path = photoInfo.getPath_absolute();
        final ViewHolder holder = ((ViewHolder) viewHolder);
        holder.mTvItem.setTag(position);
        // Arrow visibility by index, for three items: index 0 shows the first-add button and only
        // the down arrow, index 2 shows only the up arrow, and index 1 shows both. With one item,
        // index 0 hides both arrows.
        if (position == 0) {
            holder.mIvFirstadd.setVisibility(View.VISIBLE);
            holder.mIvUP.setVisibility(View.GONE);
            holder.mIvDown.setVisibility(this.photos.size() > 1 ? View.VISIBLE : View.GONE);
        } else if (position == this.photos.size() - 1) {
            holder.mIvUP.setVisibility(View.VISIBLE);
            holder.mIvFirstadd.setVisibility(View.GONE);
            holder.mIvDown.setVisibility(View.GONE);
        } else {
            holder.mIvDown.setVisibility(View.VISIBLE);
            holder.mIvUP.setVisibility(View.VISIBLE);
            holder.mIvFirstadd.setVisibility(View.GONE);
        }
        // The up arrow is hidden on index 0, so position - 1 is at least 0 here.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.mIvUP).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            Collections.swap(photos, position - 1, position);
            EditMeipianAdapter.this.notifyDataSetChanged();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(holder.mIvDown).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // The index check keeps the swap inside the list. After the swap the whole list
            // rebinds, so every row's handlers capture their new indexes.
            if (position + 1 < photos.size()) {
                Collections.swap(photos, position + 1, position);
                notifyDataSetChanged();
            }
        });
        // getItemContent is parsed as HTML, so markup in the text is rendered rather than shown.
        holder.mTvItem.setText(Html.fromHtml(photoInfo.getItemContent()));
        int show3optionStatus = photoInfo.getShow3optionStatus();
        if (show3optionStatus == -1) {
            holder.ll_meipian_3option_container_add.setVisibility(View.GONE);
            holder.mLL_meitu3_add_first.setVisibility(View.VISIBLE);
        } else if (show3optionStatus == 0) {
            holder.ll_meipian_3option_container_add.setVisibility(View.GONE);
            holder.mLL_meitu3_add_first.setVisibility(View.GONE);
        } else if (show3optionStatus == 1) {//add item
            holder.ll_meipian_3option_container_add.setVisibility(View.VISIBLE);
            holder.mLL_meitu3_add_first.setVisibility(View.GONE);
        }
        // The plus button opens the three-option container on this item only, closing it on any
        // other.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.mIvPlus).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            resetOptionStatus();
            photoInfo.setShow3optionStatus(1);
            notifyDataSetChanged();
        });


        com.jakewharton.rxbinding.view.RxView.clicks(holder.mIvDelete).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.onDeleteClick(position);
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(holder.icon_meipian_text_add).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                // The index comes from the tag, which equals position for this bind.
                listener.onTextClick(holder.mTvItem, ((Integer) holder.mTvItem.getTag()));
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(holder.icon_meipian_text_first).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.onTextClick(holder.mTvItem, ((Integer) holder.mTvItem.getTag()));
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(holder.icon_meipian_media_add).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.onMediaClick(position);
            }
        });
        // The options under the first-add button report -1 instead of a list index, for both media
        // and picture.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.icon_meipian_media_first).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.onMediaClick(-1);
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(holder.icon_meipian_picture_add).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.onPictureClick(position);
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(holder.icon_meipian_picture_first).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (listener != null) {
                listener.onPictureClick(-1);
            }
        });
        // The first-add button clears every item's status, then marks this item with -1 so it
        // shows the first option container.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.mIvFirstadd).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            resetOptionStatus();
            photoInfo.setShow3optionStatus(-1);
            EditMeipianAdapter.this.notifyDataSetChanged();
        });
        // A non-empty resolved image path is drawn; otherwise the thumbnail comes from the item's
        // media URI, read as a file path.
        String path = PhotoPathUtils.getImagePath(photoInfo.getImage_id(), image_path);
        if (!TextUtils.isEmpty(path)) {
            ImageLoader.displayUri(Uri.fromFile(new File(path)), holder.mImageView2, 70);
        } else {
            ImageLoader.displayUri(Uri.fromFile(new File(photoInfo.getMediaUri())), holder.mImageView2, 70);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, while an empty or null list gives 0 rows, header included.
        // Example: three photos give four rows.
        return (this.photos == null || this.photos.size() == 0) ? 0 : this.photos.size() + 1;
    }

    /**
     * Fields are filled by ButterKnife.bind from the annotated ids, which must all exist in
     * item_main_editphoto.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView2)
        ImageView mImageView2;
        @BindView(R.id.tv_item)
        TextView mTvItem;
        @BindView(R.id.container_1)
        ConstraintLayout mContainer1;
        @BindView(R.id.iv_plus)
        ImageView mIvPlus;
        @BindView(R.id.item_arrow_up)
        ImageView mIvUP;
        @BindView(R.id.item_arrow_down)
        ImageView mIvDown;

        @BindView(R.id.main_item_delete)
        ImageView mIvDelete;

        @BindView(R.id.iv_first_plus)
        ImageView mIvFirstadd;
        @BindView(R.id.ll_meipian_3option_container_add)
        LinearLayout ll_meipian_3option_container_add;
        @BindView(R.id.icon_meipian_text_add)
        ImageView icon_meipian_text_add;
        @BindView(R.id.icon_meipian_picture_add)
        ImageView icon_meipian_picture_add;
        @BindView(R.id.icon_meipian_media_add)
        ImageView icon_meipian_media_add;
        @BindView(R.id.ll_meipian_3option_container)
        LinearLayout mLL_meitu3_add_first;
        @BindView(R.id.icon_meipian_text)
        ImageView icon_meipian_text_first;
        @BindView(R.id.icon_meipian_picture)
        ImageView icon_meipian_picture_first;
        @BindView(R.id.icon_meipian_media)
        ImageView icon_meipian_media_first;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the header's image view, bound inside the view passed to setHeaderView.
     */
    public static class ViewHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_iv_header_backgroud)
        ImageView mImageView;

        public ViewHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
