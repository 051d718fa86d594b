/*
 * Supplies ClassModel rows to a spinner or list, showing each class's getClassname() in a single
 * TextView inflated from spiner_item_layout. getCount, getItem and getView all read the classes
 * list directly, so it must be non-null. setClasses swaps the list without calling
 * notifyDataSetChanged, so the view only reflects the new list after the caller refreshes it.
 */
package com.selberix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;

import java.util.List;

public class ClassSpinnerAdapter extends BaseAdapter{

    private List<ClassModel> classes;

    private LayoutInflater inflater;





    public ClassSpinnerAdapter(Context context, List<ClassModel> classes) {
        this.classes = classes;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setClasses(List<ClassModel> classes, int index) {
        this.classes = classes;
        if (index < 0)index = 0;
        if (index < this.classes.size()) {

        } else {
            index = this.classes.size();
        }
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the model's toString text while getView shows getClassname, so the two
        // strings can differ.
        return classes.get(position).toString();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SpinnerViewHolder holder;
        // A row is inflated only when no recycled view is given. The holder in the tag then spares
        // the findViewById lookup on reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.spiner_item_layout, null);
            holder = new SpinnerViewHolder();
            holder.textView= (TextView)view.findViewById(R.id.textView);

            view.setTag(holder);
        } else {
            holder = (SpinnerViewHolder)view.getTag();
        }
        holder.textView.setText(classes.get(position).getClassname());

        return view;
    }

    public static class SpinnerViewHolder {
        public TextView textView;
    }

    /**
     * Callback type that receives a selected row's position.
     */
    public interface ClassSelectListener {
        void onItemClick(int position);
    }

}
