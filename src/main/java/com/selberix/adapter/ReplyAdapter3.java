/*
 * Adapts a list of ReplyModel replies for an UltimateRecyclerView whose custom header, when
 * present, takes position 0 and pushes items down one. getAdapterItemCount never reports zero, so
 * an empty list shows one ViewState.Empty row built from the no-reply layout. Item view types
 * carry the show type value plus 10, which onCreateViewHolder subtracts before createHolder picks
 * between the reply layout and the empty layout. After filling a row, onBindViewHolder uses and
 * updates lastPosition to decide between clearing the view and animating it in.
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

import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ReplyModel;
import com.selberix.utils.StringUtils2;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReplyAdapter3 extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ReplyModel> items;
    /**
     * Top position reached by the scale-in animation so far. While animationEnabled holds, rows at
     * or under it are cleared instead; seeding it with 5 keeps positions 0 through 5 still.
     */
    private int lastPosition = 5;
    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean animationEnabled = true;

    public ReplyAdapter3(Context context, List<ReplyModel> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int realPosition;
        // If customHeaderView is set, every adapter position is one past its items index: position 1 is index
        // 0.
        if (customHeaderView != null) realPosition = position - 1;
        else realPosition = position;
        // getItem guards only the upper end, so the lower end is checked here. A header at
        // position 0 maps to -1, and an empty list's placeholder maps to 0 with size 0; neither is
        // bound.
        if (realPosition >= 0 && realPosition < items.size()) {
            ReplyModel reply = getItem(position);
            // Only LoadState.Normal replies in a ReplyHolder are written to the row.
            if (reply.getShowType() == AppConstants.LoadState.Normal) {
                if (viewHolder instanceof ReplyHolder) {
                    ReplyHolder holder = (ReplyHolder) viewHolder;
                    holder.name.setText(reply.getUsername());
                    holder.time.setText(reply.getSenddate());
                    holder.content.setText(reply.getContent());
                    String avatar=reply.getAvatarurl();
                    // Falls back to the ic_header resource when StringUtils2.isEmpty flags the
                    // URL; any other value is passed to displayHeaderImage without a scheme check.
                    if(StringUtils2.isEmpty(avatar)){
                        ImageLoader.displayResourceImage(R.mipmap.ic_header,holder.avatar);
                    }else {
                        ImageLoader.displayHeaderImage(avatar,holder.avatar);
                    }
                    // Tagged with the items index: position 1 under a header is tagged 0.
                    holder.itemView.setTag(realPosition);
                }
            }
        }
        // Example: with lastPosition 5, binding position 6 scales in and sets lastPosition to 6;
        // binding position 6 again later only clears.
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
        // A base type other than 0 is returned untouched; type 0 becomes either the Empty type or
        // an item type.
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
        // Counts a placeholder row when there are no replies, so the result is at least 1.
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
     * Normal wraps list_recommend_details in a ReplyHolder, and Empty wraps item_recomment_empty
     * with no_reply in tv_content. Anything else returns null.
     */
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, AppConstants.SwipeState viewType) {
        if (viewType == AppConstants.SwipeState.Normal) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_recommend_details, parent, false);
            return new ReplyHolder(view);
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
        // Types at or above Normal's value plus 10 are item rows, and removing the 10 gives the
        // show type value back. The Empty type has its own branch, and the base class handles the
        // rest.
        if (viewType >= AppConstants.SwipeState.Normal.getValue() + 10) {
            return createHolder(parent, AppConstants.SwipeState.value(viewType - 10));
        }else if(viewType== AppConstants.ViewState.Empty.getValue()){
            return createHolder(parent,AppConstants.SwipeState.Empty);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public long generateHeaderId(int position) {
        // -1 stands for the empty placeholder. Otherwise the id is the header-adjusted index, so
        // position 7 yields 6 under a header.
        if (items.size() == 0) {
            return -1;
        } else {
            return customHeaderView != null ? position - 1 : position;
        }
    }

    /**
     * Maps position to index and yields null beyond the list's end; negative indexes are not
     * caught here.
     */
    public ReplyModel getItem(int position) {
        int realPosition = (customHeaderView != null) ? position - 1 : position;
        if (realPosition < items.size()) {
            return items.get(realPosition);
        }
        return null;
    }

    class ReplyHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView likeButton;
        TextView time;
        TextView content;

        public ReplyHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.civ_header);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            likeButton = (TextView) itemView.findViewById(R.id.btn_like);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
