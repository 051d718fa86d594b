/*
 * Shows a list of StudentsModel rows in an UltimateRecyclerView, each with a name, a phone number,
 * a sex label and a delete icon. onCreateViewHolder inflates list_add_student into a
 * StudentAddViewHolder. onBindViewHolder maps the adapter position to a student through
 * getStudent, which shifts by one when the superclass's customHeaderView is set. The adapter keeps
 * the caller's list by reference, so a delete tap removes the student from that same list and
 * notifyDataSetChanged rebinds every row. A ScaleIn animation plays the first time a row appears
 * past maxAnimatedPosition.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.StudentsModel;

import java.util.List;

public class StudentAddAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> {
	private List<StudentsModel> students ;
	private Context context;
	/**
	 * Length in milliseconds handed to each Animator's setDuration when a row scales in.
	 */
	private int animationDuration=300;

    private Interpolator interpolator=new LinearInterpolator();

    /**
     * Highest position treated as already shown. Bindings at or below it only clear animation
     * state, and each binding above it animates and raises the mark to that position.
     */
    private int maxAnimatedPosition=5;

    private boolean animationEnabled=true;

	public StudentAddAdapter(Context context,List<StudentsModel> students){
		this.students = students;
		this.context = context;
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public long generateHeaderId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_add_student,parent,false) ;
        StudentAddViewHolder holder = new StudentAddViewHolder(view) ;
        return holder ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The tag holds the raw adapter position, so with a header it is one more than the
        // student's list index.
        viewHolder.itemView.setTag(position);
        if(position<getItemCount()){
            // With customHeaderView set, positions 1 to size hold students and position 0 holds none. Without
            // it, positions 0 to size-1 hold students. With 3 students and customHeaderView set, positions 1, 2
            // and 3 show students 0, 1 and 2.
            if((customHeaderView!=null&&position<=students.size())||(customHeaderView==null&&position<students.size())){
                // with a header the first position holds no student
                if (customHeaderView==null||position>0){
                    // Pass the adapter position, not a list index: getStudent subtracts the header
                    // offset itself, so subtracting here too would show the wrong student.
                    final StudentsModel student = getStudent(position);
                    StudentAddViewHolder holder = (StudentAddViewHolder) viewHolder;
                    holder.tvName.setText(student.getStudentname());
                    holder.tvPhone.setText(student.getPhone());
                    // Sex code 0 shows 女 (female), 1 shows 男 (male), and any other value shows 未知
                    // (unknown).
                    if (student.getSex() == 0) {
                        holder.tvSex.setText("(女)");
                    } else if (student.getSex() == 1) {
                        holder.tvSex.setText("(男)");
                    } else {
                        holder.tvSex.setText("(未知)");
                    }
                    // The listener captures this row's student object rather than its position, so
                    // a tap removes the right student even after rows shift. List.remove(Object)
                    // drops the first equal element, and notifyDataSetChanged rebinds every row so
                    // their positions and tags stay current.
                    holder.ibDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            students.remove(student);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }
        // Example with animationEnabled true and the mark at 5: positions 0 to 5 only clear
        // leftover animation on the recycled view. Binding 7 runs ScaleIn and moves the mark to 7,
        // so a later binding of 6 just clears.
        if (animationEnabled&&position<=maxAnimatedPosition) {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(viewHolder.itemView);
        }else{
            for (Animator anim : getAdapterAnimations(viewHolder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            maxAnimatedPosition=position;
        }


    }

	@Override
	public int getAdapterItemCount() {
		return students.size();
	}
    
    /**
     * Subtracts one when customHeaderView is non-null. It returns null at or beyond students.size().
     */
    public StudentsModel getStudent(int realPosition){
        // With a header set, callers must not pass 0, because the index would become -1 and
        // students.get(-1) throws. onBindViewHolder avoids this with its position>0 check.
        if (customHeaderView!=null) {
            realPosition-=1;
        }
    	return realPosition < students.size() ? students.get(realPosition) : null;
    }



    /**
     * Looks its four views up by id with findViewById rather than through ButterKnife, so an id
     * missing from list_add_student leaves that field null.
     */
    class StudentAddViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder{

		TextView tvName ;
		TextView tvSex ;
		TextView tvPhone ;
        ImageView ibDelete ;

		public StudentAddViewHolder(View v){
			super(v);

			tvName = (TextView) v.findViewById(R.id.tv_name) ;
			tvPhone = (TextView) v.findViewById(R.id.tv_phone) ;
			tvSex = (TextView) v.findViewById(R.id.tv_sex) ;
            ibDelete = (ImageView) v.findViewById(R.id.ib_delete) ;
		}
	}
}
