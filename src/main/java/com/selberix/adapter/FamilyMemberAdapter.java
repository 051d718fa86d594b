/*
 * Shows family members as rows with avatar, name and relation, with an optional custom header that
 * shifts every position by one. onCreateViewHolder inflates a row and makes the adapter its click
 * listener. onBindViewHolder fills the row through getItem, stores the adapter position as the
 * view tag, and runs a scale-in animation only for positions past the highest one animated so far.
 * onClick reads that tag back and passes it to the listener set through setOnItemClickListener, so
 * the listener receives adapter positions (header included), not list indices.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.RelationChildrenModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description ：家庭成员适配器
 */

public class FamilyMemberAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * May stay null, and onClick then ignores taps.
     */
    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class FamilyMemberViewHolder extends UltimateRecyclerviewViewHolder {

        TextView nameText;
        TextView relationText;
        CircleImageView headerImage;
        ImageView arrowImage;

        public FamilyMemberViewHolder(View itemView) {
            super(itemView);
            this.headerImage = (CircleImageView) itemView.findViewById(R.id.civ_member_header);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_name);
            this.relationText = (TextView) itemView.findViewById(R.id.tv_relationship);
            this.arrowImage = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
        }
    }

    /**
     * Kept by reference, so changes the caller makes to this list show up on the next bind.
     */
    private List<RelationChildrenModel> models;
    private Context context;

    public FamilyMemberAdapter(Context context, List<RelationChildrenModel>
            models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    /**
     * Wraps the header view in a plain holder with no field lookups, since onBindHeaderViewHolder
     * binds nothing.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View headView) {
        return new UltimateRecyclerviewViewHolder(headView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View heroView = LayoutInflater.from
                (parent.getContext()).inflate(R.layout.list_family_member, parent, false);
        FamilyMemberViewHolder viewHolder = new FamilyMemberViewHolder(heroView);
        // One adapter instance listens to every row, and onClick tells rows apart only by the tag
        // that binding stores.
        heroView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The tag is the adapter position, header included, and it is the value onClick hands to
        // the listener.
        viewHolder.itemView.setTag(position);
        // When customHeaderView is set, positions 1 to size are filled and position 0 is left alone. Otherwise
        // positions 0 to size-1 are filled.
        if (position < getItemCount() && (customHeaderView != null ? position <= models.size() : position < models.size()) && (customHeaderView == null ? true : position > 0)) {
            FamilyMemberViewHolder heroHolder = (FamilyMemberViewHolder) viewHolder;
            RelationChildrenModel model = getItem(position);
            heroHolder.nameText.setText(model.getUsername());
            heroHolder.relationText.setText(model.getRelationname());
            // Only URLs that start with http are loaded remotely; an empty, null or other value
            // falls back to the bundled default avatar.
            String url = model.getAvatarurl();
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                ImageLoader.displaySmallImage(url, heroHolder.headerImage);
            } else {
                ImageLoader.displayResourceImage(R.mipmap.ic_header, heroHolder.headerImage);
            }
            // Relation ids 1 and 2 show grey text with no arrow, and every other id shows black
            // text with the arrow. Both branches set all three views, because a recycled row
            // otherwise keeps the previous row's colours and arrow.
            if (model.getRelationid().equals("1") || model.getRelationid().equals("2")) {
                heroHolder.nameText.setTextColor(context.getResources().getColor(R.color.gray6));
                heroHolder.relationText.setTextColor(context.getResources().getColor(R.color.gray6));
                heroHolder.arrowImage.setVisibility(View.GONE);
            } else {
                heroHolder.nameText.setTextColor(context.getResources().getColor(R.color.black));
                heroHolder.relationText.setTextColor(context.getResources().getColor(R.color.black));
                heroHolder.arrowImage.setVisibility(View.VISIBLE);
            }

        }
        // lastAnimatedPosition starts at 5, so positions 0 to 5 are only cleared. The first bind
        // of position 6 scales in and raises the mark to 6. Binding any position at or below the
        // mark again, as when scrolling back, clears the view without animating.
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
        viewHolder.itemView.setTag(position);
    }


    @Override
    public int getAdapterItemCount() {
        // Counts list entries only; header rows are not included here.
        return models.size();
    }

    /**
     * When customHeaderView is set, positions are one ahead of list indices: position 3 reads models.get(2).
     * Returns null past the end of the list.
     */
    public RelationChildrenModel getItem(int position) {
        if (customHeaderView != null) {
            position--;
        }
        if (position < models.size()) {
            return models.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // Each position gets its own header id, equal to the position itself.
        return position;
    }


    /**
     * Animation settings read by onBindViewHolder: linear timing, 300 ms per animator, and the
     * highest position animated so far.
     */
    private Interpolator interpolator = new LinearInterpolator();
    private int lastAnimatedPosition = 5;
    private boolean shouldAnimate = true;
    private int animationDuration = 300;

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Unboxes the Integer position that onBindViewHolder stored as the tag.
            listener.onItemClick(view, (int) view.getTag());
        }
    }
}
