/*
 * Renders the "me" page menu. Each row shows an icon resource, a title and a prompt from a
 * MeModel, and generateHeaderId groups rows by the model's group value. The adapter is also every
 * row's click listener: onBindViewHolder stores the list index as the row's tag, and onClick
 * passes that tag to the ItemClickListener. Header views inflate the list_line layout. Rows bound
 * beyond lastAnimatedPosition slide in from the bottom.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.model.MeModel;
import com.selberix.utils.DebugLog;

import java.util.List;

/**
 * 我Adapter
 */
public class MeAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Positions up to this value, 5 at first, are only cleared. Each later bind at a larger
     * position animates and raises the value to that position.
     */
    private int lastAnimatedPosition = 5;
    private boolean animateFirstOnly = true;
    private List<MeModel> items;
    private Context context;
    /**
     * May stay null, in which case onClick does nothing.
     */
    private ItemClickListener listener;

    public MeAdapter(Context context, List<MeModel> items) {
        this.items = items;
        this.context = context;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // header view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_line, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_my_fragment, parent, false);
        MeViewHolder vh = new MeViewHolder(v);
        // The adapter itself is the one listener shared by all rows. Which row was clicked is read
        // from the row's tag at click time.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        TextView line = (TextView) holder.itemView.findViewById(R.id.iv_line);
    }

    @Override
    public int getAdapterItemCount() {
        // Requires a non-null list.
        return items.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // When customHeaderView is set, the position is shifted down by one before lookup. The id is the
        // item's group value, so items in one group share an id.
        if (customHeaderView != null) {
            position -= 1;
        }
        MeModel meModel = items.get(position);
        // The model's group value becomes the header id, widened to long.
        return meModel.getGroup();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MeViewHolder) {
            int currentPostion;
            // Adapter position 1 binds items.get(0) when customHeaderView is set.
            if (customHeaderView != null) {
                currentPostion = position - 1;
            } else {
                currentPostion = position;
            }

            MeViewHolder vh = (MeViewHolder) holder;

            MeModel meModel = items.get(currentPostion);

            vh.textView.setText(meModel.getItem());
            vh.promptView.setText(meModel.getPrompt());

            // Logs the icon resource id before it is applied.
            DebugLog.logWithTag("ItemIcon-->", meModel.getItemIcon() + "");
            vh.iconView.setImageResource(meModel.getItemIcon());

            // The tag is the header-adjusted list index that onClick reads back.
            vh.itemView.setTag(currentPostion);
        }

        // For example, with the mark at 5, binding position 7 animates and sets the mark to 7.
        // Binding position 6 afterwards only clears the view.
        if (animateFirstOnly && position <= lastAnimatedPosition) {
            //hide the item otherwise we cant see the animation if it is out of bounds
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        } else {
            for (Animator anim : getAdapterAnimations(holder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.SlideInBottom)) {
                anim.setDuration(duration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is unboxed from Integer. Only rows built in onCreateViewHolder get this
            // listener, and onBindViewHolder sets their tag before they are shown.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    class MeViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {

        ImageView iconView;
        TextView promptView;
        TextView textView;

        public MeViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.item_icon);
            textView = (TextView) itemView.findViewById(R.id.item_text);
            // This id is resolved through com.chad.library's R class, not the app's own R.
            promptView = (TextView) itemView.findViewById(com.chad.library.R.id.tv_prompt);
        }
    }
}
