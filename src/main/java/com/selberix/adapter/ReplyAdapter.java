/*
 * Shows a post's replies as numbered floors, or one placeholder row when there are none.
 * getItemViewType turns each reply's show type into a view type offset by 10, and
 * onCreateViewHolder subtracts 10 to pick the reply layout or the empty layout in createItemView.
 * onBindViewHolder, getItem and generateHeaderId all shift positions by one when a custom header
 * is set. Rows scale in only for positions past the highest one animated so far.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.ReplyModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

/**
 * Description : 回帖列表适配器
 */

public class ReplyAdapter extends UltimateViewAdapter {

    class ReplyViewHolder extends UltimateRecyclerviewViewHolder {

        TextView nameText;
        TextView timeText;
        TextView floorText;
        TextView contentText;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_name);
            this.timeText = (TextView) itemView.findViewById(R.id.tv_time);
            this.floorText = (TextView) itemView.findViewById(R.id.tv_floors);
            this.contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Kept by reference; a size of 0 switches the list to the single placeholder row.
     */
    private List<ReplyModel> replies;

    public ReplyAdapter(List<ReplyModel> replies) {
        this.replies = replies;
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View headView) {
        return new UltimateRecyclerviewViewHolder(headView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Only type 0 from the base adapter is remapped, and every other base type is returned
        // unchanged.
        if (type == 0) {

            if (replies.size() == 0) {
                return AppConstants.ViewState.Empty.getValue();

            } else {
                if (customHeaderView != null) {
                    // When customHeaderView is set, list indices are one less than positions.
                    position--;
                }
                // A show type whose value is 1 becomes view type 11, which onCreateViewHolder
                // turns back into 1 by subtracting 10.
                return replies.get(position).getShowType().getValue() + 10;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int index = position;
        if (customHeaderView != null) {
            index--;
        }
        // Binds only in-range indices. With an empty list, index 0 is out of range, so the
        // placeholder keeps the text set when it was created.
        if (index >= 0 && index < replies.size()) {
            ReplyModel model = getItem(position);
            AppConstants.LoadState state = AppConstants.LoadState.Normal;
            // Only replies whose show type equals LoadState.Normal, held in a ReplyViewHolder, get
            // their fields filled.
            if (model.getShowType() == state && viewHolder instanceof ReplyViewHolder) {
                ReplyViewHolder holder = (ReplyViewHolder) viewHolder;
                holder.nameText.setText(model.getUsername());
                holder.timeText.setText(model.getSenddate());
                holder.contentText.setText(model.getContent());
                // Floors count from 1: index 0 shows floor 1. The tag here is the list index, not
                // the adapter position.
                holder.floorText.setText(index + 1 + "楼");
                holder.itemView.setTag(index);
            }
        }
        // lastAnimatedPosition starts at 5, so positions 0 to 5 are only cleared. A bind past the
        // mark scales in and raises the mark to that position.
        if (shouldAnimate && position <= lastAnimatedPosition) {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(viewHolder.itemView);
        } else {
            Animator[] animators = getAdapterAnimations(viewHolder.itemView, UltimateViewAdapter.AdapterAnimationType.ScaleIn);
            for (Animator anim : animators) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Reports one row for an empty list, so the placeholder has a position to occupy.
        return replies.size() == 0 ? 1 : replies.size();
    }


    public RecyclerView.ViewHolder createItemView(ViewGroup parent, AppConstants.SwipeState type) {

        // Normal builds a reply row. Empty builds a placeholder whose text is set once here, since
        // onBindViewHolder never fills it.
        if (type == AppConstants.SwipeState.Normal) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_list_recommend_details, parent, false);
            return new ReplyViewHolder(view);
        } else if (type == AppConstants.SwipeState.Empty) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomment_empty, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            textView.setText(R.string.no_reply);
            return new UltimateRecyclerviewViewHolder(view);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types at or above 10 plus SwipeState.Normal's value come from getItemViewType.
        // Subtracting 10 gives the show type value, which SwipeState.value must map to the
        // matching state. The empty type is checked next, and anything else goes to the base
        // adapter.
        if (viewType >= 10 + AppConstants.SwipeState.Normal.getValue()) {
            return createItemView(parent, AppConstants.SwipeState.value(viewType - 10));
        }
        if (viewType == AppConstants.ViewState.Empty.getValue()) {

            return createItemView(parent, AppConstants.SwipeState.Empty);
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public long generateHeaderId(int i) {
        if (replies.size() == 0) {
            // An empty list gets header id -1 for its placeholder row.
            return -1;
        }
        // When customHeaderView is set, ids are the list index: position 1 gives id 0.
        return customHeaderView != null ? i - 1 : i;
    }

    /**
     * Returns null when the shifted position is at or past the end of the list.
     */
    public ReplyModel getItem(int position) {
        // Shifts by one when customHeaderView is set, as onBindViewHolder does.
        if (customHeaderView != null) {
            position--;
        }
        if (position < replies.size()) {
            return replies.get(position);
        } else {
            return null;
        }
    }


    /**
     * Animation settings read by onBindViewHolder: linear timing, 300 ms per animator, and the
     * highest position animated so far.
     */
    private Interpolator interpolator = new LinearInterpolator();
    private int lastAnimatedPosition = 5;
    private boolean shouldAnimate = true;
    private int animationDuration = 300;

}
