/*
 * Lists GroupNameModel entries, one avatar and group name per row, with an optional scale-in
 * animation. onCreateViewHolder inflates each row and attaches a click listener that reads the
 * row's tag. onBindViewHolder fills the row, sets that tag, and either runs or clears the
 * animation, keeping the last animated position in lastPosition.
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

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.GroupNameModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private List<GroupNameModel> groups;
    private ItemClickListener clickListener;
    private int animDuration;
    /**
     * Holds the adapter position of the last row that ran the scale-in animators; onBindViewHolder
     * compares against it.
     */
    private int lastPosition;
    private Interpolator interpolator;
    private boolean animate;

    public GroupAdapter(List<GroupNameModel> groups) {
        this.groups = groups;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // Returns no header holder, unlike the feed adapters, which inflate list_line.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_im_group, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The tag is read as an int; onBindViewHolder stores the raw adapter position
                    // there.
                    clickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // pos shifts back by one while the inherited customHeaderView is set. Out-of-range values
        // skip filling and leave the row's views as they were.
        int pos = customHeaderView != null ? position - 1 : position;
        if (pos >= 0 && pos < groups.size()) {
            GroupNameModel groupNameModel = groups.get(pos);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvGroupName.setText(groupNameModel.getClassname());
            //设置头像
            ImageLoader.displayImage(groupNameModel.getAvatarurl(), viewHolder.ivHeader);
            // Unlike pos, the tag holds the raw adapter position, so clicks report positions that
            // include any header offset.
            viewHolder.itemView.setTag(position);
        }
        // With animate on, positions up to lastPosition are reset instead of animated; for
        // example, scrolling back to position 2 after reaching 5 clears the view. Otherwise the
        // ScaleIn animators run and lastPosition moves to this position.
        if (animate && position <= lastPosition) {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        } else {
            for (Animator anim : getAdapterAnimations(holder.itemView,
                    UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastPosition = position;
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // No header shift is applied here, unlike the feed adapters.
        return position;
    }

    @Override
    public int getAdapterItemCount() {
        // Reads the list directly, so the list passed to the constructor must not be null.
        return groups.size();
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder s, int position) {

    }

}
