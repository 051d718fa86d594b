/*
 * Shows school messages in a RecyclerView built on the UltimateRecyclerView adapter base. Each row
 * takes its content and send date from the message. Its avatar and name come from the logged-in
 * user held by a UserViewModel created in the constructor. No header holder is supplied.
 * onBindViewHolder maps adapter positions to list indices, and a tap on a row reports that index
 * and message to the optional ItemClickListener.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.SchoolMsgModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SchoolMsgAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter {

    private ItemClickListener itemClickListener;
    UserViewModel session;

    /**
     * Returns this so the call can be chained right after construction.
     */
    public SchoolMsgAdapter setItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
        return this;
    }
    public interface ItemClickListener{
        public void onItemClick(int position,SchoolMsgModel.MsgModel message);
    }

    private List<SchoolMsgModel.MsgModel> messages;
    private Context context;
    public SchoolMsgAdapter(Context context, List<SchoolMsgModel.MsgModel> messages) {
        this.context = context;
        this.messages = messages;
        // getLoginUser() is called on each bind rather than cached, so every row reflects the user
        // at the time it is bound.
        session = new UserViewModel();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View v) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(context, R.layout.item_schoolmsg_layout, null);
        return new SchoolMsgViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is created, so null is returned.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero items instead of failing.
        if(messages == null){
            return 0;
        }
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When customHeaderView is set, positions are shifted by one. Positions outside the list are left
        // unbound.
        int realPosition = customHeaderView != null ? position - 1 : position;
        if (realPosition < 0 || messages == null || messages.size() ==0|| realPosition >= messages.size()) {
            return;
        }
        if(holder instanceof SchoolMsgViewHolder){
            SchoolMsgViewHolder viewHolder = (SchoolMsgViewHolder)holder;
            final SchoolMsgModel.MsgModel msg = messages.get(realPosition);
            viewHolder.contentView.setText(msg.getContent());
            // The avatar is loaded remotely only when its URL is non-empty and starts with "http".
            // Anything else, for example an empty value, falls back to the bundled ic_header
            // image.
            if(!TextUtils.isEmpty(session.getLoginUser().getAvatarurl()) && session.getLoginUser().getAvatarurl().startsWith("http")){
                ImageLoader.displaySmallImage(session.getLoginUser().getAvatarurl(), viewHolder.avatar);
            }else{
                ImageLoader.displayResourceImage(R.mipmap.ic_header,viewHolder.avatar);
            }

            viewHolder.nameView.setText(session.getLoginUser().getUsername());
            viewHolder.timeView.setText(msg.getSenddate());
            // A new listener per bind captures this row's realPosition and msg, so a recycled
            // holder reports the item it currently shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(realPosition,msg);
                    }
                }
            });
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // The header id is the raw adapter position, so every row gets a distinct id.
        return position;
    }

    private class SchoolMsgViewHolder extends RecyclerView.ViewHolder{
        CircleImageView avatar;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        public SchoolMsgViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView)itemView.findViewById(R.id.civ_schoolmsg_header);
            nameView = (TextView)itemView.findViewById(R.id.tv_schoolmsg_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentView = (TextView)itemView.findViewById(R.id.tv_schoolmsg_content);
        }
    }

}
