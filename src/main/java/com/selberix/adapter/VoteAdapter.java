/*
 * Lists votes in an UltimateRecyclerView, one item_classfragment_recyle_vote row per vote, showing
 * the poster name, a single or multiple choice label, a colored status, the start date and the
 * content. onCreateViewHolder attaches a click listener that reports the tag set during binding. A
 * row click therefore depends on onBindViewHolder having tagged the view with its adapter
 * position. Binding shifts by one for customHeaderView through getVote, and a ScaleIn animation
 * plays for rows past maxAnimatedPosition.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.model.VoteModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 投票数据适配器类
 * 
 */
public class VoteAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> {


	/**
	 * 显示数据集合
	 */
	private final List<VoteModel> votes;

	/**
	 * 窗体
	 */
	private final Context context;



    private int animationDuration=300;

    private Interpolator interpolator=new LinearInterpolator();

    private int maxAnimatedPosition=5;

    private boolean animationEnabled=true;

    /**
     * Set through setOnVoteClickListener; while it is null, row clicks do nothing.
     */
    private ItemClickListener listener;

	/**
	 * 创建一个新的实例 VoteAdapter.
	 * 
	 * @param context
	 *            上下文
	 * @param votes
	 *            投票数据集合
	 */
	public VoteAdapter(Context context, List<VoteModel> votes) {
		this.context = context;
		this.votes = votes;
	}

    public void setOnVoteClickListener(ItemClickListener listener){
        this.listener = listener;
    }

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view) ;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classfragment_recyle_vote,parent,false);
        ViewHolder holder=new ViewHolder(view);
        // The listener is attached once per created view and reads the tag at click time, so a
        // recycled row reports its current position. The tag must hold an Integer when clicked,
        // and onBindViewHolder sets it only for rows that map into votes.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(v,(int)v.getTag());
                }
            }
        });
        return holder;
	}



	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With customHeaderView set, adapter position 1 maps to votes[0]. Positions outside the list bind no
        // vote data but still run the animation step.
        int fixPos=position;
        if (customHeaderView != null) {// if something outside the regular list is showing on top
            fixPos=position-1;
        }
        if (fixPos>=0&&fixPos<votes.size()) {
            // getVote takes the adapter position and subtracts one itself when customHeaderView is non-null.
            VoteModel vote= getVote(position);
            ViewHolder vh= (ViewHolder) holder;

            vh.tvName.setText(vote.getUsername());
            // Vote type 0 shows 多选 (multiple choice); every other value shows 单选 (single choice).
            if(vote.getVotetype() == 0) {
                vh.tvChoiceState.setText("(多选)");
            }else {
                vh.tvChoiceState.setText("(单选)");
            }if(vote.getStatus() == 0) {
                vh.tvState.setText("已结束");
                vh.tvState.setTextColor(Color.RED);
            }else if(vote.getStatus() == 1) {
                vh.tvState.setText("进行中");
                vh.tvState.setTextColor(Color.GREEN);
            }else {
                vh.tvState.setText("未开始");
                vh.tvState.setTextColor(Color.GRAY);
            }
            vh.tvDate.setText(vote.getStartdate());
            vh.tvContent.setText(vote.getContent());

            // This tag is the position the row's click listener passes to onItemClick.
            vh.itemView.setTag(position);
        }


		// Example with animationEnabled true and the mark at 5: positions up to 5 only clear
		// recycled animation state. Position 9 scales in and moves the mark to 9, so a later
		// binding of 8 or 9 does not animate.
		if (animationEnabled&&position<=maxAnimatedPosition) {
			com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
		}else{
			for (Animator anim : getAdapterAnimations(holder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
				anim.setDuration(animationDuration).start();
				anim.setInterpolator(interpolator);
			}
			maxAnimatedPosition=position;
		}

	}

	/**
	 * Turns an adapter position into a vote. With customHeaderView set, position 3 gives votes[2]. It returns
	 * null at or beyond votes.size().
	 */
	public VoteModel getVote(int realPosition){
        if (customHeaderView!=null) {
            realPosition-=1;
        }
		// With a header set, position 0 would reach votes.get(-1) and throw. onBindViewHolder
		// calls this only once fixPos is at least 0.
		return realPosition<votes.size() ?  votes.get(realPosition) : null;
	}

	/**
	 * Returns the position itself, so every position gets a distinct id; for example, position 3
	 * gives 3.
	 */
	@Override
	public long generateHeaderId(int i) {
		return i;
	}

	@Override
	public int getAdapterItemCount() {

		return votes.size();
	}

    /**
     * Its fields are filled by ButterKnife through VoteAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.civ_header)
        CircleImageView civHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_choice_state)
        TextView tvChoiceState;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
