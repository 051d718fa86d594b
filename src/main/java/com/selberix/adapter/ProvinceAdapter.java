/*
 * Shows a list of province names with one highlighted selection. The selection is matched by name:
 * clicks and `selectPosition` store the chosen province's name, and `getView` highlights any row
 * whose name equals it. Each row's view tag holds its position, which the shared click listener
 * reads back. The listener then updates the selection, redraws, and calls the outside listener
 * with that position.
 */
package com.selberix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.ProvinceModel;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter{
	private Context context;
	private List<ProvinceModel> provinces;
	private OnItemClickListener2 selectListener;
	/**
	 * A value of -1 means no row has been chosen yet. Highlighting depends on `selectedName`,
	 * which starts empty.
	 */
	private int  selectedPosition=-1;
	private int  normalBackgroundRes;
	private Drawable selectedBackground;
	private String selectedName="";
	private View.OnClickListener itemClickListener;
	private float textSize;
	public ProvinceAdapter(Context context,List<ProvinceModel> provinces,int resid,int normalRes){
		this.context=context;
		this.provinces=provinces;
		// The selected drawable is loaded once and shared by whichever row is highlighted. The
		// normal background is loaded again from its resource id on each bind.
		this.selectedBackground=context.getResources().getDrawable(resid);
		this.normalBackgroundRes=normalRes;
		initClickListener();
		
	}
	
	private void initClickListener(){
		itemClickListener= new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the position stored on the row by `getView`.
				selectedPosition=(Integer)v.getTag();
				selectPosition(selectedPosition);
				if(selectListener!=null){
					selectListener.onItemClick(v, selectedPosition);
				}
			}
		};
	}
	
	public void selectPosition(int position){
		// Positions at or past the list size are ignored and nothing is redrawn.
		if(provinces!=null && position<provinces.size()){
			selectedPosition=position;
			selectedName=provinces.get(position).getProvicename();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Unlike `selectPosition`, this does not call `notifyDataSetChanged`, so the caller must
	 * redraw. If `position` is out of range, the previous `selectedName` stays in place.
	 */
	public void setProvincesAndSelection(int position,List<ProvinceModel> provinces){
		selectedPosition=position;
		this.provinces=provinces;
		if(provinces!=null && position<provinces.size()){
			selectedName=provinces.get(position).getProvicename();
		}
	}
	
	/**
	 * The value is applied in sp on each bind. Until this is called the field is 0.
	 */
	public void setTextSize(float textSize){
		this.textSize=textSize;
	}
	@Override
	public int getCount() {
		return provinces==null?0:provinces.size();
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
		TextView tv=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.list_province, parent,false);
			tv=(TextView) convertView;
		}else{
			tv=(TextView)convertView;
		}
		tv.setTag(position);
		String name="";
		if(provinces!=null && position<provinces.size()){
			name=provinces.get(position).getProvicename();
		}
		// A name containing this marker is displayed as the marker alone. Highlighting still
		// compares the full name.
		if(name.contains("不限")){
			tv.setText("不限");
		}else{
			tv.setText(name);
		}
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// The test is by name, so two provinces with equal names would both be highlighted.
		if(selectedName!=null && selectedName.equals(name)){
			tv.setTextColor(context.getResources().getColor(R.color.green));
			tv.setBackgroundDrawable(selectedBackground);
		}else{
			tv.setTextColor(context.getResources().getColor(R.color.large_textcolor));
			tv.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundRes));
		}
		// The padding is in pixels, not dp.
		tv.setPadding(20, 0, 0, 0);
		tv.setOnClickListener(itemClickListener);
		return convertView;
	}
	
	public void setOnItemClickListener(OnItemClickListener2 selectListener){
		this.selectListener=selectListener;
		
	}

	public interface OnItemClickListener2{
		void onItemClick(View view,int pos);
	}

}
