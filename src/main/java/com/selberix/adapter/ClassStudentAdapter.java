/*
 * Binds StudentInClassModel rows into a RecyclerView through the UltimateViewAdapter base, where
 * an optional customHeaderView takes position 0 and shifts the students down by one.
 * onBindViewHolder fills in name, login code, bound count and avatar, and shows the checkbox only
 * while the static ClassStudentActivity.isShowCheck flag is set. It also marks students that
 * appear in checkedStudents. A checkbox tap reaches toggleSelection through
 * ClassStudentCheckListener, which removes the header offset. A tap elsewhere on the row goes to
 * onClick, which hands the tagged position to the optional ItemClickListener.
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

import com.selberix.activity.ClassStudentActivity;
import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.StudentInClassModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 班级通信录
 *
 */
public class ClassStudentAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private Context context;
    private List<StudentInClassModel> students;
    /**
     * The caller's list of selected students; toggleSelection adds and removes entries, and each
     * bind checks membership.
     */
    private List<StudentInClassModel> checkedStudents;
    private ItemClickListener listener;

    private Interpolator interpolator = new LinearInterpolator();
    /**
     * While animateItems is true, positions 0 to 5 bind without animation. A bind at 7 animates
     * and stores 7, so a later bind at 6 clears animation state instead.
     */
    private int lastAnimatedPosition = 5;
    private boolean animateItems = true;
    /**
     * Passed to every animator as its duration in milliseconds.
     */
    private int animDuration = 300;

    public ClassStudentAdapter(Context context, List<StudentInClassModel> students, List<StudentInClassModel> checkedStudents) {
        this.context = context;
        this.students = students;
        this.checkedStudents = checkedStudents;
    }

    /**
     * Optional; onClick does nothing while it is null.
     */
    public void setListener(ItemClickListener listener)
    {
        this.listener = listener;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerView, int position) {

        // Data is bound only for positions that map onto a student. With customHeaderView set that is positions
        // 1 to students.size(), otherwise 0 to students.size() - 1. For 4 students without customHeaderView,
        // positions 0 to 3 get data.
        if ( position < getItemCount()
                && (customHeaderView != null ?  position <= students.size() : position < students.size())
                && (customHeaderView == null || position > 0) ) {
            final StudentInClassModel model = getStudent(position);
            final ClassStudentViewHolder holder = (ClassStudentViewHolder)recyclerView;

            holder.nameView.setText(model.getStudentname());
            // Appending an empty string makes the argument a String, whatever type getLogincode
            // returns.
            holder.loginCodeView.setText(model.getLogincode() + "");
            holder.bindCountView.setText(model.getBindcount() + "人");

            // The flag is read on each bind, so rows change mode only when they are rebound.
            if (ClassStudentActivity.isShowCheck) {
                holder.checkBox.setVisibility(View.VISIBLE);
            }else{
                holder.checkBox.setVisibility(View.GONE);
            }

            // A member of checkedStudents is forced to checked; otherwise the checkbox keeps
            // whatever state the model already holds.
            if(checkedStudents.contains(model)){
                model.setIsChecked(true);
                holder.checkBox.setChecked(model.isChecked());
            }else{

                holder.checkBox.setChecked(model.isChecked());
            }

            // Built on each bind so that it carries the adapter position, counting the header row.
            holder.checkBox.setOnClickListener(new ClassStudentCheckListener(position));

            ImageLoader.displayHeaderImage(model.getAvatarurl(),holder.avatarView);
        }

        // When animateItems is false every bind animates; otherwise only positions beyond
        // lastAnimatedPosition do.
        if (!animateItems || position > lastAnimatedPosition) {
            for (Animator anim : getAdapterAnimations(recyclerView.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = position;
        } else {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(recyclerView.itemView);
        }

        // Also set on rows that got no student data, so onClick always finds a position tag.
        recyclerView.itemView.setTag(position);
    }


    /**
     * Finds the five row views once per inflated row so that binding only sets their contents.
     */
    class ClassStudentViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder{

        TextView nameView;
        TextView loginCodeView;
        TextView bindCountView;
        CircleImageView avatarView;
        CheckBox checkBox;

        public ClassStudentViewHolder(View view) {
            super(view);

            nameView = (TextView)view.findViewById(R.id.iv_name);
            loginCodeView = (TextView)view.findViewById(R.id.tv_logincode);
            bindCountView = (TextView)view.findViewById(R.id.tv_bindcount);
            avatarView = (CircleImageView)view.findViewById(R.id.civ_header);
            checkBox = (CheckBox)view.findViewById(R.id.cb_student);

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
    public int getAdapterItemCount() {
        // Counts students only; the header row is not included here.
        return students.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent is passed only for layout parameters; the RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_class_student, parent, false);
        ClassStudentViewHolder classStudentViewHolder = new ClassStudentViewHolder(view);
        view.setOnClickListener(this);
        return classStudentViewHolder;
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
     * Takes a list index. After flipping the model, it keeps checkedStudents in step and rebinds
     * every row so that the checkboxes redraw from the new state.
     */
    public void toggleSelection(int pos) {
        StudentInClassModel classModel = students.get(pos);
        classModel.toggle();

        if(classModel.isChecked())
        {
            checkedStudents.add(classModel);
        }else{
            checkedStudents.remove(classModel);
        }
        notifyDataSetChanged();
    }

    class ClassStudentCheckListener implements View.OnClickListener {

        int position;

        public ClassStudentCheckListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With a header at 0, the checkbox at adapter position 1 toggles students index 0.
            toggleSelection(customHeaderView != null ? position - 1 : position);
        }
    }

    /**
     * Returns null at or past the end. Indexes below zero are not guarded, so position 0 must not
     * be passed when a header is set, which onBindViewHolder ensures.
     */
    public StudentInClassModel getStudent(int position)
    {
        // a header view takes the first position
        if(customHeaderView != null)
            position--;
        if(position < students.size())
        {
            return students.get(position);
        }
        return null;
    }
}
