/*
 * Shows notices, each with a send date and content, in an UltimateRecyclerView using item_system
 * rows whose views ButterKnife binds. onBindViewHolder shifts the adapter position down by one
 * when the superclass's customHeaderView is set. It binds data only for positions that land inside
 * notices. It then either clears animation state or runs a ScaleIn animation, depending on
 * lastAnimatedPosition.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.fspackage.R;
import com.selberix.model.NoticeModel;

import java.util.ArrayList;
import java.util.List;

public class SystemAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> {
    private List<NoticeModel> notices = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view) ;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // When customHeaderView is set every row moves down by one, so adapter position 1 shows notices[0] and
        // position 0 binds nothing from the list.
        int fixPos=position;
        if (customHeaderView != null) {// if something outside the regular list is showing on top
            fixPos=position-1;
        }
        // The range check lets the header slot (fixPos -1), and any position past the end of the
        // list, bind no data instead of throwing.
        if (fixPos>=0&&fixPos<notices.size()){
            NoticeModel notice = notices.get(fixPos);
            ((ViewHolder)holder).tvDate.setText(notice.getSenddate());
            ((ViewHolder)holder).tvContent.setText(notice.getContent());
            ((ViewHolder)holder).itemView.setTag(position);
        }

        // When animationEnabled is true, bindings at or below lastAnimatedPosition only clear
        // animation state. Otherwise ScaleIn runs and the mark moves to this position.
        if (animationEnabled&&position<=lastAnimatedPosition){
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        }else {
            for (Animator anim : getAdapterAnimations(holder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition=position;
        }


    }

    @Override
    public int getAdapterItemCount() {
        return notices.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return position;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    static class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        TextView tvContent;

        /**
         * ButterKnife.bind fills tvDate and tvContent from itemView through
         * SystemAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


    }


    /**
     * These four fields have no initializers, so they start at 0, null, 0 and false. Of the four,
     * only lastAnimatedPosition is written in this class.
     */
    private int animationDuration;
    private Interpolator interpolator;
    private int lastAnimatedPosition;
    private boolean animationEnabled;
}
