/*
 * Supplies vote message rows to an UltimateDifferentViewTypeAdapter as a DataBinder for one of its
 * view types. newViewHolder inflates item_classcircle_message_vote through createViewHolder. The
 * library-facing bindViewHolder casts the holder to this class's ViewHolder and hands it to the
 * typed overload. getItemCount reports the size of messages, which starts as an empty ArrayList.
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
import com.selberix.model.MsgModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VoteBinder extends com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder {

    private List<MsgModel> messages = new ArrayList<>();

    public VoteBinder(com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    @Override
    public void bindViewHolder(com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder viewHolder, int position) {
        // The cast holds only for holders made by newViewHolder; a holder from another view type
        // would throw ClassCastException.
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    /**
     * Inflating with the parent and false takes layout params from the RecyclerView without
     * attaching the view, because the RecyclerView attaches it itself.
     */
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_vote,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }


    public void bindViewHolder(ViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * ButterKnife fills all twelve fields through VoteBinder$ViewHolder_ViewBinding; the avatar
     * uses the shared civ_header id.
     */
    static class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.classcircle_item_message_iv_dot)
        ImageView classcircleItemMessageIvDot;
        @BindView(R.id.classcircle_item_tv_vote_title)
        TextView classcircleItemTvVoteTitle;
        @BindView(R.id.classcircl_item_tv_vote_time)
        TextView classcirclItemTvVoteTime;
        @BindView(R.id.civ_header)
        CircleImageView classcircleItemVoteIvAvatar;
        @BindView(R.id.classcircle_item_tv_vote_name)
        TextView classcircleItemTvVoteName;
        @BindView(R.id.classcircle_item_iv_vote_joiner_icon)
        ImageView classcircleItemIvVoteJoinerIcon;
        @BindView(R.id.classcircle_item_tv_vote_join_count)
        TextView classcircleItemTvVoteJoinCount;
        @BindView(R.id.classcircle_item_tv_vote_status)
        TextView classcircleItemTvVoteStatus;
        @BindView(R.id.classcircle_item_tv_vote_datetime)
        TextView classcircleItemTvVoteDatetime;
        @BindView(R.id.classcircle_item_tv_vote_content)
        TextView classcircleItemTvVoteContent;
        @BindView(R.id.classcircle_item_rl_content)
        RelativeLayout classcircleItemRlContent;
        @BindView(R.id.classcircle_item_message_rl_root)
        RelativeLayout classcircleItemMessageRlRoot;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
