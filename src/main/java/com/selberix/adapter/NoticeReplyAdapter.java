/*
 * Shows notice replies in an UltimateRecyclerView, where an optional custom header row moves every
 * item one position down. When the list is empty, the item count is 1 and that row gets the
 * ViewState.Empty type, which createHolder turns into an empty-state layout carrying the no_reply
 * text. Other rows use show type value + 10 as their view type, and onCreateViewHolder undoes the
 * offset before choosing a holder. Binding fills NoticeReplyHolder rows and then applies a
 * scale-in animation or a clear, based on the running lastPosition.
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
import com.selberix.model.NoticeReplyModel;
import com.selberix.utils.StringUtils2;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NoticeReplyAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NoticeReplyModel> items;
    /**
     * Remembers the furthest position already animated; with animationEnabled true, any bind at or
     * below it is cleared rather than animated. Its initial 5 keeps the first six positions from
     * scaling in.
     */
    private int lastPosition = 5;
    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean animationEnabled = true;

    public NoticeReplyAdapter(Context context, List<NoticeReplyModel> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int realPosition;
        // With customHeaderView set, position 4 refers to items index 3.
        if (customHeaderView != null) realPosition = position - 1;
        else realPosition = position;
        // Both bounds are tested because getItem does not reject negative indexes. With a header,
        // position 0 gives -1 and skips binding, as does the lone placeholder row of an empty
        // list.
        if (realPosition >= 0 && realPosition < items.size()) {
            NoticeReplyModel reply = getItem(position);
            // Fills the row only for LoadState.Normal replies held in a NoticeReplyHolder; any
            // other combination leaves the inflated layout as it is.
            if (reply.getShowType() == AppConstants.LoadState.Normal) {
                if (viewHolder instanceof NoticeReplyHolder) {
                    NoticeReplyHolder holder = (NoticeReplyHolder) viewHolder;
                    holder.name.setText(reply.getReplyuername());
                    holder.time.setText(reply.getDate());
                    holder.content.setText(reply.getReplycontent());
                    String avatar=reply.getAvatorurl();
                    // No "http" prefix test is made here: any value that StringUtils2.isEmpty does
                    // not report as empty goes to displayHeaderImage, and an empty one shows
                    // ic_header.
                    if(StringUtils2.isEmpty(avatar)){
                        ImageLoader.displayResourceImage(R.mipmap.ic_header,holder.avatar);
                    }else {
                        ImageLoader.displayHeaderImage(reply.getAvatorurl(),holder.avatar);
                    }
                    // Stores the items index, so position 4 is tagged 3 under a header and 4
                    // without one.
                    holder.itemView.setTag(realPosition);
                }
            }
        }
        // Example: binding position 12 for the first time scales it in and sets lastPosition to
        // 12, after which a rebind of position 7 only clears its animation state.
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
        // A nonzero type from the base class is passed through; only type 0 is mapped to an empty
        // or item type.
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
        // An empty list still reports one row, so the empty-state layout has a slot; two replies
        // report 2.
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
     * Normal builds a NoticeReplyHolder over list_recommend_details. Empty inflates
     * item_recomment_empty_2 and writes no_reply into its tv_content. Any other state yields null.
     */
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, AppConstants.SwipeState viewType) {
        if (viewType == AppConstants.SwipeState.Normal) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_recommend_details, parent, false);
            return new NoticeReplyHolder(view);
        }else if(viewType== AppConstants.SwipeState.Empty){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recomment_empty_2, parent, false);
            TextView content= (TextView) view.findViewById(R.id.tv_content);
            content.setText(R.string.no_reply);
            return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the offset from getItemViewType: a type of v + 10 becomes v, which
        // SwipeState.value resolves. The Empty type is matched next, and any remaining type falls
        // back to the base class.
        if (viewType >= AppConstants.SwipeState.Normal.getValue() + 10) {
            return createHolder(parent, AppConstants.SwipeState.value(viewType - 10));
        }else if(viewType== AppConstants.ViewState.Empty.getValue()){
            return createHolder(parent,AppConstants.SwipeState.Empty);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public long generateHeaderId(int position) {
        // Gives -1 for the empty placeholder; otherwise gives the items index, for example 2 for
        // position 3 when a header exists.
        if (items.size() == 0) {
            return -1;
        } else {
            return customHeaderView != null ? position - 1 : position;
        }
    }

    /**
     * Shifts by one under a header and returns null past the end of items; the lower bound is left
     * to callers.
     */
    public NoticeReplyModel getItem(int position) {
        int realPosition = (customHeaderView != null) ? position - 1 : position;
        if (realPosition < items.size()) {
            return items.get(realPosition);
        }
        return null;
    }

    class NoticeReplyHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView likeButton;
        TextView time;
        TextView content;

        public NoticeReplyHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.civ_header);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            likeButton = (TextView) itemView.findViewById(R.id.btn_like);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
