/*
 * Lists attendance records, each row showing a time, a teacher, a coloured status text and a
 * status icon, and shows a single empty-state row when there are no records. getItemViewType turns
 * each record's show type into a view type of 10 plus its state value. onCreateViewHolder decodes
 * that value back to pick a layout through createViewHolder. When customHeaderView is set, adapter
 * positions are one ahead of list indexes, and each lookup here subtracts one. When records exist,
 * the header holder is an inflated divider line.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ClassAttendanceModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class ClassAttendanceAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder>{

    private Context context;
    private int animationDuration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private List<ClassAttendanceModel> attendances;
    /**
     * Positions at or below this bound get their view cleared instead of animated;
     * onBindViewHolder raises it after each animated bind.
     */
    private int maxAnimatedPosition = 5;
    private boolean animationEnabled = true;

    public ClassAttendanceAdapter(Context context, List<ClassAttendanceModel> attendances) {
        this.attendances = attendances;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Returns no holder; holders for this adapter come from the two-argument
        // onCreateViewHolder below.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // A record whose state value is v gets view type 10 + v from getItemViewType, so
        // subtracting 10 here recovers v for ListState.value.
        if (viewType >= AppConstants.ListState.Normal.getValue() + 10 ) {
            viewHolder = createViewHolder(parent, AppConstants.ListState.value(viewType - 10));
        }else  if(viewType == AppConstants.ListState.Empty.getValue()){
            viewHolder = createViewHolder(parent, AppConstants.ListState.Empty);
        } else {
            // Any other type is handed to the base adapter's own creation.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    /**
     * Returns null for any ListState other than Normal and Empty.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, AppConstants.ListState type) {
        RecyclerView.ViewHolder viewHolder = null;

        if (type == AppConstants.ListState.Normal) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_attendance_parent, parent, false);

            viewHolder = new ClassAttendanceViewHolder(view);
        } else if (type == AppConstants.ListState.Empty) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_discovery_empty,parent,false);
            viewHolder = new UltimateRecyclerviewViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // When customHeaderView is set, adapter positions run one ahead of list indexes.
        int realposition = customHeaderView != null ? position - 1 : position;
        // Skips the header position and the empty-state row, neither of which has a record behind
        // it.
        if (realposition >= 0 && realposition < attendances.size()) {
            ClassAttendanceModel attendance = attendances.get(realposition);
            // Records with any other show type are left unbound.
            if(attendance.getShowType() == AppConstants.ListState.Normal){
                if (holder instanceof ClassAttendanceViewHolder) {
                    ClassAttendanceViewHolder h = (ClassAttendanceViewHolder) holder;
                    h.time.setText(attendance.getAttendtime());
                    // The colour string must be in a form Color.parseColor accepts, such as
                    // #RRGGBB, or an IllegalArgumentException is thrown.
                    h.status.setTextColor(Color.parseColor(attendance.getStatuscolor()));
                    // Period name and status name are joined with no separator.
                    h.status.setText(attendance.getPeriodname() + attendance.getStatusname());
                    h.teacher.setText(attendance.getTeachername());

                    // Five fixed status names each pick an icon; any other name leaves statusIcon
                    // unchanged.
                    if(attendance.getStatusname().equals("旷课")) {
                        ImageLoader.displayResourceImage(R.mipmap.ic_leave_absenteeism, h.statusIcon);
                    }else if(attendance.getStatusname().equals("早退")){
                        ImageLoader.displayResourceImage(R.mipmap.ic_leave_early, h.statusIcon);
                    }else if(attendance.getStatusname().equals("迟到")){
                        ImageLoader.displayResourceImage(R.mipmap.ic_leave_late, h.statusIcon);
                    }else if(attendance.getStatusname().equals("病假")){
                        ImageLoader.displayResourceImage(R.mipmap.ic_leave_sick, h.statusIcon);
                    }else if(attendance.getStatusname().equals("事假")){
                        ImageLoader.displayResourceImage(R.mipmap.ic_leave_thing, h.statusIcon);
                    }
                }
            }
        }
        // Up to maxAnimatedPosition the view goes to ViewHelper.clear; past it the ScaleIn animators run for
        // animationDuration ms and the threshold moves to this position.
        if(animationEnabled && position <= maxAnimatedPosition) {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        }else {
            for (Animator anim : getAdapterAnimations(holder.itemView, UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            maxAnimatedPosition = position;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The base type is 0 for ordinary rows; any other value is returned unchanged.
        int viewType = super.getItemViewType(position);
        if (viewType == 0) {
            // An empty list still has one row (see getAdapterItemCount), and that row gets the
            // Empty type.
            if (attendances.size() == 0) {
                viewType = AppConstants.ListState.Empty.getValue();
            }else {
                int newPosition = customHeaderView != null ? position - 1 : position;
                final ClassAttendanceModel attendance = attendances.get(newPosition);
                int state = attendance.getShowType().getValue();
                // Encoded as 10 plus the state value; onCreateViewHolder subtracts 10 to decode
                // it.
                viewType = 10 + state;
            }
        }
        return viewType;
    }


    @Override
    public int getAdapterItemCount() {
        // Reports one item when empty so that the empty-state row is shown.
        return attendances.size() == 0 ? 1 : attendances.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Returns -1 when there are no records; otherwise the list index, for example position 3
        // with a header gives 2.
        return attendances.size() == 0 ? -1 : customHeaderView != null ? position - 1 : position;
    }

    class ClassAttendanceViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener{ //ViewHolder

        TextView time;
        TextView teacher;
        TextView status;
        ImageView statusIcon;

        public ClassAttendanceViewHolder(View v) {
            super(v);

            time = (TextView) v.findViewById(R.id.tv_time);
            teacher = (TextView) v.findViewById(R.id.tv_teacher_name);
            status = (TextView) v.findViewById(R.id.tv_status);
            statusIcon = (ImageView) v.findViewById(R.id.iv_status);
        }

        @Override
        public void onClick(View v) {
            Toast.makeText(context,"hah",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /*
    * header分解线
    * */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        //没有数据时返回null
        if(attendances.size() == 0 )  return null;
        // RecyclerView.ViewHolder is abstract, so the divider view is wrapped in an anonymous
        // subclass.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_line, parent, false);
        final RecyclerView.ViewHolder mHeaderViewHolder = new RecyclerView.ViewHolder(view){};
        return mHeaderViewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
