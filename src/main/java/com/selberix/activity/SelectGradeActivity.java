/*
 * Lists grades and returns the tapped one to the caller as the activity result. onCreate binds
 * views, sets up the toolbar, builds the adapter over the loader's grade list and prepares the
 * empty-view tips. It then starts one of two loads, chosen by the isBind extra: all grades, or the
 * grades of the school id passed in the intent. Both loads run on an io thread and report on the
 * main thread, where the empty view shows a loading, error or no-data state. Each load
 * subscription is collected so onDestroy can cancel it.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.GradeModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.viewmodel.GradeClassLoader;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class SelectGradeActivity extends BaseActivity {

    private com.zhy.base.adapter.recyclerview.CommonAdapter<GradeModel> adapter;

    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    private android.content.Intent intent;

    private GradeClassLoader viewModel;

    private PageTipsUtil pageTisUtil;

    private View emptyView;

    private ImageView ivEmptyIcon;

    private TextView tvEmptyTitle;

    /**
     * Set from the isBind extra in initView and read by onCreate to pick between the full load and
     * the per-school load.
     */
    private boolean isBind = false;

    private String mBindSchooldId;

    /**
     * Holds every load subscription so onDestroy can cancel them together.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grade);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEmpy();
        // isBind and mBindSchooldId are read from the intent inside initView, so the call order
        // above is required. initEmpy must also run before either load, because both loads use
        // pageTisUtil and tvEmptyTitle.
        if (!isBind) {
            loadData();
        } else {
            // When isBind is true but there is no school id, no load starts and the empty view
            // keeps its layout defaults.
            if (!TextUtils.isEmpty(mBindSchooldId)) {
                loadBindCodeData(mBindSchooldId);
            }
        }

    }

    private void loadBindCodeData(String schoolid) {
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.setIcon(R.anim.loading);
        pageTisUtil.startAnimation();
        // Emitted items are ignored, and only completion refreshes the adapter, so the rows shown
        // are whatever getGrades holds at that point. Callbacks are observed on the main thread
        // because they touch views.
        subscriptions.add(viewModel.loadGradesOf(schoolid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(data -> {}, error -> {
                    // The animation is stopped before the icon is swapped, and the exception
                    // message becomes the prompt text.
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setIcon(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(error.getMessage());
                }, () -> {
                    pageTisUtil.stopAnimation();
                    adapter.notifyDataSetChanged();
                    // An empty result replaces the loading text with the no-data prompt; otherwise
                    // the prompt is left as it is.
                    if (viewModel.getGrades().size() == 0) {
                        pageTisUtil.setIcon(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_group);
                    }
                }));
    }

    private void initEmpy() {
        // The icon and title sit inside the SuperRecyclerView's empty view, so they are looked up
        // there.
        emptyView = recyclerView.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);

    }

    private void initView() {

        viewModel = new GradeClassLoader();
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        isBind = getIntent().getBooleanExtra("isBind", false);
        mBindSchooldId = getIntent().getStringExtra("mBindSchooldId");

        // The adapter keeps the list object returned by getGrades, and the click handler indexes
        // that same list, so an adapter position maps directly to a grade.
        adapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<GradeModel>(this, R.layout.list_select_grage, viewModel.getGrades()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, GradeModel gradeModel) {
                holder.setText(R.id.tv_grade_name, gradeModel.getGradename());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(android.view.ViewGroup parent, android.view.View view, Object o, int position) {

                // Either branch returns the tapped grade under selectGrade with RESULT_OK. The
                // Serializable cast throws ClassCastException if the model does not implement it.
                if (!isBind) {
                    intent = new android.content.Intent();
                    android.os.Bundle bundle = new android.os.Bundle();//这句代码没什么用。可考虑掉
                    intent.putExtra("selectGrade", (Serializable) viewModel.getGrades().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intent = new android.content.Intent();
                    intent.putExtra("selectGrade", (Serializable) viewModel.getGrades().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(android.view.ViewGroup parent, android.view.View view, Object o, int position) {
                return false;
            }
        });

    }

    private void loadData() {
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.setIcon(R.anim.loading);
        pageTisUtil.startAnimation();
        subscriptions.add(viewModel.loadGrades()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(data -> {}, error -> {
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setIcon(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(error.getMessage());
                }, () -> {
                    pageTisUtil.stopAnimation();
                    adapter.notifyDataSetChanged();
                    if (viewModel.getGrades().size() == 0) {
                        pageTisUtil.setIcon(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_group);
                    }
                }));
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择年级");

        toorbar_back.setVisibility(View.VISIBLE);
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // calls finish once. Leaving this way sets no result, so the caller receives the default
        // canceled code.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing restarts the animation on resume.
        pageTisUtil.stopAnimation();
    }

    @Override
    protected void onDestroy() {
        // Cancels any load still running, so its callbacks no longer touch views after teardown.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
