/*
 * Shows TeacherFreshNewsModel posts as cards with avatar, name, text, cover image, and praise and
 * comment counts, with an optional header row. The display list is taken from the model at
 * construction and again in refresh, so refresh must be called after the model changes for the
 * rows to follow. Binding stores the header-adjusted list index in each row tag. Row clicks report
 * that index through onItemClick, and throttled praise taps report it through onItemLongClick.
 */
package com.selberix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.FreshNewBean;
import com.selberix.utils.AppResourceUtils;
import com.selberix.viewmodel.TeacherFreshNewsModel;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MeiPianAdapter extends UltimateViewAdapter {

    /**
     * Holds the list dataSource.getDisplayList() returned; refresh replaces it with whatever list
     * the model returns at that time.
     */
    private List<FreshNewBean> freshNews;
    private ItemClickListener clickListener;
    private Drawable praisePressedDrawable = AppResourceUtils.getDrawable2(R.mipmap.ic_praise_pressed);
    private Drawable praiseNormalDrawable = AppResourceUtils.getDrawable2(R.mipmap.ic_praise_normal);
    private Context context;
    TeacherFreshNewsModel dataSource;

    public MeiPianAdapter(Context context, TeacherFreshNewsModel items) {
        // Bounds are sized here because setCompoundDrawables draws at the drawable's bounds, which
        // are empty until set.
        praisePressedDrawable.setBounds(0, 0, praisePressedDrawable.getMinimumWidth(), praisePressedDrawable.getMinimumHeight());
        praiseNormalDrawable.setBounds(0, 0, praiseNormalDrawable.getMinimumWidth(), praiseNormalDrawable.getMinimumHeight());
        this.dataSource = items;
        this.freshNews = items.getDisplayList();
        this.context = context;
    }

    public void refresh() {
        freshNews = dataSource.getDisplayList();
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_line, viewGroup, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View v) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meipian_fresh, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Reads the index from the tag that onBindViewHolder sets, so it reports whichever post
        // was last bound into this row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            int pos = customHeaderView != null ? position - 1 : position;
            // getBean takes the raw position and applies the header shift itself, while pos is
            // shifted here for the tag and the praise callback.
            FreshNewBean viewItem = getBean(position);
            final ViewHolder holder = (ViewHolder) viewHolder;
            if (!TextUtils.isEmpty(viewItem.getAvatarurl())) {
                ImageLoader.displayImage(viewItem.getAvatarurl(), holder.civHeader);
            } else {
                ImageLoader.displayResourceImage(R.mipmap.ic_header, holder.civHeader);
            }
            holder.tvName.setText(viewItem.getUsername());
            holder.tvContent.setText(viewItem.getContent());
            // The first file's URL becomes the cover. No files, or an empty URL, fall back to the
            // ic_header resource, so a recycled card drops the old cover.
            if (viewItem.getFilelist() != null && viewItem.getFilelist().size() > 0) {
                String bdUrl = viewItem.getFilelist().get(0).getFileurl();
                if (!TextUtils.isEmpty(bdUrl)) {
                    ImageLoader.displayImage(bdUrl, holder.imagebd);
                } else {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, holder.imagebd);
                }
            } else {
                ImageLoader.displayResourceImage(R.mipmap.ic_header, holder.imagebd);
            }

            if (viewItem.getLikestatus() == 0) {
                holder.tvPrise.setCompoundDrawables(praiseNormalDrawable, null, null, null);
            } else if (viewItem.getLikestatus() == 1) {
                holder.tvPrise.setCompoundDrawables(praisePressedDrawable, null, null, null);
            }
            holder.tvPrise.setText("" + viewItem.getLikecount());
            holder.tvComment.setText("" + viewItem.getReplycount());
            // 防止重复点击
            final int finalPosition = pos;
            // throttleFirst lets the first tap through and drops the rest for 500 ms. The captured
            // finalPosition is the list index, for example 0 for adapter position 1 when a header
            // exists.
            com.jakewharton.rxbinding.view.RxView.clicks(holder.tvPrise).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                if (clickListener != null) {
                    clickListener.onItemLongClick(holder.tvPrise, finalPosition);
                }
            });
            // Set last so that the row click listener receives this post's list index.
            holder.itemView.setTag(pos);
        }

    }

    @Override
    public long generateHeaderId(int position) {
        // Shifts by one while customHeaderView is set, matching getBean.
        return customHeaderView != null ? position - 1 : position;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return freshNews == null ? 0 : freshNews.size();
    }

    /**
     * Subtracts one while customHeaderView is set, and returns null for an index at or past the list end.
     */
    public FreshNewBean getBean(int position) {
        FreshNewBean bean = null;
        if (customHeaderView != null) {
            position--;
        }
        if (position < freshNews.size()) {
            bean = freshNews.get(position);
        }
        return bean;
    }

    /**
     * These fields are filled by MeiPianAdapter$ViewHolder_ViewBinding when ButterKnife.bind runs
     * in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_header)
        CircleImageView civHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.iv_titlebg)
        ImageView imagebd;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_prise)
        TextView tvPrise;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
