/*
 * Shows a list of teacher messages, one row per TeacherDetailModel with its date and text, inside
 * an UltimateViewAdapter. onCreateViewHolder creates rows as SchoolDetailViewHolder, and
 * onBindViewHolder fills them after shifting the position past an optional custom header. Header
 * holders are not built here.
 */
package com.selberix.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.TeacherDetailModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

class SchoolDetailAdapter extends UltimateViewAdapter {
    private Context context;
    /**
     * May be null, in which case getAdapterItemCount reports 0 and binding does nothing.
     */
    private List<TeacherDetailModel> teacherDetails;

    public SchoolDetailAdapter(Context context, List<TeacherDetailModel> teacherDetails) {
        this.context = context;
        this.teacherDetails = teacherDetails;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Returns a plain holder that onBindViewHolder skips, because it only fills
        // SchoolDetailViewHolder instances.
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the row is not attached to the list when it is created.
        View view = View.inflate(context, R.layout.item_schooldetail, null);
        return new SchoolDetailViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        if (teacherDetails == null){
            return 0;
        }
        return teacherDetails.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Each position gets its own header id.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter position counts the custom header row, so it is moved back by one: with a
        // header, position 1 binds list index 0.
        if (customHeaderView != null){
            position = position - 1;
        }
        // Drops the header row (position -1 after the shift), an empty or null list, and any
        // position past the end of the list.
        if (position < 0 || teacherDetails == null || teacherDetails.size()==0 || position >= teacherDetails.size()){
            return;
        }
        if (holder instanceof SchoolDetailViewHolder){
            SchoolDetailViewHolder schoolDetailViewHolder = (SchoolDetailViewHolder) holder;
            TeacherDetailModel teacherDetailModel = teacherDetails.get(position);
            schoolDetailViewHolder.dateView.setText(teacherDetailModel.getMsgdate());
            schoolDetailViewHolder.contentView.setText(teacherDetailModel.getMsgdetail());
        }
    }


    private class SchoolDetailViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView contentView;
        public SchoolDetailViewHolder(View view) {
            super(view);
            // Both text views are looked up once here and reused each time the holder is bound.
            dateView = (TextView) view.findViewById(R.id.tv_school_time);
            contentView = (TextView) view.findViewById(R.id.tv_school_msg_content);
        }
    }
}
