/*
 * Lists the scores of one subject in one exam for a class, loaded from SubjectScoreViewModel, and
 * opens StudentScoreDetailActivity for a tapped row. The ids and exam name come from the arguments
 * in onCreate. onActivityCreated must build the adapter before setItemClickListener, and create
 * the loading animator in initEmptyView before loadScores, whose callbacks use it. onResume only
 * redraws and does not fetch again.
 */
package com.selberix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.StudentScoreDetailActivity;
import com.selberix.base.BaseFragment;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ExamModel;
import com.selberix.model.SubjectScoreModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.SubjectScoreViewModel;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentSubjectListFragment extends BaseFragment {


    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;


    private TextView emptyTitle;
    private View emptyView;

    LinearLayoutManager layoutManager;
    private SubjectScoreViewModel dataManager;
    private com.zhy.base.adapter.recyclerview.CommonAdapter<SubjectScoreModel> adapter;
    String classId;
    String examId;
    String examName;
    private ImageView emptyIcon;
    private PageTipsUtil loadingAnimator;
    private String subjectId;
    private Subscription scoresSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null; a missing key leaves its String null.
        Bundle arguments = getArguments();
        subjectId = arguments.getString("subjectid");
        examId = arguments.getString("examid");
        classId = arguments.getString("classid");
        examName = arguments.getString("examname");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the fragment_notice_01 layout, which must contain super_recycle_view for the
        // binding.
        View view = inflater.inflate(R.layout.fragment_notice_01, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataManager = new SubjectScoreViewModel();
        initRecyclerView();
        setItemClickListener();
        initEmptyView();
        // Fetches the scores once the list and empty view are ready.
        loadScores(AppConstants.LoadType.FirstPage);
    }


    public void initRecyclerView() {

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(layoutManager);
        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Rows come from dataManager.getScores(), which the item click handler also indexes by
        // position, so both must stay in step.
        adapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<SubjectScoreModel>(getActivity(), R.layout.item_stusub_score, dataManager.getScores()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, SubjectScoreModel subjectScoreModel) {
                holder.setText(R.id.tv_name, subjectScoreModel.getUsername());
                holder.setText(R.id.tv_score, subjectScoreModel.getScore());
                // An empty avatar URL falls back to the default header image.
                if (StringUtils2.isEmpty(subjectScoreModel.getAvatarurl())) {
                        ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.civ_header));
                }else {
                    ImageLoader.displaySmallImage(subjectScoreModel.getAvatarurl(),(ImageView)holder.getView(R.id.civ_header));
                }
            }
        };
        superRecycleView.setAdapter(adapter);
    }

    public void initEmptyView() {
        // The empty view comes from the SuperRecyclerView and must hold tv_empty_title and
        // iv_empty_icon.
        emptyView = superRecycleView.getEmptyView();
        emptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        emptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        emptyTitle.setText(R.string.prompt_loading);
        loadingAnimator = new PageTipsUtil(emptyIcon);
        // The loading animation runs until loadScores reports an empty result or an error.
        loadingAnimator.setResource(R.anim.loading);
        loadingAnimator.start();
    }

    public void setItemClickListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(getActivity(), StudentScoreDetailActivity.class);
                // Only the exam id and name are known here, so the ExamModel passed on carries
                // just those two fields.
                ExamModel examModel = new ExamModel();
                examModel.setExamid(examId);
                examModel.setExamname(examName);
                SubjectScoreModel subjectScoreModel = dataManager.getScores().get(position);
                intent.putExtra("ExamModel", examModel);
                intent.putExtra("subjectScoreModel", subjectScoreModel);
                intent.putExtra("classid", classId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    private void loadScores(AppConstants.LoadType initStatus) {
        // Kept so onDestroyView can cancel the request if the view goes first.
        scoresSubscription = dataManager.loadScores(classId, examId, subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // The list is redrawn before the empty check so rows appear whether or not the
                    // prompt changes.
                    adapter.notifyDataSetChanged();
                    // An empty result stops the animation and shows the no-score prompt with the
                    // smile icon.
                    if (dataManager.getScores().size() == 0) {
                        loadingAnimator.stop();
                        loadingAnimator.setResource(R.mipmap.ic_prompt_smile);
                        emptyTitle.setText( R.string.prompt_no_score);
                    }
                }, error -> {
                    loadingAnimator.stop();
                    emptyTitle.setText(error.getMessage());
                    loadingAnimator.setResource(R.mipmap.ic_prompt_crazy);
                    // Also ends any refresh indicator on the list.
                    superRecycleView.setRefreshing(false);
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the loaded list without a new request.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // loadingAnimator exists by now because initEmptyView ran in onActivityCreated.
        loadingAnimator.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops the callbacks from touching views after they are destroyed.
        if (scoresSubscription != null) {
            scoresSubscription.unsubscribe();
        }
    }
}
