/*
 * Shows medal cards in an AdapterView, each with a remote image, a title, and a background for the
 * selected or unselected state chosen by the model's isCheck flag. getView reuses rows through the
 * MedalViewHolder kept in the view tag. The constructor also gets the PackageManager from the
 * context.
 */
package com.selberix.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.MedalModel;

import java.util.List;

/**
 * 领章卡适配器
 */
public class MedalAdapter extends BaseAdapter {

    private Context context;
    private List<MedalModel> medals;
    private PackageManager packageManager;

    public MedalAdapter(Context context, List<MedalModel> medals) {
        this.context = context;
        packageManager = context.getPackageManager();
        this.medals = medals;
    }

    @Override
    public int getCount() {
        if (medals == null) {
            return 0;
        }
        return medals.size();
    }

    @Override
    public Object getItem(int position) {
        return medals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MedalViewHolder medalViewHolder;
        // The model is read before the row is prepared, so position must be a valid list index.
        MedalModel medalModel = medals.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.write_stu_header_item, null);
            medalViewHolder = new MedalViewHolder();

            medalViewHolder.medalImage = (ImageView) convertView.findViewById(R.id.iv_medal);
            medalViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_medal_title);

            convertView.setTag(medalViewHolder);
        } else {
            medalViewHolder = (MedalViewHolder) convertView.getTag();
        }

        // The medal URL is passed to ImageLoader as it is, with no check on its form.
        ImageLoader.displayImage(medalModel.getMedalurl(), medalViewHolder.medalImage);
        medalViewHolder.titleView.setText(medalModel.getMedaltitle());
        // A background is set in both branches, so a recycled row never keeps the previous medal's
        // selection state. Changing the selection means updating isCheck and calling
        // notifyDataSetChanged.
        if (medalModel.isCheck()) {
            medalViewHolder.medalImage.setBackgroundResource(R.mipmap.performance_medal_selected);
        } else {
            medalViewHolder.medalImage.setBackgroundResource(R.mipmap.performance_medal_unselected);
        }

        return convertView;
    }

    class MedalViewHolder {
        ImageView medalImage;
        TextView titleView;
    }
}
