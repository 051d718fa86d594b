/*
 * Supplies article replies to an UltimateRecyclerView, where an optional custom header row shifts
 * every item position by one. getAdapterItemCount, getItemViewType and onCreateViewHolder agree on
 * a placeholder: an empty list still reports one row, typed ViewState.Empty, and that row gets a
 * no-reply layout. Real rows use their show type value plus 10 as their view type, and
 * onCreateViewHolder strips the 10 again before createHolder picks a layout. Each bind ends by
 * either clearing or running a scale-in animation, tracked through lastPosition.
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
import android.widget.TextView;

import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ArticleReplyModel;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ArticleReplyAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ArticleReplyModel> items;
    /**
     * Highest position that has scaled in so far. While animationEnabled is true, binds at or
     * below it are only cleared. Starting at 5 means positions 0 to 5 never animate on the first
     * pass, and the first bind at 6 or beyond does.
     */
    private int lastPosition = 5;
    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean animationEnabled = true;

    public ArticleReplyAdapter(Context context, List<ArticleReplyModel> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int realPosition;
        // When customHeaderView is set, adapter positions are shifted down by one, so position 3 reads items
        // index 2.
        if (customHeaderView != null) realPosition = position - 1;
        else realPosition = position;
        // Checks both bounds here because getItem only checks the upper one. The header position
        // (realPosition -1) and the placeholder row of an empty list (realPosition 0, size 0) skip
        // binding and go straight to the animation step.
        if (realPosition >= 0 && realPosition < items.size()) {
            ArticleReplyModel reply = getItem(position);
            if (reply.getShowType() == AppConstants.LoadState.Normal) {
                if (viewHolder instanceof ArticleReplyHolder) {
                    ArticleReplyHolder holder = (ArticleReplyHolder) viewHolder;
                    holder.name.setText(reply.getUsername());
                    holder.time.setText(reply.getCommentdate());
                    holder.content.setText(reply.getContent());
                    String avatar=reply.getAvatarurl();
                    // A remote load needs a non-empty value starting with "http"; a blank value or
                    // any other value shows the bundled ic_header image instead.
                    if(!TextUtils.isEmpty(avatar)&&avatar.startsWith("http")){
                        ImageLoader.displaySmallImage(avatar,holder.avatar);
                    }else {
                        ImageLoader.displayResourceImage(R.mipmap.ic_header,holder.avatar);
                    }
                    // Tags the items index, not the adapter position: with a header present,
                    // position 3 is tagged 2.
                    holder.itemView.setTag(realPosition);
                }
            }
        }
        // Example: after position 9 scales in, lastPosition is 9. Scrolling back to 4 then clears
        // leftover animation properties rather than animating again, while a first bind at 10
        // scales in and raises lastPosition to 10.
        if (animationEnabled && position <= lastPosition) {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(viewHolder.itemView);
        } else {
            for (Animator anim : getAdapterAnimations(viewHolder.itemView, UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(duration).start();
                anim.setInterpolator(interpolator);
            }
            lastPosition = position;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Only a base type of 0 is treated as an item row; any other base type is returned
        // unchanged.
        if (type == 0) {
            if (items.size() == 0) {
                return AppConstants.ViewState.Empty.getValue();
            } else {
                int realPosition;
                if (customHeaderView != null) realPosition = position - 1;
                else realPosition = position;
                // item view types are the show type value offset by 10
                return items.get(realPosition).getShowType().getValue() + 10;
            }
        } else {
            return type;
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Never returns 0: an empty list counts as one placeholder row, while three replies count
        // as 3.
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Normal inflates list_recommend_details into an ArticleReplyHolder. Empty inflates
     * item_recomment_empty and sets its tv_content to no_reply. Any other state returns null.
     */
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, AppConstants.SwipeState viewType) {
        if (viewType == AppConstants.SwipeState.Normal) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_recommend_details, parent, false);
            return new ArticleReplyHolder(view);
        }else if(viewType== AppConstants.SwipeState.Empty){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recomment_empty, parent, false);
            TextView content= (TextView) view.findViewById(R.id.tv_content);
            content.setText(R.string.no_reply);
            return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An item whose show type value is v arrives as view type v + 10, and subtracting 10
        // restores v for SwipeState.value. Any other type that is not Empty is handed to the base
        // class.
        if (viewType >= AppConstants.SwipeState.Normal.getValue() + 10) {
            return createHolder(parent, AppConstants.SwipeState.value(viewType - 10));
        }else if(viewType== AppConstants.ViewState.Empty.getValue()){
            return createHolder(parent,AppConstants.SwipeState.Empty);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public long generateHeaderId(int position) {
        // -1 marks the placeholder row of an empty list. Otherwise the id is the items index, so
        // position 5 gives 4 when a header is present.
        if (items.size() == 0) {
            return -1;
        } else {
            return customHeaderView != null ? position - 1 : position;
        }
    }

    /**
     * Returns null once the index runs past the end of items; a negative index is not guarded
     * here.
     */
    public ArticleReplyModel getItem(int position) {
        int realPosition = (customHeaderView != null) ? position - 1 : position;
        if (realPosition < items.size()) {
            return items.get(realPosition);
        }
        return null;
    }

    class ArticleReplyHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView likeButton;
        TextView time;
        TextView content;

        public ArticleReplyHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.civ_header);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            likeButton = (TextView) itemView.findViewById(R.id.btn_like);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
