/*
 * Backs a single-choice list in which each row shows one of the item strings and a green or white
 * checkbox icon, green only for the row whose position equals selectedPosition. The adapter is
 * also the list's item-click listener. A tap stores the new position and calls
 * notifyDataSetChanged, and getView then redraws every visible row's icon. setSelectedPosition
 * does the same update from code but drops positions outside the array.
 */
package com.selberix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.fspackage.R;

public class ChoiceDialogAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {


    /**
     * Index of the checked row. The constructor overwrites it without a range check, so an
     * out-of-range value leaves every row white.
     */
    private int selectedPosition = 0;
    private String[] items;

    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getTextItem(position);
    }


    public ChoiceDialogAdapter(Context context, String[] items, int selectedPosition) {
        init(context,selectedPosition);
        // A null array leaves items null, after which getCount and setSelectedPosition throw
        // NullPointerException.
        if (items != null)
            this.items = items;
    }



    private void init(Context context, int selectedPosition) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // With three items, for example, -1 and 3 are ignored silently, while 2 is stored and
        // redrawn.
        if (selectedPosition < 0 || selectedPosition >= items.length)
            return;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    public String getTextItem(int position) {
        return items[position];
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ChoiceViewHolder holder;
        if (view == null) {
            // A row is inflated only when no recycled view is offered. The holder stored in the
            // tag caches both child views, so findViewById runs once per row view.
            view = inflater.inflate(R.layout.item_custom_choice_dialog, null);
            holder = new ChoiceViewHolder();
            holder.titleView= (TextView)view.findViewById(R.id.tv_title);
            holder.choiceIcon = (ImageView)view.findViewById(R.id.iv_choice);
            view.setTag(holder);
        } else {
            holder = (ChoiceViewHolder)view.getTag();
        }

        if (selectedPosition == position) {
            holder.choiceIcon.setImageResource(R.mipmap.checkbox_status_green);
        } else {
            holder.choiceIcon.setImageResource(R.mipmap.checkbox_status_white);
        }
        holder.titleView.setText(getTextItem(position));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already checked changes nothing and triggers no redraw.
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable if the array changes.
        return position;
    }

    public static class ChoiceViewHolder {
        public TextView titleView;
        public ImageView choiceIcon;
    }

}
