/*
 * Lets the user pick one class from a grade and school and returns it to the calling screen as a
 * result. The school and grade arrive as the "schoolModel" and "selectGrade" extras, and both must
 * be present, because loadData calls getSchoolid and getGradeid on them. GradeClassLoader fetches
 * the classes on the io scheduler; the adapter is built over getBindClasses(), and on completion
 * the list is refreshed or an empty prompt is shown. The load subscription is kept so onDestroy
 * can cancel it.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.GradeClassLoader;
import com.selberix.fspackage.R;
import com.selberix.model.BindClasModel;
import com.selberix.model.GradeModel;
import com.selberix.model.SchoolModel;
import com.selberix.utils.PageTipsUtil;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class SelectBindSingleClassActivity extends BaseActivity {
    private GradeClassLoader viewModel;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    private com.zhy.base.adapter.recyclerview.CommonAdapter<BindClasModel> adapter;
    private GradeModel selectGrade;
    private Intent intent;
    private ImageView ivEmptyIcon;
    private View emptyView;
    private TextView tvEmptyTitle;
    private SchoolModel schoolModel;
    private PageTipsUtil pageTisUtil;
    private rx.Subscription loadSubscription;
    /**
     * 是否是绑定
     */
    private boolean isBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        // initEmpy must come before loadData, which writes to tvEmptyTitle and pageTisUtil;
        // initView must come first too, since it creates viewModel.
        initEmpy();
        loadData();
    }

    private void initEmpy() {
        // The icon and title views are found inside SuperRecyclerView's own empty view, not in the
        // activity layout.
        emptyView = recyclerView.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
    }

    private void initView() {
        isBind = getIntent().getBooleanExtra("isBind", false);
        schoolModel = (SchoolModel) getIntent().getSerializableExtra("schoolModel");
        selectGrade = (GradeModel) getIntent().getSerializableExtra("selectGrade");
        viewModel = new GradeClassLoader();
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<BindClasModel>(this, R.layout.list_select_grage, viewModel.getBindClasses()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, BindClasModel model) {
                //班级名称
                if (!TextUtils.isEmpty(model.getClassname())) {
                    // A null or empty class name is explicitly written as "", so a reused row does
                    // not keep the previous class's name.
                    holder.setText(R.id.tv_grade_name, model.getClassname());
                } else {
                    holder.setText(R.id.tv_grade_name, "");
                }
            }
        };
        recyclerView.setAdapter(adapter);

        //选择班级
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // With an empty list the screen closes without calling setResult, so the caller
                // gets RESULT_CANCELED; otherwise the class at position i goes back as
                // "selectClass" with RESULT_OK.
                if (viewModel.getBindClasses().size() != 0) {
                    intent = new Intent();
                    intent.putExtra("selectClass", (Serializable) viewModel.getBindClasses().get(i));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });

    }

    private void loadData() {
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.setImageRes(R.anim.loading);
        pageTisUtil.startAnim();
        // The subscription is stored so onDestroy can cancel a load that is still running.
        loadSubscription = viewModel.loadBindClasses(selectGrade.getGradeid(), schoolModel.getSchoolid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(result -> {

                }, e -> {
                    pageTisUtil.stopAnim();
                    pageTisUtil.setImageRes(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(e.getMessage());
                }, () -> {
                    pageTisUtil.stopAnim();
                    adapter.notifyDataSetChanged();
                    // After completion, an empty class list switches the empty view from loading
                    // to the smile icon and the no-class prompt.
                    if (viewModel.getBindClasses().size() == 0) {
                        pageTisUtil.setImageRes(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_classmsg);
                    }
                });
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择班级");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ignored -> {

            finish();
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loading animation while the screen is not in front.
        pageTisUtil.stopAnim();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadSubscription != null) {
            // Cancelling here stops later callbacks from touching the views of a destroyed
            // activity.
            loadSubscription.unsubscribe();
        }
        viewModel = null;
    }
}
