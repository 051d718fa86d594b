package com.selberix.adapter;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;

import java.util.List;

/**
 * 年级adapter
 */
public class GradeAdapter extends com.marshalchen.ultimaterecyclerview.f<RecyclerView.ViewHolder> implements View.OnClickListener {
	private List<ClassModel> classes;
	private int duration;
	private Interpolator interpolator;
	private boolean animateItems;

	private int lastPosition;

	@Override
	public RecyclerView.ViewHolder a(View view) {
		return new com.marshalchen.ultimaterecyclerview.e(view);
	}

	@Override
	public RecyclerView.ViewHolder b(ViewGroup parent) {
		return null;
	}

	@Override
	public RecyclerView.ViewHolder a(ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_select_grage, parent, false);
		GradeViewHolder vh = new GradeViewHolder(v);
		v.setOnClickListener(this);
		return vh;
	}

	@Override
	public void a(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
		// Text is bound only for positions inside the class list. When f_3 is non-null, positions
		// shift by one: with 3 classes, positions 1 to 3 are bound and 0 is skipped.
		if (position < getItemCount() && (f_3 != null ? position <= classes.size() : position < classes.size()) && (f_3 == null || position > 0)) {
			ClassModel model = getClassModel(position);
			GradeViewHolder holder = (GradeViewHolder) _holder;
			holder.gradeName.setText(model.getClassname());
		}

		// With animateItems set, rows at or before lastPosition skip the animators. Any other row
		// runs the ScaleIn animators and becomes the new lastPosition.
		if (animateItems && position <= lastPosition) {
			com.marshalchen.ultimaterecyclerview.a.a.a_2.a(_holder.itemView);
		} else {
			for (Animator anim : a(_holder.itemView, com.marshalchen.ultimaterecyclerview.f.a_2.ScaleIn)) {
				anim.setDuration(duration).start();
				anim.setInterpolator(interpolator);
			}
			lastPosition = position;
		}
		((GradeViewHolder) _holder).itemView.setTag(position);
	}

	@Override
	public int a() {
		return classes.size();
	}

	@Override
	public long a(int arg0) {
		// The stable id is the position itself.
		return arg0;
	}


	class GradeViewHolder extends com.marshalchen.ultimaterecyclerview.e {
		TextView gradeName;

		public GradeViewHolder(View itemView) {
			super(itemView);
			this.gradeName = (TextView) itemView.findViewById(R.id.tv_grade_name);
		}

	}

	@Override
	public void onClick(View v) {
		if (clickListener != null)
			clickListener.onItemClick(v, (Integer) v.getTag());
	}

	private ItemClickListener clickListener;

	public ClassModel getClassModel(int position) {
		// When f_3 is non-null, position 1 maps to classes index 0. A position past the list
		// returns null.
		if(f_3 != null) --position;
		if (position < classes.size())
			return classes.get(position);
		return null;
	}
}
