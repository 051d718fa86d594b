/*
 * Lists the replies to a question in an UltimateRecyclerView, with one empty-notice row when there
 * are none. A mode of 0 shows only a best-answer label; any other mode shows adopt and reward
 * buttons that call OnReplyActionListener. hasBest is computed by checkHasBest in the constructor
 * and in refresh. In mode 0 it decides whether replies that are not the best show a label at all.
 * After changing the list, callers use refresh rather than notifyDataSetChanged alone, so that
 * hasBest stays current.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberix.callback.DebounceClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.QuestionReplyModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 我的问答回复列表适配器
 */
public class QuestionReplyAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {


    /**
     * Each callback receives the adapter position captured at bind time, the reply id and the
     * reply model.
     */
    public interface OnReplyActionListener {
        void onAdopt(int position, String replyID, QuestionReplyModel model);

        void onReward(int position, String replyID, QuestionReplyModel model);
    }


    Context context;
    List<QuestionReplyModel> replies;
    OnReplyActionListener listener;
    /**
     * True when any reply has isbest equal to 1.
     */
    boolean hasBest=false;
    /**
     * 0 selects the label-only display; any other value shows the action buttons.
     */
    int mode;

    public QuestionReplyAdapter(Context context,
                                List<QuestionReplyModel> replies,
                                int mode) {
        this.context = context;
        this.replies = replies;
        this.mode=mode;
        this.checkHasBest();

    }

    public void setOnReplyActionListener(OnReplyActionListener listener) {
        this.listener = listener;
    }


    /**
     * Resets the flag, then stops scanning at the first reply whose isbest is 1; a null or empty
     * list leaves it false.
     */
    private boolean checkHasBest() {
        this.hasBest=false;
        if(this.replies == null||this.replies.size()== 0){
            return this.hasBest;
        }

        for (QuestionReplyModel model : replies) {
            if(model.getIsbest() == 1){
                this.hasBest=true;
                break;
            }
        }
        return this.hasBest;
    }



    @Override
    public int getItemViewType(int position) {
        // The type does not depend on position: -1000 marks the single empty row, and 1000 marks
        // every reply.
        if(replies == null || replies.size()== 0){
            return -1000;
        }
        if(replies.size() > 0){
            return 1000;
        }
        return super.getItemViewType(position);
    }


