/*
 * Supplies plain text rows to a dialog list, one row per string in the list given to the
 * constructor. getView inflates a fresh list_dialog row on every call and ignores convertView.
 * getCount requires a non-null list.
 */
package com.selberix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selberix.fspackage.R;

import java.util.List;

public class DialogListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public DialogListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflating with the parent and attachToRoot false applies the parent's layout params to
        // the row's root without adding the row to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.list_dialog, parent, false);

        TextView textView = (TextView) view.findViewById(R.id.tv_item);
        textView.setText(items.get(position));

        return view;
    }
}
