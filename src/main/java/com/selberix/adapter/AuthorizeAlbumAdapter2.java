/*
 * Binds a list of StudentAuthorizeAlbumModel rows into a RecyclerView through the
 * UltimateViewAdapter base, where an optional customHeaderView takes position 0 and shifts every
 * model down by one. onCreateViewHolder inflates each row and sends row taps to onClick.
 * onBindViewHolder fills in the name and role. It then shows either the plain role, or the
 * bracketed role plus a checkbox, depending on the static AuthorizeAlbumActivity.isShowCheck flag,
 * and marks rows found in checkedModels. A checkbox tap goes through AlbumCheckListener to
 * toggleSelection, which flips the model, adds it to or removes it from the caller's checkedModels
 * list, and rebinds every row.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.selberix.activity.AuthorizeAlbumActivity;
import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.model.StudentAuthorizeAlbumModel;

import java.util.List;

/**
 * 班级相册适配器
 *
 */
public class AuthorizeAlbumAdapter2 extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private Context context;
    private List<StudentAuthorizeAlbumModel> models;
    private ItemClickListener listener;
    /**
     * Shared with the caller: toggleSelection adds and removes models here and onBindViewHolder
     * checks membership, so the caller's list always holds the current selection.
     */
    List<StudentAuthorizeAlbumModel> checkedModels;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Highest position animated so far. Starting at 5 means that, while animateItems is true,
     * positions 0 to 5 bind without the scale-in. The first bind at 6 animates and raises this to
     * 6, and later binds at or below the stored value clear animation state instead.
     */
    private int lastAnimatedPosition = 5;
    private boolean animateItems = true;
    private int animDuration = 300;

    public AuthorizeAlbumAdapter2(Context context, List<StudentAuthorizeAlbumModel> models, List<StudentAuthorizeAlbumModel> checkedModels) {
        this.context = context;
        this.models = models;
        this.checkedModels = checkedModels;
    }

    /**
     * Optional; while it is null, onClick ignores row taps.
     */
    public void setListener(ItemClickListener listener)
    {
        this.listener = listener;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data is bound only for positions that map onto a model. With customHeaderView set that is positions 1
        // to models.size(), otherwise 0 to models.size() - 1. For 3 models with customHeaderView set, positions
        // 1, 2 and 3 get data.
        if (position < getItemCount() && (customHeaderView != null ?  position <= models.size() : position < models.size()) && (customHeaderView == null || position > 0)) {
            final StudentAuthorizeAlbumModel model = getModel(position);
            final AlbumViewHolder albumHolder = (AlbumViewHolder)holder;
            albumHolder.nameView.setText(model.getUsername());
            albumHolder.roleView.setText(model.getRole());
            albumHolder.extraRoleView.setText("(" + model.getRole() + ")");

            // The static activity flag is read on every bind, so a change of mode only shows once
            // the rows are rebound.
            if(AuthorizeAlbumActivity.isShowCheck)
            {
                albumHolder.roleView.setVisibility(View.GONE);
                albumHolder.extraRoleView.setVisibility(View.VISIBLE);
                albumHolder.checkBox.setVisibility(View.VISIBLE);
            }else{
                albumHolder.roleView.setVisibility(View.VISIBLE);
                albumHolder.extraRoleView.setVisibility(View.GONE);
                albumHolder.checkBox.setVisibility(View.GONE);
            }

            // A model found in checkedModels is forced to checked; otherwise the checkbox shows
            // whatever state the model already holds.
            if(checkedModels.contains(model))
            {
                model.setIsChecked(true);
                albumHolder.checkBox.setChecked(model.isChecked());
            }else{
                albumHolder.checkBox.setChecked(model.isChecked());
            }

            // A new listener is made on each bind so that it carries this row's adapter position,
            // counting the header row.
            albumHolder.checkBox.setOnClickListener(new AlbumCheckListener(position));
        }

        if (!animateItems || position > lastAnimatedPosition) {
            for (Animator anim : getAdapterAnimations(holder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = position;
        } else {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        }

        // This is set even for positions that got no data, such as the header row.
        holder.itemView.setTag(position);

    }

    /**
     * Looks up the four row views once so that onBindViewHolder can set them without searching the
     * layout again.
     */
    class AlbumViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {

        TextView nameView;
        TextView roleView;
        TextView extraRoleView;
        CheckBox checkBox;

        public AlbumViewHolder(View view) {
            super(view);

            nameView = (TextView)view.findViewById(R.id.tv_name);
            roleView = (TextView)view.findViewById(R.id.tv_role);
            extraRoleView = (TextView)view.findViewById(R.id.tv_role1);
            checkBox = (CheckBox)view.findViewById(R.id.cb_student);

        }
    }

    /**
     * Takes a model index, not an adapter position; AlbumCheckListener removes the header offset
     * first. notifyDataSetChanged then rebinds every row so that each checkbox is redrawn from the
     * new state.
     */
    public void toggleSelection(int pos) {
        StudentAuthorizeAlbumModel model = models.get(pos);
        model.toggle();

        if(model.isChecked())
        {
            checkedModels.add(model);
        }else{
            checkedModels.remove(model);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        return models.size();
    }


    class AlbumCheckListener implements View.OnClickListener {

        int position;

        public AlbumCheckListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With a header at position 0, a tap at adapter position 3 toggles models index 2.
            toggleSelection(customHeaderView != null ? position - 1 : position);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public long generateHeaderId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps views that have no row layout of their own in the base holder type.
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is created here, and onBindHeaderViewHolder is empty.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_authorize_album, parent, false);
        AlbumViewHolder albumViewHolder = new AlbumViewHolder(view);
        // Row taps go to this adapter's onClick, which forwards them with the tagged position.
        view.setOnClickListener(this);
        return albumViewHolder;
    }

    @Override
    public void onClick(View v) {

        if (listener != null)
        {
            // The tag holds the bound position as an Integer, counting the customHeaderView row when one is
            // present.
            listener.onItemClick(v,(int)v.getTag());
        }
    }

    /**
     * Returns null when the adjusted index is at or past the end. Indexes below zero are not
     * guarded, so position 0 must not be passed when a header is set; onBindViewHolder excludes
     * it.
     */
    public StudentAuthorizeAlbumModel getModel(int position)
    {
        // a header view takes the first position
        if(customHeaderView != null)
            position--;
        if(position < models.size())
        {
            return models.get(position);
        }
        return null;
    }
}