    public void refresh(){
        checkHasBest();
        notifyDataSetChanged();

           }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1000) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.myquestion_listdetail, parent, false);
            return new QuestionReplyAdapter.ReplyViewHolder(view);
        } else if (viewType == -1000) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recomment_empty_2, parent, false);

            TextView empty_notice = (TextView) view.findViewById(R.id.tv_content);
            // The shared empty layout is reused here with the no-reply text set in place of its
            // content.
            empty_notice.setText(R.string.no_reply);
            return new UltimateRecyclerviewViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(View v) {
        return new UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        // A null or empty list still counts one row, for the empty notice.
        if(this.replies == null){
            return 1;
        }else{
            return  this.replies.size() == 0 ? 1 : this.replies.size();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This also returns for the empty-notice row, since position 0 is not below a size of 0,
        // so that holder is never bound.
        if(this.replies == null || position >= this.replies.size()){
            return;
        }
        if (this.getItemViewType(position) == 1000 && holder instanceof QuestionReplyAdapter.ReplyViewHolder) {
            final QuestionReplyModel reply = replies.get(position);
            ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;


            replyViewHolder.nameView.setText(StringUtils2.formatName(reply.getRepliername()));
            replyViewHolder.timeView.setText(reply.getDate());
            replyViewHolder.contentView.setText(reply.getReplycontent());

            if(!TextUtils.isEmpty(reply.getAvatarurl()) && reply.getAvatarurl().startsWith("http")){
                ImageLoader.displaySmallImage(reply.getAvatarurl(), replyViewHolder.avatar);
            }else{
                ImageLoader.displayResourceImage(R.mipmap.ic_header, replyViewHolder.avatar);
            }

            int isBest = reply.getIsbest();
            // Mode 0: the label is first made visible, because recycled rows may arrive hidden. A
            // best reply gets the white-on-green style. Other replies hide the label when some
            // reply is best, and otherwise show it in the outlined style. Example: with three
            // replies and none best, all three show outlined labels; after one becomes best and
            // refresh runs, that one turns green and the other two hide.
            if(this.mode == 0){
                replyViewHolder.adoptButton.setVisibility(View.GONE);
                replyViewHolder.rewardButton.setVisibility(View.GONE);
                replyViewHolder.bestLabel.setVisibility(View.VISIBLE);

                if(isBest == 0){
                    DebugLog.logError("mType  0  "+hasBest);
                    if(this.hasBest){
                        replyViewHolder.bestLabel.setVisibility(View.GONE);
                    }else{
                        replyViewHolder.bestLabel.setVisibility(View.VISIBLE);
                        replyViewHolder.bestLabel.setText("最佳答案");
                        replyViewHolder.bestLabel.setTextColor(AppResourceUtils.getColor2(R.color.small_textcolor));
                        replyViewHolder.bestLabel.setBackgroundResource(R.drawable.oval_reline);
                    }
                }else{
                    replyViewHolder.bestLabel.setText("最佳答案");
                    replyViewHolder.bestLabel.setTextColor(AppResourceUtils.getColor2(R.color.white));
                    replyViewHolder.bestLabel.setBackgroundResource(R.drawable.oval_green);
                }
            }else{
                replyViewHolder.adoptButton.setVisibility(View.VISIBLE);
                replyViewHolder.rewardButton.setVisibility(View.VISIBLE);
                replyViewHolder.bestLabel.setVisibility(View.GONE);

                // Adopt button: replies that are not the best get the outlined, clickable style;
                // the best reply gets the orange style with setClickable(false).
                if(isBest == 0){
                    DebugLog.logError("mType  1  "+hasBest);
                    replyViewHolder.adoptButton.setVisibility(View.VISIBLE);
                    replyViewHolder.adoptButton.setText("最佳答案");
                    replyViewHolder.adoptButton.setTextColor(AppResourceUtils.getColor2(R.color.small_textcolor));
                    replyViewHolder.adoptButton.setBackgroundResource(R.drawable.oval_reline);
                    replyViewHolder.adoptButton.setClickable(true);

                }else{
                    DebugLog.logError("最佳答案啊");
                    replyViewHolder.adoptButton.setText("最佳答案");
                    replyViewHolder.adoptButton.setTextColor(AppResourceUtils.getColor2(R.color.white));
                    replyViewHolder.adoptButton.setBackgroundResource(R.drawable.oval_orange);
                    replyViewHolder.adoptButton.setClickable(false);
                }

                // Reward button: the text stays the same, and an integral of 0 selects the
                // outlined style, while any other value selects orange.
                if(reply.getIntegral() == 0){
                    replyViewHolder.rewardButton.setText("打赏");
                    replyViewHolder.rewardButton.setTextColor(AppResourceUtils.getColor2(R.color.small_textcolor));
                    replyViewHolder.rewardButton.setBackgroundResource(R.drawable.oval_reline);
                }else{
                    replyViewHolder.rewardButton.setText("打赏");
                    replyViewHolder.rewardButton.setTextColor(AppResourceUtils.getColor2(R.color.white));
                    replyViewHolder.rewardButton.setBackgroundResource(R.drawable.oval_orange);
                }
                // New listeners are attached on each bind and capture this position and reply, so
                // a callback reports the values from the most recent bind of the row.
                replyViewHolder.adoptButton.setOnClickListener(new DebounceClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if( listener != null){
                            listener.onAdopt(position, reply.getReplyid(), reply);
                        }
                    }
                });

                replyViewHolder.rewardButton.setOnClickListener(new DebounceClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if( listener != null){
                            listener.onReward(position, reply.getReplyid(), reply);
                        }
                    }
                });
            }

        }
    }

    @Override
    public long generateHeaderId(int position) {

        // Header ids are plain positions.
        return position;
    }


    /**
     * Holds the reply row's views, looked up once when the row is inflated.
     */
    class ReplyViewHolder extends UltimateRecyclerviewViewHolder {


        CircleImageView avatar;
        TextView nameView;
        TextView likeButton;
        TextView timeView;
        TextView contentView;
        TextView bestLabel;
        TextView adoptButton;
        TextView rewardButton;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.civ_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            likeButton = (TextView) itemView.findViewById(R.id.btn_like);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            bestLabel = (TextView) itemView.findViewById(R.id.cb_header_rightop_0);
            adoptButton = (TextView) itemView.findViewById(R.id.cb_header_rightop_1);
            rewardButton = (TextView) itemView.findViewById(R.id.cb_header_rightop_2);
        }
    }
}
