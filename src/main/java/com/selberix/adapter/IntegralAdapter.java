/*
 * Lists points records in an UltimateRecyclerView, each row showing a record's consume name and
 * its score prefixed with "+". getItem turns an adapter position into a list index, allowing for
 * customHeaderView. onBindViewHolder fills only positions that map to a real record. Rows bound at
 * a position beyond lastAnimatedPosition play a scale-in animation, and lastAnimatedPosition then
 * moves to that position.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.IntegralModel;

import java.util.List;

/**
 * 积分适配器
 */
public class IntegralAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IntegralModel> models;

    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Positions up to this value, 5 at first, are only cleared and not animated. The value rises
     * to each newly animated position.
     */
    private int lastAnimatedPosition = 5;
    private boolean animateFirstOnly = true;
    /**
     * Animation length in milliseconds, passed to Animator.setDuration.
     */
    private int duration = 300;

    public IntegralAdapter(Context context, List<IntegralModel> models) {
        this.context = context;
        this.models = models;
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
        // Inflated with the parent and attachToRoot false, so the row takes the RecyclerView's
        // layout params without being added to it.
        View IntegralItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_integral, parent, false);

        return new IntegralViewHolder(IntegralItem);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * get count of items
     *
     * @return
     */
    @Override
    public int getAdapterItemCount() {
        // Requires a non-null list.
        return models.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position returns its own header id, so no two rows share one.
        return position;
    }

    public IntegralModel getItem(int position) {
        // When customHeaderView is non-null, the incoming position is one above the list index, so it is
        // shifted down. An index past the end gives null.
        if (customHeaderView != null) position--;
        if (position < models.size()) {
            return models.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The tag holds the adapter position, not the list index.
        holder.itemView.setTag(position);
        // With customHeaderView set, positions 1 to size are bound, otherwise 0 to size-1. For example, with
        // customHeaderView set and 3 models, positions 1 to 3 bind models 0 to 2.
        if (position < getItemCount() && (customHeaderView != null ? position <= models.size() : position < models
            .size()) && (customHeaderView == null || position > 0)) {

            // getItem applies the same header shift as the check above, so model is non-null for
            // every position that passes it.
            IntegralModel model = getItem(position);
            IntegralViewHolder integralViewHolder = (IntegralViewHolder) holder;

            integralViewHolder.nameView.setText(model.getConsumename());
            integralViewHolder.scoreView.setText("+" + model.getConsumescore());
        }

        // For example, after position 8 animates, binding position 7 only clears the view, while
        // binding position 9 animates and raises the mark to 9. So only rows that move further
        // down than before animate.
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


    /**
     * 积分Item视图
     */
    class IntegralViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        TextView nameView;
        TextView scoreView;

        public IntegralViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_integral_name);
            scoreView = (TextView) itemView.findViewById(R.id.tv_score);

        }
    }

}
