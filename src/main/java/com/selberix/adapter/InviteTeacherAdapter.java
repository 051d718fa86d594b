/*
 * Shows invited teachers in an UltimateViewAdapter-based RecyclerView. Each data row shows the
 * teacher's name, the phone number in parentheses and a colored join status, and rows scale in
 * when they first pass an animation threshold. When the base class's customHeaderView is set,
 * positions shift by one, both in the range check of onBindViewHolder and in getTeacher. The
 * adapter is its own click listener: onCreateViewHolder attaches it to each row view, binding
 * stores the position in the view's tag, and onClick forwards that tag to clickListener.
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

import com.selberix.fspackage.R;
import com.selberix.model.InvitateTeacherModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InviteTeacherAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<InvitateTeacherModel> teachers;

    private Context context;

    /**
     * Receives the row clicks forwarded by onClick. While it is null, clicks are ignored.
     */
    private com.selberix.callback.ItemClickListener clickListener;

    public InviteTeacherAdapter(Context context, List<InvitateTeacherModel> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Rows at positions up to this value are not animated. When a higher position animates, the
     * threshold moves up to it. For example, rows 0 to 5 appear without animation, row 6 animates
     * and raises the threshold to 6, and rebinding row 6 or scrolling back up does not animate
     * again.
     */
    private int lastAnimatedPosition = 5;
    private boolean animateFirstOnly = true;
    private int animationDuration = 300;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When customHeaderView is set, data rows sit at positions 1..teachers.size(); otherwise they sit at
        // 0..teachers.size()-1. Any other position skips data binding.
        if(position >= getItemCount() || (customHeaderView != null ? position > teachers.size() : position >= teachers.size()) || (customHeaderView != null && position <= 0))
        {
            //header or footer position
        } else {
            InvitateTeacherModel model = getTeacher(position);
            InviteViewHolder inviteViewHolder = (InviteViewHolder) holder;
            inviteViewHolder.nameView.setText(model.getUsername());
            inviteViewHolder.phoneView.setText("("+model.getPhone()+")");

            // Status 0 gets the orange "not joined" label. Any other value is shown as joined, in
            // green.
            if (model.getStatus() == 0) {
                inviteViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.orange));
                inviteViewHolder.statusView.setText("未加入");
            }else {
                inviteViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.green));
                inviteViewHolder.statusView.setText("已加入");
            }


            // The tag is the adapter position, which onClick casts back to Integer. With a header
            // it includes the header offset, unlike the list index used inside getTeacher.
            inviteViewHolder.itemView.setTag(position);

        }

        if (!animateFirstOnly || position > lastAnimatedPosition) {
            // Each ScaleIn animator returned for the row view is started with animationDuration,
            // 300 ms.
            for (Animator anim : getAdapterAnimations(holder.itemView, UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = position;
        } else {
            // Binds that do not animate reset the view properties a previous animation may have
            // left on a recycled view.
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener!=null) {
            clickListener.onItemClick(v, (Integer)v.getTag());
        }
    }


    @Override
    public int getAdapterItemCount() {
        return teachers.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View v) {
        return new UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated against parent without attaching it, so its XML layout params are
        // kept for the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_teacher_invite,parent,false);
        InviteViewHolder holder = new InviteViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder footerViewHolder, int position) {

    }

    class InviteViewHolder extends UltimateRecyclerviewViewHolder {

        CircleImageView avatarView;

        TextView nameView;

        TextView phoneView;

        TextView statusView;

        public InviteViewHolder(View itemView) {
            super(itemView);
            avatarView =(CircleImageView)itemView.findViewById(R.id.civ_header);
            nameView=(TextView)itemView.findViewById(R.id.tv_name);
            phoneView =(TextView)itemView.findViewById(R.id.tv_phone);
            statusView=(TextView)itemView.findViewById(R.id.tv_join_status);
        }
    }


    /**
     * Moves back one place when customHeaderView is set. Returns null instead of throwing for a position past
     * the end of the list.
     */
    public InvitateTeacherModel getTeacher(int position) {

        if(customHeaderView != null){
            position--;
        }
        // Only the upper bound is checked. onBindViewHolder skips position 0 when a header is set,
        // so the decremented index stays non-negative on that path.
        if(position < teachers.size()){
            return teachers.get(position);
        }else {
            return null;
        }
    }

    @Override
    public long generateHeaderId(int position) {
        return position;
    }
}
