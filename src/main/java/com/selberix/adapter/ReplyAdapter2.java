/*
 * Lists the replies to a comment with a floor number for each, or a single "no reply" placeholder
 * row when the list is empty. getItemViewType encodes each reply's show type as its value plus 10,
 * or uses the Empty view state when there are no replies. onCreateViewHolder(parent, viewType)
 * decodes that type and picks the layout through createViewHolder. onBindViewHolder fills only
 * ReplyViewHolder rows whose reply show type is Normal. Rows bound beyond lastAnimatedPosition
 * scale in.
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
import com.selberix.model.CommentModel;

import java.util.List;

public class ReplyAdapter2 extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter {


    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private int lastAnimatedPosition = 5;
    private boolean animateFirstOnly = true;
    /**
     * Held by reference and must not be null, because size() is called on it throughout.
     */
    private List<CommentModel.ReplyRows> replies;

    public ReplyAdapter2(List<CommentModel.ReplyRows> replyRows) {
        this.replies = replyRows;

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * The Normal state inflates a reply row. The Empty state inflates the placeholder and sets its
     * text to no_reply. Any other state returns null.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, AppConstants.SwipeState state) {
        RecyclerView.ViewHolder holder = null;
        if (state == AppConstants.SwipeState.Normal) {
            View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_list_recommend_details, parent, false);
            holder = new ReplyViewHolder(v);
        } else if (state == AppConstants.SwipeState.Empty) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomment_empty, parent, false);
            ((TextView) v.findViewById(R.id.tv_content)).setText(R.string.no_reply);
            holder = new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(v);
        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types at or above Normal's value plus 10 are reply rows, and subtracting 10 gives back
        // the SwipeState. Other types, apart from the Empty view state, go to the library's own
        // handling.
        if (viewType >= AppConstants.SwipeState.Normal.getValue() + 10) {
            return createViewHolder(parent, AppConstants.SwipeState.value(viewType - 10));
        } else if (viewType == AppConstants.ViewState.Empty.getValue()) {
            return createViewHolder(parent, AppConstants.SwipeState.Empty);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public long generateHeaderId(int position) {
        // The single placeholder row of an empty list gets id -1. Otherwise the id is the list
        // index, one below position when customHeaderView is set.
        if (replies.size() == 0) {
            return -1;
        }
        return customHeaderView != null ? position - 1 : position;
    }

    public CommentModel.ReplyRows getReply(int position) {
        // When customHeaderView is non-null, the position is shifted down by one. An index past the end gives
        // null.
        if (customHeaderView != null) position--;
        if (position < replies.size()) {
            return replies.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int currentPosition;
        if (customHeaderView != null) {
            currentPosition = position - 1;
        } else {
            currentPosition = position;
        }
        // This guard skips the header row and the placeholder row of an empty list.
        if (currentPosition >= 0 && currentPosition < replies.size()) {
            // The raw position is passed because getReply applies the header shift itself.
            CommentModel.ReplyRows reply = getReply(position);
            if (reply.getShowType() == AppConstants.LoadState.Normal) {
                if (holder instanceof ReplyViewHolder) {
                    ReplyViewHolder vh = (ReplyViewHolder) holder;
                    vh.nameView.setText(reply.getName());
                    vh.timeView.setText(reply.getDate());
                    vh.contentView.setText(reply.getContent());
                    // Floors count from 1, so list index 0 shows "1楼".
                    vh.floorView.setText(currentPosition + 1 + "楼");
                    vh.itemView.setTag(currentPosition);
                }
            }
        }

        if (animateFirstOnly && position <= lastAnimatedPosition) {
            //hide the item otherwise we cant see the animation if it is out of bounds
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        } else {
            for (Animator anim : getAdapterAnimations(holder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(duration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // A type of 0 from the library is replaced with the list-based type. Any other value from
        // super is returned unchanged.
        if (viewType == 0) {
            if (replies.size() == 0) {
                viewType = AppConstants.ViewState.Empty.getValue();
            } else {
                // Here the header shift is applied by hand, because replies.get is called
                // directly.
                int datasetPosition = customHeaderView != null ? position - 1 : position;
                viewType = replies.get(datasetPosition).getShowType().getValue() + 10;
            }
        }
        return viewType;
    }

    @Override
    public int getAdapterItemCount() {
        // An empty list reports one item, so the placeholder row exists.
        return replies.size() == 0 ? 1 : replies.size();
    }

    class ReplyViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        TextView nameView;
        TextView floorView;
        TextView contentView;
        TextView timeView;


        public ReplyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            floorView = (TextView) itemView.findViewById(R.id.tv_floors);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }


}
