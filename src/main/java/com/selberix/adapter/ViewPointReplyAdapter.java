/*
 * Lists replies to a viewpoint, each showing the author's name, a shortened send time, the
 * content, an avatar and an optional rank badge. A single empty-state row is shown when there are
 * no replies. getItemViewType encodes each reply's show type as 10 plus its value, and
 * onCreateViewHolder decodes it to choose a layout through createViewHolder. When customHeaderView
 * is set, positions run one ahead of list indexes, and getReply, onBindViewHolder, getItemViewType
 * and generateHeaderId all subtract one. No header holder is built.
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

import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ViewpointReplyModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.StringUtils2;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ViewPointReplyAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder>
{
    private int animationDuration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private List<ViewpointReplyModel> replies;
    /**
     * Positions at or below this bound get their view cleared instead of animated; binding raises
     * it after each animated row.
     */
    private int maxAnimatedPosition = 5;
    private Context context;
    private boolean animationEnabled = true;

    public ViewPointReplyAdapter(Context context, List<ViewpointReplyModel> replies) {
        this.replies = replies;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Returns no holder; holders come from the two-argument onCreateViewHolder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When customHeaderView is set, adapter positions run one ahead of list indexes, so position 1 maps to
        // reply 0.
        int realposition = customHeaderView != null ? position - 1 : position;
        if (realposition >= 0 && realposition < replies.size()) {
            // getReply shifts the position by one when customHeaderView is non-null and returns null past the
            // end of the list.
            ViewpointReplyModel reply = getReply(position);
            // Replies with any other show type are left unbound.
            if(reply.getShowType() == AppConstants.RefreshState.Normal) {
                if(holder instanceof ViewPointReplyViewHolder){
                    ViewPointReplyViewHolder h = (ViewPointReplyViewHolder) holder;
                    h.name.setText(reply.getUsername());
                    // Reparses the send date and keeps only the month, day, hour and minute.
                    h.time.setText(DateUtils.reformatDate(reply.getSenddate(),"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));
                    h.content.setText(reply.getContent());
                    //更新头像
                    if (StringUtils2.isEmpty(reply.getAvatarurl())){
                        ImageLoader.displayResourceImage(R.mipmap.ic_header, h.avatar);
                    }else{
                        ImageLoader.displayHeaderImage(reply.getAvatarurl(), h.avatar);
                    }
                    // The badge is loaded only for a non-empty URL starting with http; otherwise
                    // rankBadge is left as it was.
                    if(!TextUtils.isEmpty(reply.getUserrankurl()) && reply.getUserrankurl().startsWith("http")){
                        ImageLoader.displayImage(reply.getUserrankurl(), h.rankBadge);
                    }
                    // Tags the row with the list index, not the adapter position.
                    h.itemView.setTag(realposition);
                }
            }
        }
        // Up to maxAnimatedPosition the view goes to ViewHelper.clear; past it the ScaleIn animators run for
        // animationDuration ms and the threshold moves to this position, so scrolling back takes
        // the first branch.
        if(animationEnabled && position <= maxAnimatedPosition) {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        }else {
            for (Animator anim : getAdapterAnimations(holder.itemView, UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            maxAnimatedPosition = position;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // The base type is 0 for ordinary rows; other values pass through unchanged.
        if (viewType == 0) {
            if (replies.size() == 0) {
                // An empty list still has its one placeholder row (see getAdapterItemCount), and
                // that row gets an Empty type value.
                viewType = AppConstants.ViewState.Empty.getValue();
            }else {
                int newPosition = customHeaderView != null ? position - 1 : position;
                final ViewpointReplyModel p = replies.get(newPosition);
                int state = p.getShowType().getValue();
                // Encoded as 10 plus the state value; onCreateViewHolder subtracts 10 to decode
                // it.
                viewType = 10 + state;
            }
        }
        return viewType;
    }


    @Override
    public int getAdapterItemCount() {
        // Reports one item when empty so that the empty-state row is shown.
        return replies.size() == 0 ? 1 : replies.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Returns -1 with no replies; otherwise the list index, for example position 3 with a
        // header gives 2.
        return replies.size() == 0 ? -1 : customHeaderView != null ? position - 1 : position;
    }

    public ViewpointReplyModel getReply(int position)
    {
        position = customHeaderView != null ? position - 1 : position;
        // Only the upper bound is checked: past the end it returns null, while with a header
        // position 0 maps to -1, so callers pass 1 or more.
        if (position < replies.size())
        {
            return replies.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // A reply whose state value is v was given type 10 + v by getItemViewType, so subtracting
        // 10 here recovers v for RefreshState.value.
        if (viewType >= AppConstants.RefreshState.Normal.getValue() + 10 ) {
            viewHolder = createViewHolder(parent, AppConstants.RefreshState.value(viewType - 10));
        }else  if(viewType == AppConstants.RefreshState.Empty.getValue()){
            viewHolder = createViewHolder(parent,AppConstants.RefreshState.Empty);
        } else {
            // Any other type goes to the base adapter's own creation.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    /**
     * Returns null for any RefreshState other than Normal and Empty.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, AppConstants.RefreshState type) {
        RecyclerView.ViewHolder viewHolder = null;

        if (type == AppConstants.RefreshState.Normal) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_viewpoint_detail, parent, false);

            viewHolder = new ViewPointReplyViewHolder(view);
        }else if (type == AppConstants.RefreshState.Empty) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_saidsomething_empty, parent, false);

            viewHolder = new UltimateRecyclerviewViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is built.
        return null;
    }

    class ViewPointReplyViewHolder extends UltimateRecyclerviewViewHolder{ //ViewHolder

        CircleImageView avatar;
        TextView name;
        TextView time;
        TextView content;
        ImageView rankBadge;

        public ViewPointReplyViewHolder(View v) {
            super(v);

            avatar = (CircleImageView) v.findViewById(R.id.civ_header);
            rankBadge = (ImageView) v.findViewById(R.id.iv_userrankurl);
            name = (TextView) v.findViewById(R.id.tv_name);
            time = (TextView) v.findViewById(R.id.tv_time);
            content = (TextView) v.findViewById(R.id.tv_content);
        }
    }
}
