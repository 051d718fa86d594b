/*
 * Feeds a list of FreshNewBean posts into an UltimateViewAdapter, filling one item_fresh row per
 * post. Each row shows the author, class, time, like and reply counts, text, avatar, a likers line
 * and an image grid. When customHeaderView is set, getItem and the bind step shift adapter
 * positions down by one, and the shifted index is stored as the row tag, so row taps reach
 * ItemClickListener.onItemClick with the list index. Like taps go to onItemLongClick with the same
 * index. Grid taps open PhotoBrowserActivity with all of the post's file URLs and the tapped
 * image's position.
 */
package com.selberix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.PhotoBrowserActivity;
import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.FileModel;
import com.selberix.model.FreshNewBean;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DateUtils;
import com.selberix.view.NoScrollGridView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Feed adapter. List indices may sit one below adapter positions, depending on customHeaderView.
 */
public class FreshNewsAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FreshNewBean> items;
    private ItemClickListener listener;

    /**
     * Both icons are loaded once per adapter and reused on every row.
     */
    private Drawable praisePressedIcon = AppResourceUtils.getDrawable(R.mipmap.ic_praise_pressed);
    private Drawable praiseNormalIcon = AppResourceUtils.getDrawable(R.mipmap.ic_praise_normal);


    public FreshNewsAdapter(Context context, List<FreshNewBean> items) {
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set here once
        // to each icon's minimum size.
        this.praisePressedIcon.setBounds(0, 0, this.praisePressedIcon.getMinimumWidth(), this.praisePressedIcon.getMinimumHeight());
        this.praiseNormalIcon.setBounds(0, 0, this.praiseNormalIcon.getMinimumWidth(), this.praiseNormalIcon.getMinimumHeight());
        this.items = items;
        this.context = context;
    }

    /**
     * Redraws every row after the caller has changed the shared items list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Rows built here are plain holders, so onBindViewHolder skips them through its instanceof
        // check.
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only posts; a null list counts as zero.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fresh, parent, false);
        ViewHolder contentViewHolder = new ViewHolder(contentView);
        // The listener field is read on each tap, so setListener also affects rows created
        // earlier. The index comes from the tag set at the end of bind.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return contentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            int p = position;
            // p is the index reported to listeners. It is one less than the adapter position when
            // customHeaderView is set.
            if (customHeaderView != null) {
                p = position - 1;
            }
            FreshNewBean bean = getItem(position);
            final ViewHolder viewHolder = ((ViewHolder) holder);
            viewHolder.tvName.setText(bean.getUsername());
            if (!TextUtils.isEmpty(bean.getClassname())) {
                // The class name is wrapped in brackets, and an empty value clears the text so a
                // recycled row keeps no old class.
                viewHolder.tvClass.setText("【" + bean.getClassname() + "】");
            } else {
                viewHolder.tvClass.setText("");
            }
            viewHolder.tvTime.setText(DateUtils.formatSmartDate(bean.getSenddate(), "yyyy-MM-dd HH:mm:ss"));
            viewHolder.tvPrise.setText(bean.getLikecount() + "");
            if (bean.getLikestatus() == 0) {
                viewHolder.tvPrise.setCompoundDrawables(this.praiseNormalIcon, null, null, null);
            } else if (bean.getLikestatus() == 1) {
                viewHolder.tvPrise.setCompoundDrawables(this.praisePressedIcon, null, null, null);
            }
            viewHolder.tvComment.setText(bean.getReplycount() + "");
            viewHolder.tvContent.setText(bean.getContent());
            if (!TextUtils.isEmpty(bean.getAvatarurl())) {
                ImageLoader.displayImage(bean.getAvatarurl(), viewHolder.civHeader);
            } else {
                ImageLoader.displayResourceImage(R.mipmap.ic_header, viewHolder.civHeader);
            }
            // The likers line is hidden when getLikeuser is empty, though its text is still set
            // below.
            if (TextUtils.isEmpty(bean.getLikeuser())) {
                viewHolder.tvPrisePeople.setVisibility(View.GONE);
            } else {
                viewHolder.tvPrisePeople.setVisibility(View.VISIBLE);
            }
            // From ten likes on, the line names the likers and the count; for example, likeuser
            // "A" with likecount 12 gives "A等12人觉得很赞". Below ten, only the likers are named.
            if (bean.getLikecount() >= 10) {
                viewHolder.tvPrisePeople.setText(bean.getLikeuser() + "等" + bean.getLikecount() + "人觉得很赞");
            } else {
                viewHolder.tvPrisePeople.setText(bean.getLikeuser() + " 觉得很赞");
            }
            final int clickPosition = p;
            // throttleFirst passes one tap per 500 ms window and drops the rest, so a double tap
            // on the like count is reported once. It is reported through onItemLongClick with the
            // row index.
            com.jakewharton.rxbinding.view.RxView.clicks(viewHolder.tvPrise).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> listener.onItemLongClick(viewHolder.tvPrise, clickPosition));
            final List<FileModel> files = bean.getFilelist();
            if (files != null && files.size() != 0) {
                viewHolder.nsvPhoto1_gridView.setVisibility(View.VISIBLE);
                // Grid size by image count: one image gets 1 column at 400 px. Two or four get 2
                // columns at 500 px, so four form a 2x2 block. Three, five or more get 3 columns
                // at 750 px.
                if (files.size() == 1) {
                    ViewGroup.LayoutParams ps = viewHolder.nsvPhoto1_gridView.getLayoutParams();
                    ps.width = 400;
                    viewHolder.nsvPhoto1_gridView.setLayoutParams(ps);
                    viewHolder.nsvPhoto1_gridView.setNumColumns(1);
                } else if (files.size() == 2 || files.size() == 4) {
                    ViewGroup.LayoutParams ps = viewHolder.nsvPhoto1_gridView.getLayoutParams();
                    ps.width = 500;
                    viewHolder.nsvPhoto1_gridView.setLayoutParams(ps);
                    viewHolder.nsvPhoto1_gridView.setNumColumns(2);
                } else {
                    ViewGroup.LayoutParams ps = viewHolder.nsvPhoto1_gridView.getLayoutParams();
                    ps.width = 750;
                    viewHolder.nsvPhoto1_gridView.setLayoutParams(ps);
                    viewHolder.nsvPhoto1_gridView.setNumColumns(3);
                }
                // A new ImageGridAdapter is created on every bind with this post's files.
                viewHolder.nsvPhoto1_gridView.setAdapter(new ImageGridAdapter(this.context, files));
                viewHolder.nsvPhoto1_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The URL list is rebuilt on each tap from the files captured at bind.
                        // Here position is the tapped grid cell, which becomes the browser's start
                        // index.
                        ArrayList<String> list = new ArrayList<>();
                        for (FileModel img : files) {
                            list.add(img.getFileurl());
                        }
                        Intent intent = new Intent(context, PhotoBrowserActivity.class);
                        intent.putStringArrayListExtra("urls", list);
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Posts without files hide the grid entirely.
                viewHolder.nsvPhoto1_gridView.setVisibility(View.GONE);
            }

            // Stores the shifted index that the row click listener reads back.
            holder.itemView.setTag(p);
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // When customHeaderView is set the id is shifted down by one, matching getItem.
        return this.customHeaderView != null ? position - 1 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // Section headers are inflated from list_line and get no data, as onBindHeaderViewHolder
        // is empty.
        View child = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_line, viewGroup, false);
        return new RecyclerView.ViewHolder(child) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }


    /**
     * Maps an adapter position to an item. It subtracts one when customHeaderView is set and returns null past
     * the end of the list.
     */
    public FreshNewBean getItem(int position) {
        int p = position;
        if (this.customHeaderView != null) {
            p = position - 1;
        }
        if (p < items.size()) {
            return items.get(p);
        } else {
            return null;
        }
    }

    /**
     * Fields are filled by ButterKnife.bind from the annotated ids in the item_fresh layout.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_header)
        CircleImageView civHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_class)
        TextView tvClass;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_prise)
        TextView tvPrise;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.nsv_photo1)
        NoScrollGridView nsvPhoto1_gridView;

        @BindView(R.id.tv_prise_people)
        TextView tvPrisePeople;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
