/*
 * Shows CityModel names in a list where one name is highlighted as selected. The selection is
 * stored both as selectedPosition and as selectedCityName, and getView highlights any row whose
 * name equals selectedCityName. Every row shares one click listener, which reads the row position
 * from the view tag, stores the selection, rebinds the list and then notifies the optional
 * OnCityItemClickListener.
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
import com.selberix.model.CityModel;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private Context context;
    private List<CityModel> cities;


    private OnCityItemClickListener itemClickListener;
    /**
     * Stays -1 until a row is tapped or a position is set.
     */
    private int selectedPosition = -1;

    /** 选中的区域对应的名称 */
    private String selectedCityName = "";
    /**
     * Applied in sp to every row; it stays 0 until setTextSize is called.
     */
    private float textSize;


    /** 区域选中背景颜色 */
    private Drawable selectedBackground;
    /** 区域非选中背景颜色 */
    private int normalBackground;

    private View.OnClickListener clickListener;

    public CityAdapter(Context context, List<CityModel> cities, int selectedBackground, int normalBackground) {
        this.context = context;
        this.cities = cities;
        // Loaded once here and reused on every selected row, while the normal background is loaded
        // from its resource id on each bind.
        this.selectedBackground = context.getResources().getDrawable(selectedBackground);
        this.normalBackground = normalBackground;

        // Built once so that all rows share the same listener instance.
        initClickListener();
    }


    private void initClickListener() {

        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag set in getView carries the row position, which is how one listener
                // serves every row.
                selectedPosition = (Integer) v.getTag();
                setSelectedPosition(selectedPosition);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, selectedPosition);
                }

            }
        };
    }


    /**
     * Positions at or past the end are ignored. Because highlighting compares names, setting
     * position 2 of A, B, C stores C, and every row named C turns green.
     */
    public void setSelectedPosition(int position) {
        if (cities != null && position < cities.size()) {
            selectedPosition = position;
            selectedCityName = cities.get(position).getCityname();
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setSelectedPosition, this does not call notifyDataSetChanged, so the caller must
     * refresh the list afterwards.
     */
    public void setData(int selectedPosition, List<CityModel> cities) {
        this.selectedPosition = selectedPosition;
        this.cities = cities;

        if (cities != null && this.selectedPosition < cities.size()) {
            selectedCityName = cities.get(selectedPosition).getCityname();
        }

    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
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

        TextView textView;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.list_province, parent, false);

        } else {
            textView = (TextView) convertView;

        }

        textView.setTag(position);

        String cityName = "";

        if (cities != null && position < cities.size()) {
            cityName = cities.get(position).getCityname();
        }
        // A name containing the marker text is shown as only that text, but the highlight check
        // below still compares the full name.
        if(cityName.contains("不限")){
            textView.setText("不限");
        }else{
            textView.setText(cityName);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        if (selectedCityName != null && selectedCityName.equals(cityName)) {
            textView.setTextColor(context.getResources().getColor(R.color.green));
            textView.setBackgroundDrawable(selectedBackground);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.large_textcolor));
            textView.setBackgroundDrawable(context.getResources().getDrawable(normalBackground));
        }
        // setPadding takes pixels, so the 20 is not scaled for screen density.
        textView.setPadding(20, 0, 0, 0);
        textView.setOnClickListener(clickListener);

        return textView;
    }


    public void setOnItemClickListener(OnCityItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnCityItemClickListener {

        void onItemClick(View view, int position);
    }
}
