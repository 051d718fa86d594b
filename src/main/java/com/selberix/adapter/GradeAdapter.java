/*
 * Shows grade names from a list of ClassModel in a load-more list, with a ScaleIn entry animation,
 * and reports taps on a row with its bound position. Every row's view shares this adapter as its
 * click listener. onClick reads the position stored as the view's tag in onBindViewHolder and
 * passes it to clickListener.
 */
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
public class GradeAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	private List<ClassModel> classes;
	private int duration;
	private Interpolator interpolator;
	private boolean animateItems;

	/**
	 * Furthest position animated so far; starts at 0.
	 */
	private int lastPosition;

	public GradeAdapter(List<ClassModel> classes) {
		this.classes = classes;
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
		// Inflated against the parent without attaching, so the row keeps its layout parameters.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_select_grage, parent, false);
		GradeViewHolder vh = new GradeViewHolder(v);
		v.setOnClickListener(this);
		return vh;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
		// Text is bound only for positions inside the class list. When customHeaderView is non-null, positions
		// shift by one: with 3 classes, positions 1 to 3 are bound and 0 is skipped.
		if (position < getItemCount() && (customHeaderView != null ? position <= classes.size() : position < classes.size()) && (customHeaderView == null || position > 0)) {
			ClassModel model = getClassModel(position);
			GradeViewHolder holder = (GradeViewHolder) _holder;
			holder.gradeName.setText(model.getClassname());
		}

		// With animateItems on, a row at or before lastPosition is cleared instead of animated;
		// for example, after row 5 animated, rebinding row 2 only clears it, while row 6 animates
		// and moves lastPosition to 6. With animateItems off, every bind animates.
		if (animateItems && position <= lastPosition) {
			com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(_holder.itemView);
		} else {
			for (Animator anim : getAdapterAnimations(_holder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
				anim.setDuration(duration).start();
				anim.setInterpolator(interpolator);
			}
			lastPosition = position;
		}
		// The tag is set on every bind, including positions whose text was skipped, so a tapped
		// row has an Integer to read.
		_holder.itemView.setTag(position);
	}

	@Override
	public int getAdapterItemCount() {
		// classes must be non-null; the count is its size.
		return classes.size();
	}

	@Override
	public long generateHeaderId(int position) {
		// Each position is its own header id.
		return position;
	}


	class GradeViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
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
		// When customHeaderView is non-null, position 1 maps to classes index 0. A position past the list
		// returns null.
		if(customHeaderView != null) --position;
		if (position < classes.size())
			return classes.get(position);
		return null;
	}
}
