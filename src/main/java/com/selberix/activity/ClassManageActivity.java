/*
 * Shows the classes from a SchoolInfoViewModel in a list and opens a class's detail screen on tap.
 * A toolbar popup either adds a class or browses a school's class list, and first sends users
 * without a joined school to school selection. onCreate must run setRecyclerView before
 * initToolBar, because that step creates the view model the toolbar reads. The popup is built
 * last, which works because the toolbar click handler only reads popWindow when a click arrives. A
 * separate JoinApplyViewModel loads pending join applications to show or hide the new-apply
 * button, and a bus event hides that button again.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.ClassModel;
import com.selberix.view.ClassManagePopWindow;
import com.selberix.viewmodel.JoinApplyViewModel;
import com.selberix.viewmodel.SchoolInfoViewModel;
import com.jakewharton.rxbinding.view.RxView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassManageActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    @BindView(R.id.btn_new_apply)
    Button btnNewApply;
    private LinearLayoutManager linearLayoutManager;
    private CommonAdapter<ClassModel> adapter;

    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;
    private View emptyView;
    private Intent intent;

    private SchoolInfoViewModel viewModel;

    private ClassManagePopWindow popWindow;
    private JoinApplyViewModel joinClassDetailViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manager);
        ButterKnife.bind(this);
        configureRxBus();
        setRecyclerView();

        joinClassDetailViewModel = new JoinApplyViewModel();

        initToolBar();
        isNewJoinClassApply();
        initPopupWindow();

    }

    /**
     * 更多操作弹窗
     */
    private void initPopupWindow() {
        popWindow = new ClassManagePopWindow(this);
        // Adding a class: with no joined school the user goes to school selection with isMain
        // false, otherwise straight to class creation, also with isMain false.
        popWindow.addClassItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (!viewModel.hasJoinedSchool()) {
                    intent = new Intent(ClassManageActivity.this, SelectSchoolActivity.class);
                    intent.putExtra("isMain", false);
                    startActivity(intent);
                } else {
                    intent = new Intent(ClassManageActivity.this, CreateClassActivity.class);
                    intent.putExtra("isMain", false);
                    startActivity(intent);
                }
            }
        });
        // Browsing classes differs from adding in passing isMain true and, once a school is
        // joined, handing the school id and name to SelectClassActivity in a Bundle.
        popWindow.classListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popWindow.dismiss();
                if (!viewModel.hasJoinedSchool()) {
                    intent = new Intent(ClassManageActivity.this, SelectSchoolActivity.class);
                    intent.putExtra("isMain", true);
                    startActivity(intent);
                } else {
                    intent = new Intent(ClassManageActivity.this, SelectClassActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("schoolid", viewModel.getSchoolId());
                    bundle.putString("schoolname", viewModel.getSchoolName());
                    bundle.putBoolean("isMain", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /***
     * 初始化头部
     */
    private void initToolBar() {

        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("班级管理");
        toorbar_back.setVisibility(View.VISIBLE);
        // When isSchoolOfficialOpen is true the add button is hidden, so the popup cannot be
        // opened from this screen.
        if (viewModel.isSchoolOfficialOpen()) {
            operateImg.setVisibility(View.GONE);
        } else {
            operateImg.setVisibility(View.VISIBLE);
            operateImg.setImageResource(R.mipmap.ic_add);
        }

        // throttleFirst passes the first click and drops any further clicks for the next 500 ms,
        // so a quick double tap opens the popup once.
        RxView.clicks(operateImg)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {

                    popWindow.show(toolbar);

                });
        RxView.clicks(toorbar_back)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> finish());
    }

    /**
     * 设置Recycler
     */
    private void setRecyclerView() {
        // The view model is created here rather than in onCreate, so both the adapter below and
        // initToolBar, which runs after this method, can read it.
        viewModel = new SchoolInfoViewModel();

        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is given the view model's class list, and each row renders the class name
        // through Html.fromHtml, so markup inside a name is interpreted rather than shown
        // literally.
        adapter = new CommonAdapter<ClassModel>(
                this, R.layout.list_class_manager, viewModel.getClassList()) {
            @Override
            public void convert(ViewHolder holder, ClassModel classModel) {

                String cl = classModel.getClassname();
                ((TextView) holder.getView(R.id.tv_class)).setText(Html.fromHtml(cl));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int i) {
                Intent intent = new Intent(ClassManageActivity.this, ClassDetailActivity.class);
                // The tapped position indexes back into the same list the adapter draws from, and
                // the model is passed as a Serializable extra under managerClassModel.
                intent.putExtra("managerClassModel", (Serializable) viewModel.getClassList().get(i));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int i) {

                return false;
            }
        });
        // The SuperRecyclerView's built-in empty view is reused with its own icon and text for
        // when the class list has no entries.
        emptyView = recyclerView.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);

        ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt_smile);
        tvEmptyTitle.setText(R.string.prompt_no_class);

    }


    /**
     * 是否有新的加入班级申请信息
     */
    private void isNewJoinClassApply() {
        // Users who own no classes skip the request entirely, so the button keeps its layout
        // visibility and gets no click handler.
        if (!joinClassDetailViewModel.hasOwnedClasses()) return;
        // The first page is fetched on an IO thread and handled on the main thread; the button
        // shows only when at least one pending application is returned, and any error hides it.
        joinClassDetailViewModel
                .loadNextPage(AppConstants.LoadType.FirstPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(o -> {
                    if (joinClassDetailViewModel.getPendingApplies().size() > 0) {
                        btnNewApply.setVisibility(View.VISIBLE);
                    } else {
                        btnNewApply.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    btnNewApply.setVisibility(View.GONE);
                });

        RxView.clicks(btnNewApply)
                .subscribe(v -> {
                    intent = new Intent(this, JoinClassDetailActivity.class);
                    startActivity(intent);
                });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row each time the screen returns to the foreground, so changes to the
        // class list made on other screens show up.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void busEventHandler(BusEvent e) {
        // Only the DO_APPLY_JOIN_CLASS event is handled; all other bus events are ignored here.
        if (e.getType() == BusEvent.EventType.DO_APPLY_JOIN_CLASS) {
            btnNewApply.setVisibility(View.GONE);
        }

    }
}
