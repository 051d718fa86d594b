/*
 * Shows a list of students as rows with a name, a role and a checkbox, and keeps a caller-supplied
 * list of checked students in step with checkbox taps. On each bind, the static
 * AuthorizeAlbumActivity.isShowCheck flag chooses between the plain role label and the bracketed
 * role with a checkbox. A checkbox tap goes through CheckClickListener to toggle, which flips the
 * model's flag, adds the student to or removes it from checkedStudents, and rebinds every row. A
 * row tap goes to the ItemClickListener with the adapter position stored in the row's tag. Both
 * lists are the caller's own objects, so changes made here are seen outside the adapter.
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
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class AuthorizeAlbumAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private List<StudentAuthorizeAlbumModel> students;
    private Context context;

    /**
     * Shared with the caller; toggle adds and removes entries, and onBindViewHolder tests
     * membership with contains, which relies on the model's equals.
     */
    List<StudentAuthorizeAlbumModel> checkedStudents;

    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Binds at or below this position only clear the view; a bind beyond it plays the ScaleIn
     * animators and raises the bound to that position.
     */
    private int maxAnimatedPosition = 5;
    private boolean animationEnabled = true;
    private int animationDuration = 300;

    private ItemClickListener listener;


    public AuthorizeAlbumAdapter(Context context,List<StudentAuthorizeAlbumModel> students,List<StudentAuthorizeAlbumModel> checkedStudents){
        this.context = context;
        this.students = students;
        this.checkedStudents = checkedStudents;
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With customHeaderView non-null, valid positions are 1..size, otherwise 0..size-1; e.g. with 3
        // students and customHeaderView set, positions 1 to 3 bind and getStudent maps them to indexes 0 to 2.
        if(position < getItemCount() && (customHeaderView != null ?  position <= students.size() : position < students.size()) && (customHeaderView == null || position > 0)){
            StudentAuthorizeAlbumModel student = getStudent(position);
            // The holder is cast without a check, so every holder bound here must be an
            // AuthorizeAlbumViewHolder; the tag at the end is set even for positions the guard
            // skips.
            AuthorizeAlbumViewHolder h = (AuthorizeAlbumViewHolder) holder;
            h.name.setText(student.getUsername());
            h.role.setText(student.getRole());
            h.roleSecond.setText("(" + student.getRole() + ")");
            // Read from a static field on each bind, so a change to it shows only after the rows
            // are rebound, for example by notifyDataSetChanged.
            if(AuthorizeAlbumActivity.isShowCheck){
                h.role.setVisibility(View.GONE);
                h.roleSecond.setVisibility(View.VISIBLE);
                h.checkBox.setVisibility(View.VISIBLE);
            }else {
                h.role.setVisibility(View.VISIBLE);
                h.roleSecond.setVisibility(View.GONE);
                h.checkBox.setVisibility(View.GONE);
            }

            // A student found in checkedStudents is forced to checked; otherwise the box mirrors
            // the model's own flag, so binding never clears a flag.
            if(checkedStudents.contains(student)){
                student.setIsChecked(true);
                h.checkBox.setChecked(student.isChecked());
            }else{
                h.checkBox.setChecked(student.isChecked());
            }

            // The listener gets the list index rather than the adapter position, because toggle
            // indexes students directly; with a header, position 2 becomes index 1.
            h.checkBox.setOnClickListener(new CheckClickListener(customHeaderView != null ? position - 1 : position));
        }

        if (animationEnabled && position <= maxAnimatedPosition) {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        } else {
            for (Animator anim : getAdapterAnimations(holder.itemView, UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            // Raising the threshold means a later bind at this position or below skips the
            // animation.
            maxAnimatedPosition = position;
        }

        // Read back as an int by onClick; it is the adapter position, which is one more than the
        // list index when a header is set.
        holder.itemView.setTag(position);
    }

    /**
     * Takes a list index, not an adapter position; notifyDataSetChanged rebinds all rows so each
     * checkbox reflects the updated flag and list.
     */
    public void toggle(int position) {
        StudentAuthorizeAlbumModel student = students.get(position);
        student.toggle();
        if(student.isChecked()){
            checkedStudents.add(student);
        }else{
            checkedStudents.remove(student);
        }
        notifyDataSetChanged();
    }

    class CheckClickListener implements View.OnClickListener{
        int position;

        public CheckClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            toggle(position);
        }
    }


    @Override
    public int getAdapterItemCount() {
        return students.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_authorize_album, parent, false);
        AuthorizeAlbumViewHolder vh = new AuthorizeAlbumViewHolder(v);
        // Row taps reach this adapter's onClick, which reads the tag set during binding.
        v.setOnClickListener(this);
        return vh;
    }


    public StudentAuthorizeAlbumModel getStudent(int position)
    {
        // Only the upper bound is checked: past the end it returns null, while with a header a
        // position of 0 maps to -1, so callers must pass 1 or more.
        position = customHeaderView != null ? position - 1 : position;
        if (position < students.size())
        {
            return students.get(position);
        }
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is built here.
        return null;
    }

    class AuthorizeAlbumViewHolder extends UltimateRecyclerviewViewHolder {

        TextView name;
        TextView role;
        TextView roleSecond;
        CheckBox checkBox;



        public AuthorizeAlbumViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.tv_name);
            role = (TextView) v.findViewById(R.id.tv_role);
            roleSecond = (TextView) v.findViewById(R.id.tv_role1);
            checkBox = (CheckBox) v.findViewById(R.id.cb_student);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onItemClick(v, (int) v.getTag());
    }
}
