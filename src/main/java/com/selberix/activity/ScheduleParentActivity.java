/*
 * Shows a single class-timetable image for a parent. It shows a loading animation in the
 * empty-state panel and asks FileUrlPresenter for the file URL. It then shows either the image, a
 * "no schedule" panel or the error text. Tapping the image opens PhotoBrowserActivity with that
 * URL. The load subscription is kept so onDestroy can cancel it and stop the animation.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.utils.PageTipsUtil;
import com.selberix.viewmodel.FileUrlPresenter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleParentActivity extends BaseActivity{
    @BindView(R.id.iv_schedule) ImageView ivSchedule;
    @BindView(R.id.btn_schedule) Button btnSchedule;
    @BindView(R.id.iv_empty_icon) ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_title) TextView tvEmptyTitle;
    @BindView(R.id.btn_empty_sure) TextView btnEmptySure;
    @BindView(R.id.empty_root) RelativeLayout rootLayout;
    /**
     * Stays null until a load yields a URL; the click handler checks it, so taps before loading
     * finishes or with no timetable do nothing.
     */
    private String classTbUrl=null;
    private FileUrlPresenter viewModel;
    private PageTipsUtil pageTisUtil;
    private Subscription fileUrlSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_schedule);
        ButterKnife.bind(this);
        btnSchedule.setVisibility(View.GONE);
        initToolBar();
        // PageTipsUtil drives the empty-state icon; it starts here with the loading animation and
        // is switched to a static icon by each callback.
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setIcon(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();

        viewModel = new FileUrlPresenter();
        fileUrlSubscription = viewModel.loadFileUrl().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(
                () -> {}).subscribe(
                result -> {
                    pageTisUtil.stopAnimation();
                    // The URL is read back from the presenter, not from the emitted result.
                    classTbUrl=viewModel.getFileUrl();
                    if (classTbUrl!=null){
                        rootLayout.setVisibility(View.GONE);
                        ivSchedule.setVisibility(View.VISIBLE);
                        // Appends a resize query built from the view's measured size; for example,
                        // 720×480 gives url+"?imageView2/1/w/720/h/480".
                        ImageLoader.displayImage(classTbUrl+"?imageView2/1/w/"+ivSchedule.getMeasuredWidth()+"/h/"+ivSchedule.getMeasuredHeight(), ivSchedule);
                    }else {
                        ivSchedule.setVisibility(View.GONE);
                        rootLayout.setVisibility(View.VISIBLE);
                        // With no URL, the panel stays visible with a smile icon and the "no
                        // schedule" prompt.
                        pageTisUtil.setIcon(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_schedule_parent);
                    }

                },
                error -> {
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setIcon(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(error.getMessage());
                },
                () -> {
                    pageTisUtil.stopAnimation();
                    dismissAlert();
                });
        // throttleFirst passes only the first tap in each 500 ms window, so a quick double tap
        // opens a single browser.
        RxView.clicks(ivSchedule).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v-> {
            if (classTbUrl!=null){
                ArrayList<String> urls =new ArrayList<>();
                urls.add(classTbUrl);
                Intent intent=new Intent(ScheduleParentActivity.this, PhotoBrowserActivity.class);
                // The browser receives a one-element list and starts at index 0, the timetable
                // image.
                intent.putStringArrayListExtra("urls",urls);
                intent.putExtra("index",0);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight, so its callbacks cannot touch views of a destroyed
        // screen.
        if (fileUrlSubscription!=null && !fileUrlSubscription.isUnsubscribed()){
            fileUrlSubscription.unsubscribe();
        }
        if (pageTisUtil!=null){
            pageTisUtil.stopAnimation();
        }
    }

    private void initToolBar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("学生课表");
        RxView.clicks(toorbar_back).subscribe(s-> {
            finish();
        });
    }
}
