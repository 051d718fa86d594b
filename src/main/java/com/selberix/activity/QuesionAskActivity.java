/*
 * Screen where the user writes a question and sends it after confirming in a dialog. In initData,
 * each change in the edit box is streamed into the presenter's question property, so
 * commitQuestion sends the text last typed. The inherited toolbar views (toolbarTitle,
 * toorbar_back, oprateText) are set up here. Tapping oprateText opens the confirmation, and the
 * introduction text opens a rules page. On completion a toast is shown and the screen closes two
 * seconds later; on error an alert is shown and the screen stays open.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.QuestionBaseActivity;
import com.selberix.fspackage.R;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.QuestionCommitPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提出问题主界面
 */
public class QuesionAskActivity extends QuestionBaseActivity {


    @BindView(R.id.edt_question_ask)
    EditText mEdtQuestionAsk;
    @BindView(R.id.tv_quesion_bindintroduce)
    TextView mTvQuesionBindintroduce;

    QuestionCommitPresenter mModel;

    private Subscription mCommitSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quesionask);
        ButterKnife.bind(this);
        // initData must run before initEvent, so that mModel exists before any submit click can
        // reach commitQuesion.
        initData();
        initToolBar();
        initEvent();


    }

    private void initData() {
        mModel = new QuestionCommitPresenter();

        Observable<CharSequence> sequenceObservable = RxTextView.textChanges(mEdtQuestionAsk);
        // Each text change is converted to a String and pushed into the presenter.
        mModel.question.subscribeTo(sequenceObservable.map(sequence -> sequence.toString()));

    }


    private void initEvent() {
        //提交问题
        RxView.clicks(oprateText).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
            dialogshowquesion();
        });

        //说明
        RxView.clicks(mTvQuesionBindintroduce).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
            IntentLauncher.startActivitiesDetail(this, "http://api.example/api/v1/question/questioninstructions.html", "规则说明", false);
        });
    }

    private void dialogshowquesion() {
        new ConfirmDialog.Builder(this, "系统提示", "你确定要发送这个问题吗?", "确定发送", "点错了").setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                commitQuesion();
            }
        }).setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    private void commitQuesion() {

        // The loading alert appears on subscribe, and each result dismisses it. The subscription
        // is kept so onDestroy can cancel a pending submit.
        mCommitSubscription = mModel.commitQuestion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("正在提交数据...");
                })
                .subscribe(result -> {
                    dismissAlert();
                }, throwable -> {
                    showErrorAlert(throwable.getMessage());

                }, () -> {
                    ToastUtil.showToast("提出问题成功!");
                    // The 2000 ms delay leaves the success toast visible before the screen
                    // finishes.
                    AppResourceUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                });

    }


    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops a late result from touching a destroyed
        // screen.
        if (mCommitSubscription != null && !mCommitSubscription.isUnsubscribed()) {
            mCommitSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initToolBar() {
        //初始化toolbar
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("我的问题");

        toorbar_back.setVisibility(View.VISIBLE);

        RxView.clicks(toorbar_back).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
            finish();
        });


        oprateText.setVisibility(View.VISIBLE);

    }

}
