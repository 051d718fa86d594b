/*
 * Supplies one view type to a multi-view-type UltimateRecyclerView adapter. newViewHolder inflates
 * the notice row and wraps it in ViewHolder, whose constructor has ButterKnife fill the dot,
 * title, time, content and layout fields. The adapter's generic bindViewHolder call is narrowed by
 * a cast to the typed overload, whose body leaves the views unchanged. getItemCount reports zero
 * rows to the adapter.
 */
package com.selberix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.fspackage.R;

public class NoticeBinder extends com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder {

    public NoticeBinder(com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    @Override
    public int getItemCount(){
        return 0;
    }

    @Override
    public com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_notice, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void bindViewHolder(com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder holder, int position) {
        // Assumes the holder came from newViewHolder; a holder of any other type throws
        // ClassCastException here.
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
    }

    static class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.classcircle_item_message_iv_dot)
        ImageView classcircleItemMessageIvDot;
        @BindView(R.id.classcircle_item_tv_notice_title)
        TextView classcircleItemTvNoticeTitle;
        @BindView(R.id.classcircl_item_tv_notice_time)
        TextView classcirclItemTvNoticeTime;
        @BindView(R.id.classcircle_item_tv_notice_content)
        TextView classcircleItemTvNoticeContent;
        @BindView(R.id.classcircle_item_rl_content)
        RelativeLayout classcircleItemRlContent;
        @BindView(R.id.classcircle_item_message_rl_root)
        RelativeLayout classcircleItemMessageRlRoot;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
