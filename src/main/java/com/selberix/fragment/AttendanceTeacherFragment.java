/*
 * Shows a class's student attendance records in a paged list with pull-to-refresh and load-more.
 * onCreate reads the class id from the arguments, and onActivityCreated builds a
 * ClassAttendancePresenter for it, binds an adapter to the presenter's attendance list and starts
 * the first load. loadData subscribes to the presenter's page observable on an IO thread and
 * handles the result on the main thread. There, updateList refreshes the rows and turns load-more
 * on or off from the emitted Boolean. The list's empty view first shows a loading animation, then
 * a no-data or error message.
 */
package com.selberix.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseFragment;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ClassAttendanceModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.ClassAttendancePresenter;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Attendance list of the students in a class.
 */
public class AttendanceTeacherFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    private OnMoreListener moreListener;

    LinearLayoutManager layoutManager;
    private ClassAttendancePresenter attendanceRepository;
    private String classId;

    private com.zhy.base.adapter.recyclerview.CommonAdapter<ClassAttendanceModel> adapter;

    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;
    private View emptyView;
    private PageTipsUtil loadingAnimator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments holding "classid"; without any arguments
        // getArguments() returns null and this line throws.
        classId = getArguments().getString("classid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_teacher, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new presenter is made each time this runs, so pages loaded by an earlier presenter are
        // not carried over.
        attendanceRepository=new ClassAttendancePresenter(classId);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(getActivity(), 1));

        // The adapter keeps the list returned here, so later loads appear only if the presenter
        // keeps changing this same list instance.
        adapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<ClassAttendanceModel>(getActivity(), R.layout.item_attendance_teacher, attendanceRepository.getAttendances()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, ClassAttendanceModel t) {
                // A missing or empty avatar URL falls back to the bundled default header image.
                if(StringUtils2.isEmpty(t.getAvatarurl())){
                    ImageLoader.displayResourceImage(R.mipmap.ic_header,(CircleImageView) holder.getView(R.id.civ_header));
                }else{
                    ImageLoader.displayHeaderImage(t.getAvatarurl(),(CircleImageView) holder.getView(R.id.civ_header));
                }
                holder.setText(R.id.tv_stu_name,t.getStudentname());
                // statuscolor must be a string Color.parseColor accepts, such as "#FF0000";
                // otherwise it throws while the row is bound.
                holder.setTextColor(R.id.tv_ad_status, Color.parseColor(t.getStatuscolor()));
                // Period name and status name are joined with no separator.
                holder.setText(R.id.tv_ad_status,t.getPeriodname()+t.getStatusname());
                holder.setText(R.id.tv_ad_time,t.getAttendtime());
                holder.setText(R.id.tv_ad_teacher,t.getTeachername());
            }
        };
        recyclerView.setAdapter(adapter);
        // The listener is kept in a field so updateList can attach it again after removing it.
        recyclerView.setOnMoreListener(moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                loadData(AppConstants.LoadType.LoadMore);
            }
        });
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(AppConstants.LoadType.FirstPage);
            }
        });
        // The empty view comes from the SuperRecyclerView layout and must contain tv_empty_title
        // and iv_empty_icon, or the later setText and animator calls fail.
        emptyView = recyclerView.getEmptyView();
        tvEmptyTitle = (TextView) ButterKnife.findById(emptyView, R.id.tv_empty_title);
        ivEmptyIcon = (ImageView) ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle.setText(R.string.prompt_loading);
        loadingAnimator = new PageTipsUtil(ivEmptyIcon);
        loadingAnimator.setImageResource(R.anim.loading);
        loadingAnimator.start();
        loadData(AppConstants.LoadType.FirstPage);
    }

    private void loadData(AppConstants.LoadType type) {
        // The emitted item is cast to Boolean and passed to updateList; true means no further page
        // should be requested.
        attendanceRepository.loadPage(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(o -> {
                    loadingAnimator.stop();
                    updateList((Boolean) o);
                    // The empty check runs after the adapter refresh, so an empty first page swaps
                    // the spinner for the smile icon and the no-attendance text.
                    if (this.attendanceRepository.getAttendances().size() == 0) {
                        loadingAnimator.setImageResource(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_student_attendance);
                    }
                }, error -> {
                    // On failure the error message replaces the title, and both the refresh and
                    // load-more spinners are hidden so the user can pull again.
                    loadingAnimator.stop();
                    tvEmptyTitle.setText(error.getMessage());
                    loadingAnimator.setImageResource(R.mipmap.ic_prompt_crazy);
                    recyclerView.setRefreshing(false);
                    recyclerView.hideMoreProgress();
                });
    }

    /**
     * true removes the load-more listener so scrolling to the end asks for nothing more; false
     * attaches the saved listener again after an earlier removal.
     */
    private void updateList(boolean ifreload) {
        if(ifreload){
            recyclerView.removeMoreListener();
        } else {
            recyclerView.setOnMoreListener(moreListener);
        }
        recyclerView.hideMoreProgress();
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loading animation while the fragment is not in the foreground.
        loadingAnimator.stop();
    }

}
