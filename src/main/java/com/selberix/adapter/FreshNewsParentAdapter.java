/*
 * Shows a feed of FreshNewBean posts in a RecyclerView with an optional header row. Rows are
 * inflated in onCreateViewHolder and filled in onBindViewHolder, which stores the list index in
 * the row's tag so the row's click listener can pass it to the ItemClickListener. Praise taps are
 * reported through the same listener's onItemLongClick. getBean and generateHeaderId apply the
 * same minus-one shift as the tag whenever the inherited customHeaderView is set. The list is held
 * by reference, so callers change it and then call refresh.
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
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Feed adapter for FreshNewBean rows. When customHeaderView is set, the bound position is one past the list
 * index, so the row tag and the praise callback carry position minus one.
 */
public class FreshNewsParentAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so the caller's edits appear once refresh is
     * called.
     */
    private List<FreshNewBean> freshNews;
    private ItemClickListener itemClickListener;
    /**
     * Each praise drawable is one instance shared by the praise TextView of every row.
     */
    private Drawable praisePressedDrawable = AppResourceUtils.getDrawable2(R.mipmap.ic_praise_pressed);
    private Drawable praiseNormalDrawable = AppResourceUtils.getDrawable2(R.mipmap.ic_praise_normal);
    private Context context;

    public FreshNewsParentAdapter(Context context, List<FreshNewBean> list) {
        // setCompoundDrawables draws a drawable at its own bounds, which start empty, so the
        // bounds are sized once here to the minimum size. Field initializers run before this body,
        // so both drawables already exist.
        praisePressedDrawable.setBounds(0, 0, praisePressedDrawable.getMinimumWidth(), praisePressedDrawable.getMinimumHeight());
        praiseNormalDrawable.setBounds(0, 0, praiseNormalDrawable.getMinimumWidth(), praiseNormalDrawable.getMinimumHeight());
        this.freshNews = list;
        this.context = context;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_line, viewGroup, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
        // inflated list_line view.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fresh, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // There is one listener per created row. It reads the index from the tag that
        // onBindViewHolder sets, so it reports the index of whichever item was last bound into
        // this row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // pos is the list index. getBean is given the raw position instead, because it applies
            // the same shift itself.
            int pos = customHeaderView != null ? position - 1 : position;
            FreshNewBean bean = getBean(position);
            final int finalPosition = pos;
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName.setText(bean.getUsername());
            if (!TextUtils.isEmpty(bean.getClassname())) {
                // The class name is wrapped in 【】 brackets. An empty or null name clears the text
                // so that a recycled row shows none.
                viewHolder.tvClass.setText("【" + bean.getClassname() + "】");
            } else {
                viewHolder.tvClass.setText("");
            }
            viewHolder.tvTime.setText(DateUtils.formatSmartDate(bean.getSenddate(),
                    "yyyy-MM-dd HH:mm:ss"));
            viewHolder.tvPrise.setText(bean.getLikecount() + "");
            // 点赞状态
            if (bean.getLikestatus() == 0) {
                viewHolder.tvPrise.setCompoundDrawables(praiseNormalDrawable, null, null, null);
            } else if (bean.getLikestatus() == 1) {
                viewHolder.tvPrise.setCompoundDrawables(praisePressedDrawable, null, null, null);
            }
            viewHolder.tvComment.setText(bean.getReplycount() + "");
            viewHolder.tvContent.setText(bean.getContent());
            if (!TextUtils.isEmpty(bean.getAvatarurl())) {
                ImageLoader.displayImage(bean.getAvatarurl(), viewHolder.civHeader);
            } else {
                ImageLoader.displayResourceImage(R.mipmap.ic_header, viewHolder.civHeader);
            }
            // The praise-people line is hidden when likeuser is empty, but its text is still set
            // below.
            if (TextUtils.isEmpty(bean.getLikeuser())) {
                viewHolder.tvPrisePeople.setVisibility(View.GONE);
            } else {
                viewHolder.tvPrisePeople.setVisibility(View.VISIBLE);
            }
            // At ten or more likes the count is appended. Likeuser "A" with likecount 12 gives
            // "A等12人觉得很赞", while 3 likes gives "A 觉得很赞".
            if (bean.getLikecount() >= 10)
                viewHolder.tvPrisePeople.setText(bean.getLikeuser() + "等" + bean.getLikecount() + "人觉得很赞");
            else
                viewHolder.tvPrisePeople.setText(bean.getLikeuser() + " 觉得很赞");
            // throttleFirst passes the first tap and drops further taps for 500 ms, so a quick
            // double tap on praise is reported once. The report goes to onItemLongClick with the
            // list index captured in finalPosition, not the adapter position.
            com.jakewharton.rxbinding.view.RxView.clicks(viewHolder.tvPrise).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(viewHolder.tvPrise, finalPosition);
                }
            });

            final List<FileModel> files = bean.getFilelist();
            // A null or empty file list hides the grid entirely.
            if (files == null || files.size() == 0) {
                viewHolder.nsvPhoto1_gridView.setVisibility(View.GONE);
            } else {
                viewHolder.nsvPhoto1_gridView.setVisibility(View.VISIBLE);
                // The grid's shape follows the file count. One file gives one column 400 px wide.
                // Two or four files give two columns 500 px wide, so four form a 2x2 block. Three,
                // five or more give three columns 750 px wide.
                if(files.size() == 1) {
                    ViewGroup.LayoutParams laParams= viewHolder.nsvPhoto1_gridView.getLayoutParams();
                    laParams.width = 400;
                    viewHolder.nsvPhoto1_gridView.setLayoutParams(laParams);
                    viewHolder.nsvPhoto1_gridView.setNumColumns(1);
                } else if(files.size() == 2 || files.size() == 4) {
                    ViewGroup.LayoutParams laParams= viewHolder.nsvPhoto1_gridView.getLayoutParams();
                    laParams.width = 500;
                    viewHolder.nsvPhoto1_gridView.setLayoutParams(laParams);
                    viewHolder.nsvPhoto1_gridView.setNumColumns(2);
                } else {
                    //多张图片
                    ViewGroup.LayoutParams laParams= viewHolder.nsvPhoto1_gridView.getLayoutParams();
                    laParams.width = 750;
                    viewHolder.nsvPhoto1_gridView.setLayoutParams(laParams);
                    viewHolder.nsvPhoto1_gridView.setNumColumns(3);
                }
                // A new ImageGridAdapter is attached on every bind, so a recycled row never keeps
                // the previous post's images.
                viewHolder.nsvPhoto1_gridView.setAdapter(new ImageGridAdapter(context, files));
                viewHolder.nsvPhoto1_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Collects the URL of every file of this post and opens the photo browser
                        // with that list and the tapped grid position as index.
                        ArrayList<String> fileUrlList = new ArrayList<>();
                        for (FileModel m : files) {
                            fileUrlList.add(m.getFileurl());
                        }
                        Intent intent = new Intent(context, PhotoBrowserActivity.class);
                        intent.putStringArrayListExtra("urls", fileUrlList);
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    }
                });
            }

            // Set last so that a row click reports this post's list index; with a header, adapter
            // position 1 stores 0.
            viewHolder.itemView.setTag(pos);

        }
    }

    @Override
    public long generateHeaderId(int position) {
        // Shifts by one while customHeaderView is set, the same offset getBean applies.
        return customHeaderView != null ? position - 1 : position;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return freshNews == null ? 0 : freshNews.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder s, int position) {

    }

    /**
     * Subtracts one from position while customHeaderView is set, then returns null for any index at or past the
     * end. For example, with customHeaderView set and 3 items, position 3 maps to index 2 and position 4 gives
     * null.
     */
    public FreshNewBean getBean(int position){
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
     * These fields are filled by FreshNewsParentAdapter$ViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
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
