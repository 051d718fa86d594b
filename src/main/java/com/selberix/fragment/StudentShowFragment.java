/*
 * Lists the day records of one class for the date held by the host StudentShowActivity, with
 * arrows that move to the neighbouring class and a button that opens WriteStuShowActivity.
 * onActivityCreated reads the class, class count and index from the arguments and only then builds
 * the list, whose setup starts the first load, so every field must be set before initRecyclerView.
 * loadStudentShows clears the records, shows a loading animation in the empty view, cancels any
 * earlier load and then fills in the review counts and the list. A CHANGE_DATE bus event swaps the
 * date, shows the write button only for today, and reloads.
 */
package com.selberix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.StudentShowActivity;
import com.selberix.activity.WriteStuShowActivity;
import com.selberix.base.BaseFragment;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ClassModel;
import com.selberix.model.RecordByDayModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.ClassRecordPresenter;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentShowFragment extends BaseFragment {


    /**
     * Set in onAttach only when the host implements ImageClickListener; otherwise it stays null.
     */
    public ImageClickListener imageClickListener;



    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;

    @BindView(R.id.iv_change_class_left)
    ImageView ivChangeClassLeft;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.write_performance)
    TextView writePerformance;
    @BindView(R.id.iv_change_class_right)
    ImageView ivChangeClassRight;
    @BindView(R.id.read_count)
    TextView readCount;

    @BindView(R.id.ll_operate)
    LinearLayout llOperate;

    LinearLayoutManager layoutManager;
    private ClassRecordPresenter dataManager;
    private com.zhy.base.adapter.recyclerview.CommonAdapter<RecordByDayModel> adapter;
    private TextView emptyTitle;
    private View emptyView;
    private ClassModel classModel;
    private String classId;
    private String currentDate;
    private String today;
    private Bundle arguments;
    /**
     * currentIndex and classCount come from the arguments; the arrows keep currentIndex within 0
     * to classCount - 1.
     */
    private int currentIndex;
    private int classCount;
    private PageTipsUtil loadingAnimator;
    private ImageView emptyIcon;
    /**
     * Held so a new load or onDestroyView can cancel the one still running.
     */
    private Subscription loadSubscription;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_student_show, null);

        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ImageClickListener) {
            imageClickListener = (ImageClickListener) activity;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Captured once; CHANGE_DATE dates are compared with it by equals, so both must use the
        // same format.
        today = DateUtils.getToday();
        arguments = getArguments();
        dataManager = new ClassRecordPresenter();
        // The host must be a StudentShowActivity or this cast throws; it supplies the starting
        // date.
        currentDate = ((StudentShowActivity) getActivity()).getCurrentDate();
        // The arguments must hold a ClassModel under "class"; a missing "count" or "index" reads
        // as 0.
        classModel = (ClassModel) arguments.getSerializable("class");
        classId = classModel.getClassid();
        classCount = arguments.getInt("count");
        currentIndex = arguments.getInt("index");
        subscribeRxBus();
        initClassSwitcher();
        tvClass.setText(classModel.getClassname());
        // Runs last, since it starts the first load, which needs classId, currentDate and the
        // views above.
        initRecyclerView();
    }

    /**
     * 加载当前班级在当前日期的记录
     */
    private void loadStudentShows() {
        // Clears the old rows and redraws first so a class or date change does not keep showing
        // the previous records while loading.
        dataManager.clearRecords();
        adapter.notifyDataSetChanged();
        loadingAnimator.setResource(R.anim.loading);
        emptyTitle.setText(R.string.prompt_loading);
        loadingAnimator.start();
        // Cancelling the previous load keeps a late reply for an earlier class or date from
        // overwriting this one.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = dataManager.loadRecords(classId, currentDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                        loadingAnimator.stop();
                        // Builds the total, reviewed and pending counts from getCommentCount().
                        readCount.setText("全部" + dataManager.getCommentCount().getTotalcount() + "人，已评"
                            + dataManager.getCommentCount().getDonecount() + "人，待评" + dataManager.getCommentCount().getUndocount() + "人");
                        adapter.notifyDataSetChanged();
                        if (dataManager.getClasses().size() == 0) {
                            loadingAnimator.setResource(R.mipmap.ic_prompt_smile);
                            emptyTitle.setText(R.string.prompt_no_student_show);
                        }
                }, error -> {
                    loadingAnimator.stop();
                    loadingAnimator.setResource(R.mipmap.ic_prompt_crazy);
                    // On failure the animation stops and the empty view shows the crazy icon with
                    // the error message.
                    emptyTitle.setText(error.getMessage());
                 },() -> {

                    });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(layoutManager);
        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Rows come from dataManager.getDayRecords(), and each change to the loader's data is
        // followed by notifyDataSetChanged.
        adapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<RecordByDayModel>(getActivity(), R.layout.item_studentshow_rescord, dataManager.getDayRecords()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, RecordByDayModel classByGradeModel) {
                holder.setText(R.id.tv_name, classByGradeModel.getStudentname());
                ImageLoader.displayImage(classByGradeModel.getMedalurl(), (ImageView) holder.getView(R.id.iv_medal));
                // The avatar is fetched only when it is a non-empty URL; otherwise the default
                // header image is shown.
                if (!StringUtils2.isEmpty(classByGradeModel.getAvatarurl()) && StringUtils2.isUrl(classByGradeModel.getAvatarurl())) {
                    ImageLoader.displayHeaderImage(classByGradeModel.getAvatarurl(), (CircleImageView) holder.getView(R.id.civ_header));
                } else {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.civ_header));
                }
            }
        };

        superRecycleView.setAdapter(adapter);
        emptyView = superRecycleView.getEmptyView();
        emptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        emptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        // The animator drives emptyIcon and must exist before loadStudentShows, which runs next.
        loadingAnimator = new PageTipsUtil(emptyIcon);

        loadStudentShows();

    }

    private void initClassSwitcher() {
        if (classCount == 1) {
            ivChangeClassLeft.setVisibility(View.GONE);
            ivChangeClassRight.setVisibility(View.GONE);
        } else {
            ivChangeClassLeft.setVisibility(View.VISIBLE);
            ivChangeClassRight.setVisibility(View.VISIBLE);

        }
        // Each arrow is greyed and made unclickable at its end: with three classes, index 0
        // disables the left arrow and index 2 the right one.
        if (currentIndex == 0) {
            ivChangeClassLeft.setImageResource(R.mipmap.ic_left_arrow_unclickable);
            ivChangeClassLeft.setClickable(false);
        } else {
            ivChangeClassLeft.setImageResource(R.mipmap.ic_left_arrow_clickable);
            ivChangeClassLeft.setClickable(true);
        }
        if (currentIndex == classCount - 1) {
            ivChangeClassRight.setImageResource(R.mipmap.ic_right_arrow_unclickable);
            ivChangeClassRight.setClickable(false);

        } else {
            ivChangeClassRight.setImageResource(R.mipmap.ic_right_arrow_clickable);
            ivChangeClassRight.setClickable(true);
        }

        ivChangeClassLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index moves only within range and the host is told through setSelected; the
                // adapter redraw and listener call run even at the ends.
                if (currentIndex > 0) {
                    currentIndex--;
                    ((StudentShowActivity) getActivity()).setSelected(currentIndex);
                }
                adapter.notifyDataSetChanged();
                imageClickListener.OnClickImage(currentIndex);
            }
        });

        ivChangeClassRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex < classCount - 1) {
                    currentIndex++;
                    ((StudentShowActivity) getActivity()).setSelected(currentIndex);
                }
                adapter.notifyDataSetChanged();
                imageClickListener.OnClickImage(currentIndex);
            }
        });
        writePerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WriteStuShowActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("class", classModel);
                // The class goes inside a nested Bundle under the "extra" key, not as a direct
                // extra.
                intent.putExtra("extra", extras);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; on first display this follows the load started in
        // onActivityCreated and cancels it.
        loadStudentShows();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loading animation while the fragment is paused.
        if (loadingAnimator != null) {
            loadingAnimator.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views go, and nulled so a later loadStudentShows does not
        // unsubscribe it again.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        if (event.getType() == BusEvent.EventType.CHANGE_DATE) {
            currentDate = (String) event.getData();
            DebugLog.logWithTag("currentDate", currentDate);
            if (currentDate.equals(today)) {
                writePerformance.setVisibility(View.VISIBLE);
            } else {
                writePerformance.setVisibility(View.GONE);
            }
            loadStudentShows();
        }
    }

    /**
     * Implemented by the host to learn the class index after an arrow tap.
     */
    public interface ImageClickListener {

        void OnClickImage(int index);
    }


}
