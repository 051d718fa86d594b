/*
 * Lists the subject teachers of one class and lets the user delete one after a confirmation
 * dialog. onCreate builds a SubjectTeacherPresenter for the class id from the intent and gives a
 * CommonAdapter the list returned by getSampleSubjectTeachers(). loadData then has the presenter
 * load on an IO thread. The adapter never gets a new list: it is only told to redraw, and the same
 * accessor is read again for the empty check and for the delete lookup. The SuperRecyclerView's
 * empty view serves as the loading, empty and error prompt through PageTipsUtil. onDestroy cancels
 * the load and stops the animation.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.SubjectTeacherPresenter;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.SubjectTeacherModel;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.PageTipsUtil;
import com.selberix.view.ConfirmDialog;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @description 任课老师
 */

public class ClassTeacherActivity extends BaseActivity {

    /**
     * Vertical layout manager for the teacher list, kept as a field but only used in onCreate.
     */
    LinearLayoutManager linearLayoutManager;

    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;

    private View emptyView;

    /**
     * Taken from the "classid" intent extra and handed to the presenter; getStringExtra yields
     * null when the extra is absent.
     */
    private String classid;

    /**
     * Animates the icon in the empty view during loading and swaps it for result icons; it is
     * created in loadData, which is why onDestroy checks it for null.
     */
    private PageTipsUtil pageTisUtil;

    /**
     * Kept so onDestroy can cancel a load still in flight; delete requests are not stored and are
     * not cancelled.
     */
    private rx.Subscription loadSubscription;

    private SubjectTeacherPresenter viewModel;

    private CommonAdapter<SubjectTeacherModel> commonAdapter;

    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_teacher);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; superRecycleView stays null before this call.
        ButterKnife.bind(this);

        initToolBar();
        classid = getIntent().getStringExtra("classid");

        viewModel =new SubjectTeacherPresenter(classid);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 设置 recyclerview 布局方式为竖直方向
        superRecycleView.setLayoutManager(linearLayoutManager);
        // The divider class comes from a different recycler library than SuperRecyclerView; it is
        // only used as an item decoration.
        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this,LinearLayoutManager.VERTICAL)); // 添加分割线

        // Each row shows the teacher's name and subject, plus either the avatar URL or a default
        // header image.
        commonAdapter =new CommonAdapter<SubjectTeacherModel>(this,R.layout.item_class_teacher,viewModel.getSampleSubjectTeachers()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, SubjectTeacherModel s) {
                holder.setText(R.id.tv_name,s.getUsername());
                holder.setText(R.id.tv_subject,s.getSubjectname());
                // Both branches set the image, so a recycled row never keeps the previous
                // teacher's avatar.
                if (StringUtils2.isEmpty(s.getAvatarurl())) {
                    holder.setImageResource(R.id.civ_header, R.mipmap.ic_header);
                }else {
                    ImageLoader.displayHeaderImage(s.getAvatarurl(),(CircleImageView)holder.getView(R.id.civ_header));
                }
            }
        };

        superRecycleView.setAdapter(commonAdapter);

        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
               // A tap only asks for confirmation; nothing is deleted unless the positive button
               // is pressed.
               new ConfirmDialog.Builder(ClassTeacherActivity.this,
                        "系统提醒",
                        "是否删除该科任老师？",
                        "确定", "取消").setPositiveListener(new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                       // The teacher is looked up by position in the presenter's list when the
                       // user confirms, rather than through the clicked item argument.
                       deleteClassTeacher(viewModel.getSampleSubjectTeachers().get(position).getClassteacherid()); // 删除科任老师
                   }
               }).setNegativeListener(new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                   }
               })
                       .create().show();



            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                // Returning false leaves long presses unconsumed, so they do nothing here.
                return false;
            }
        });


        // The icon and title are found inside SuperRecyclerView's own empty view rather than the
        // activity layout, so they are only available after binding.
        emptyView = superRecycleView.getEmptyView();
        ivEmptyIcon =(ImageView) ButterKnife.findById(emptyView,R.id.iv_empty_icon);
        tvEmptyTitle =(TextView) ButterKnife.findById(emptyView,R.id.tv_empty_title);



        // Runs last so that ivEmptyIcon and tvEmptyTitle already exist when loadData creates
        // PageTipsUtil.
        loadData();



    }

    /**
     * Shows the loading animation, asks the presenter to load, and redraws the list on the main
     * thread. An empty result switches the prompt to the smile icon and the no-data text. On
     * failure the error message is shown instead.
     */
    private void loadData(){

            pageTisUtil = new PageTipsUtil(ivEmptyIcon);
            pageTisUtil.setImageResource(R.anim.loading);
            pageTisUtil.startAnimation();
            tvEmptyTitle.setText(R.string.prompt_loading);

            // Loading runs on the IO scheduler and results arrive on the main thread, because the
            // callbacks touch views.
            loadSubscription = viewModel.loadSubjectTeachers()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(result -> {
                        pageTisUtil.stopAnimation();
                        commonAdapter.notifyDataSetChanged();
                        if (viewModel.getSampleSubjectTeachers().size() == 0) {
                            pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                            tvEmptyTitle.setText(R.string.prompt_no_notice);
                        }

                    }, error -> {
                        pageTisUtil.stopAnimation();
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                        tvEmptyTitle.setText(error.getMessage());
                    });


    }

    /**
     * Sends a delete request for one teacher id and reports progress through BaseActivity's
     * alerts. A success alert follows each emitted result, and dismissAlert runs on completion. An
     * error ends the stream without completion, so only the error alert is shown. The list is not
     * reloaded here.
     */
    private void deleteClassTeacher(String classTeacherId){

                viewModel.changeSubjectTeacher(classTeacherId)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .doOnSubscribe(() -> {
                            showLoading("删除中...");
                        }).subscribe(result -> {
                        showSuccessAlert("删除成功!");
                    }, error ->

                    {
                        showErrorAlert(error.getMessage());
                    }, () ->

                    {
                        dismissAlert();
                    });

    }


    /**
     * Shows the back arrow and a fixed title; back simply finishes the activity.
     */
    private void initToolBar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("任课老师");
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until loadData runs; unsubscribing drops pending callbacks so they do not touch
        // views after destruction.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (pageTisUtil != null) {
            pageTisUtil.stopAnimation();
        }
    }


}
