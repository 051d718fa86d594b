/*
 * Shows a list of area names as single TextView rows and highlights the row whose name equals the
 * stored selected name. getView tags each row with its position. The shared click listener reads
 * that tag, records the selection through setSelectedPosition, which redraws the list, and then
 * notifies the optional OnItemClickListener2. The highlight is matched by name, not by index, so
 * every row whose area name equals selectedName is drawn as selected. setAreas replaces the data
 * and the selection but does not redraw.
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
import com.selberix.model.AreaModel;

import java.util.List;

/**
 * 地区适配器
 *
 */
public class AreaAdapter extends BaseAdapter {

    /**
     * Last chosen position; -1 means nothing chosen yet. getView does not read it: the highlight
     * compares selectedName.
     */
    private int selectedIndex = -1;   //默认选中的第几个
    private List<AreaModel> areas;
    private Drawable selectedBackground;
    private int normalBackgroundRes;
    /**
     * Compared with each row's area name in getView. It stays empty until setSelectedPosition or
     * setAreas receives an in-range position.
     */
    private String selectedName = "";   //选择的名称

    private Context context;
    /**
     * Applied in sp to every row on each bind. It stays 0 until setTextSize is called.
     */
    private float textSize;

    private View.OnClickListener clickListener;
    private OnItemClickListener2 itemClickListener;
    public AreaAdapter(Context context, List<AreaModel> areas, int selectedBackgroundRes
            , int normalBackgroundRes) {
        this.context = context;
        this.areas = areas;
        // Resolved once, and this one Drawable object is set on every highlighted row. The normal
        // background is looked up by resource id on each bind.
        this.selectedBackground = context.getResources().getDrawable(selectedBackgroundRes);
        this.normalBackgroundRes = normalBackgroundRes;
        initClickListener();
    }

    /**
     * One listener serves every row. It relies on getView having stored the row position as an
     * Integer tag on the clicked view.
     */
    private void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is assigned before the range check in setSelectedPosition, so an
                // out-of-range tag still changes selectedIndex but leaves selectedName as it was.
                selectedIndex = (Integer) v.getTag();
                setSelectedPosition(selectedIndex);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, selectedIndex);
                }
            }
        };
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        // Negative positions are not filtered. A position equal to or past the end, for example 5
        // with 5 areas, returns without changing the name or redrawing.
        if (areas == null || position >= areas.size()) {
            return;
        }
        selectedIndex = position;
        selectedName = areas.get(position).getAreaname();
        notifyDataSetChanged();
    }

    /**
     * Unlike setSelectedPosition, this stores the index even when it is out of range. In that case
     * it keeps the old selectedName, and it never calls notifyDataSetChanged.
     */
    public void setAreas(int position,List<AreaModel> areas) {
        this .selectedIndex = position;
        this.areas = areas;
        if (areas != null && position < areas.size()){
            this.selectedName = areas.get(position).getAreaname();
        }
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        return areas == null ? 0 : areas.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.list_province, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        // Rows are recycled, so the tag is rewritten on every bind to keep clickListener reporting
        // the current position.
        textView.setTag(position);

        String areaname = "";
        if (areas != null && position < areas.size()) {
            areaname = areas.get(position).getAreaname();
        }

        // Any name containing 不限 is shown as just that text. The highlight test below still
        // compares the full name.
        if(areaname.contains("不限")){
            textView.setText("不限");
        }else {
            textView.setText(areaname);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Example: with selectedName "A", a row named "A" gets the green text and the selected
        // background, and a row named "B" gets the normal colour and background.
        if (selectedName != null && selectedName.equals(areaname)) {
            textView.setTextColor(context.getResources().getColor(R.color.green));
            textView.setBackgroundDrawable(selectedBackground);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.large_textcolor));
            textView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundRes));
        }
        // Left padding of 20 raw pixels (not dp), reapplied on every bind after the background is
        // set.
        textView.setPadding(20, 0, 0, 0);

        textView.setOnClickListener(clickListener);

        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static interface OnItemClickListener2 {
        public void onItemClick(View v, int position);
    }
}
