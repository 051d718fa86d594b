/*
 * Lists StudentInClassModel rows in a ListView with avatar, name, login code, a bound-count line
 * whose count is coloured green, and either an arrow or a checkbox. The static
 * ClassDetailActivity.isShowCheck flag picks which of the last two is shown. Each bind resyncs the
 * model's checked flag from the caller's checkedStudents list. A checkbox tap goes through
 * ClassDetailCheckListener to toggleSelection, which flips the model, updates checkedStudents and
 * rebinds all rows.
 */
package com.selberix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.activity.ClassDetailActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.StringUtils2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClassDetailAdapter extends BaseAdapter {
	
	private Context context;
	private List<StudentInClassModel> students;
	/**
	 * Owned by the caller and changed here by toggleSelection; getView treats membership in this
	 * list as the source of each row's checked state.
	 */
	private List<StudentInClassModel> checkedStudents;
	
	public ClassDetailAdapter(Context context, List<StudentInClassModel> students, List<StudentInClassModel> checkedStudents){
		this.context = context;
		this.students = students;
		this.checkedStudents = checkedStudents;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list rather than failing.
		return students == null?0:students.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassDetailViewHolder classDetailViewHolder;
		// A recycled view already carries its holder in the tag, so the findViewById lookups run
		// only when a row is first inflated.
		if(convertView == null){
			classDetailViewHolder = new ClassDetailViewHolder();
			// Inflated with no parent, so the layout parameters of the row's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_class_student, null);
			
			classDetailViewHolder.avatarView = (CircleImageView)convertView.findViewById(R.id.civ_header);
			classDetailViewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_stu_name);
			classDetailViewHolder.loginCodeView = (TextView)convertView.findViewById(R.id.tv_binding_code);
			classDetailViewHolder.bindCountView = (TextView)convertView.findViewById(R.id.tv_binding_count);
			classDetailViewHolder.arrowView = (ImageView)convertView.findViewById(R.id.iv_arrow);
			classDetailViewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_student);
			
			convertView.setTag(classDetailViewHolder);
		}else{
			classDetailViewHolder = (ClassDetailViewHolder)convertView.getTag();
		}
		
		StudentInClassModel student = students.get(position);
		
		//头像
		if(StringUtils2.isEmpty(student.getAvatarurl())){
			// An empty avatar URL falls back to the bundled default header image.
			ImageLoader.displayResourceImage(R.mipmap.ic_header, classDetailViewHolder.avatarView);
		}else{
			ImageLoader.displayHeaderImage(student.getAvatarurl(), classDetailViewHolder.avatarView);
		}
		
		//姓名
		classDetailViewHolder.nameView.setText(student.getStudentname());
		
		/**
		 * 绑定，邀请码
		 */
		StudentInClassModel model = students.get(position);
		classDetailViewHolder.loginCodeView.setText(model.getLogincode());
		String binding = "已绑定"+students.get(position).getBindcount()+"人";
		SpannableString spannableString = new SpannableString(binding);
		// Indexes 0 to 2 hold the three-character prefix, so the span from 3 up to the last
		// character colours the whole count. For a count of 5 the text is "已绑定5人" and only the 5 turns green.
		spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), 3, binding.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		//是否绑定
		classDetailViewHolder.bindCountView.setText(spannableString);
        // LinkMovementMethod lets the text view respond to touches on clickable spans in its text.
        classDetailViewHolder.bindCountView.setMovementMethod(LinkMovementMethod.getInstance());

		// INVISIBLE rather than GONE keeps the hidden view's space, so the row layout does not
		// shift when the mode changes.
		if(ClassDetailActivity.isShowCheck){
			classDetailViewHolder.arrowView.setVisibility(View.INVISIBLE);
			classDetailViewHolder.checkBox.setVisibility(View.VISIBLE);
		}else{
			classDetailViewHolder.checkBox.setVisibility(View.INVISIBLE);
			classDetailViewHolder.arrowView.setVisibility(View.VISIBLE);
		}
		
		// Both branches set the model flag, so a model removed from checkedStudents elsewhere
		// shows as unchecked on the next bind.
		if(checkedStudents.contains(model)){
			model.setIsChecked(true);
			classDetailViewHolder.checkBox.setChecked(model.isChecked());
		}else{
			model.setIsChecked(false);
			classDetailViewHolder.checkBox.setChecked(model.isChecked());
		}
		
		/**
		 * 选中、未选中
		 */
		classDetailViewHolder.checkBox.setOnClickListener(new ClassDetailCheckListener(position));
		
		return convertView;
	}
	
	/**
	 * Holds the list position of the row it was made for; getView makes a fresh one on each bind
	 * because rows are recycled.
	 */
	class ClassDetailCheckListener implements View.OnClickListener {

		int position;
		
		public ClassDetailCheckListener(int position){
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			toggleSelection(position);
		}
	}
	
	/**
	 * Expects a list index, and out-of-range positions throw from students.get. The rebind
	 * afterwards lets getView redraw every checkbox from checkedStudents.
	 */
	public void toggleSelection(int position) {
		StudentInClassModel model = students.get(position);
		model.toggle();
		
		if(model.isChecked()){
			checkedStudents.add(model);
		}else{
			checkedStudents.remove(model);
		}
		notifyDataSetChanged();
	}
	
	
	
	/**
	 * Caches the row views in the convertView tag so that they are looked up only once per
	 * inflated row.
	 */
	private class ClassDetailViewHolder {
		
		CircleImageView avatarView; //头像
		TextView nameView; //姓名
		TextView loginCodeView; //绑定码
		TextView bindCountView; //已绑定人数
		ImageView arrowView; //箭头
		CheckBox checkBox; //选择框
	}
	
}
