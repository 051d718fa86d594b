/*
 * Shows SendedSmsModel entries as rows with sender name, send date, content and avatar in an
 * UltimateViewAdapter-based list. onCreateViewHolder attaches a click listener that reports the
 * row's view tag. onBindViewHolder fills the row, stores its adapter position in that tag, and
 * runs the library's ScaleIn animations driven by the animation fields.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.SendedSmsModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SmsAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private ItemClickListener itemClickListener;
    private boolean animateFirstOnly;
    private int animationDuration;
    private Interpolator interpolator;
    private int lastAnimatedPosition;
    /**
     * Starts empty, so getAdapterItemCount returns 0 until the list gets entries.
     */
    private List<SendedSmsModel> smsList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_classcircle_msg, group, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The tag is the adapter position set in onBindViewHolder, not the list index:
                    // with a custom header, the row for list index 2 sits at position 3 and
                    // reports 3.
                    itemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is built here; this returns null.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(itemView);
    }

    // No UltimateViewAdapter 0.3.11 method takes this shape, so nothing in the library calls it.
    public RecyclerView.ViewHolder getEmptyViewHolder(View itemView) {
        // Inflates empty_view with no parent. The view is wrapped in an anonymous subclass because
        // RecyclerView.ViewHolder is abstract.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        RecyclerView.ViewHolder emptyViewHolder = new RecyclerView.ViewHolder(view) {
        };
        return emptyViewHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return smsList.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Each position gets its own header id, so no two rows share one.
        return position;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // When customHeaderView is set, the position is shifted down by one before indexing. A position
        // outside the list after the shift leaves the row unfilled, but the row still goes through
        // the animation step.
        int index = position;
        if (customHeaderView != null) {
            index--;
        }
        if (index >= 0 && index < smsList.size()) {
            SendedSmsModel dataModel = smsList.get(index);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTeacher.setText(dataModel.getUsername());
            viewHolder.tvDate.setText(dataModel.getSenddate());
            viewHolder.tvNoticeContent.setText(dataModel.getContent());
            ImageLoader.displaySmallImage(dataModel.getAvatarurl(),viewHolder.ivHeader);
            // Stores the raw position, including the header offset, for the click listener.
            viewHolder.itemView.setTag(position);
        }
        // With animateFirstOnly set, rows at or before the last animated position have their
        // animation state cleared instead of replaying. Otherwise every ScaleIn animator is
        // started with animationDuration, and the position is recorded.
        if (animateFirstOnly && position <= lastAnimatedPosition) {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        } else {
            //default animation: you can choose the one you want
            for (Animator anim : getAdapterAnimations(holder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = position;
        }
    }

    static class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.civ_header)
        CircleImageView ivHeader;

        @BindView(R.id.tv_teacher)
        TextView tvTeacher;

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.tv_notice_content)
        TextView tvNoticeContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
