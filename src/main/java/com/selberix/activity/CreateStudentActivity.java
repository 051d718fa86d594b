/*
 * Screen for adding a student to a class. It shows the school, grade and class of the
 * ClassInfoModel passed in the launching intent, takes the student's name and a family
 * relationship, and submits them through ChildCreatePresenter. The name streams into the presenter
 * as the user types and the relationship is set from a five-item dialog, so the submit tap only
 * asks the presenter for the request observable. On success the new child is broadcast on RxBus.
 * On completion the screen waits two seconds before returning to MainActivity, and onDestroy
 * cancels that pending step.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ChildCreatePresenter;
import com.selberix.fspackage.R;
import com.selberix.helper.RxBus;
import com.selberix.helper.BusEvent;
import com.selberix.model.ChildrenModel;
import com.selberix.model.ClassInfoModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateStudentActivity extends BaseActivity {


    @BindView(R.id.tv_classatschoold)
    TextView mTvClassatschoold;
    @BindView(R.id.rl_relationship)
    RelativeLayout mRlRelationship;
    @BindView(R.id.et_studentname)
    EditText mEtStudentname;
    @BindView(R.id.et_createstu_relationship)
    TextView mEtCreatestuRelationship;
    @BindView(R.id.btn_finish_createstudent)
    Button mBtnFinishCreatestudent;
    /**
     * Built from the class info in initdata; it holds the typed name and the chosen relation until
     * submission.
     */
    private ChildCreatePresenter mViewModel;

    private ClassInfoModel mClassInfoModel;
    /**
     * Set only when the submission completes, so onDestroy can cancel the delayed return if the
     * screen goes away first.
     */
    private Runnable leaveRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createstu);

        ButterKnife.bind(this);

        // initdata must run first, since initView reads mClassInfoModel and initEvent uses
        // mViewModel, both assigned there.
        initdata();
        initView();
        initToolBar();
        initEvent();
    }

    private void initView() {

        // Requires the launching intent to carry a ClassInfoModel extra; without it this line
        // throws a NullPointerException.
        mTvClassatschoold.setText(mClassInfoModel.getSchoolname() + "-" + mClassInfoModel.getGradename() + "-" + mClassInfoModel.getClassname());
    }

    private void initdata() {
        mClassInfoModel = (ClassInfoModel) getIntent().getSerializableExtra("ClassInfoModel");
        mViewModel = new ChildCreatePresenter(mClassInfoModel);

        // Unlike the class name in CreateClassActivity, the student name is trimmed before it
        // reaches the presenter, so "  abc " arrives as "abc".
        Observable<CharSequence> nameObservable = RxTextView.textChanges(mEtStudentname);
        //binding  学生姓名 数据
        mViewModel.nameInput.subscribeTo(nameObservable.map(charSequence -> charSequence.toString().trim()));
    }

    private void initEvent() {

        com.jakewharton.rxbinding.view.RxView.clicks(mRlRelationship)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Void) -> {
                    // The keyboard is hidden before the relationship dialog opens.
                    KeyboardUtils2.hideKeyboard(this);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("选择家庭关系");
                    final String[] items = new String[]{"家长", "爸爸", "妈妈", "爷爷", "奶奶"};
                    dialog.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mEtCreatestuRelationship.setText(items[which]);
                            // The presenter receives the list index, not the label: picking the
                            // third item shows its label and passes 2.
                            mViewModel.setRelation(which);
                        }
                    });


                    dialog.show();

                });
        //添加学生按钮
        com.jakewharton.rxbinding.view.RxView.clicks(mBtnFinishCreatestudent)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Void) -> {
                    KeyboardUtils2.hideKeyboard(this);
                    //创建学生 按钮
                    Observable<Object> observable = mViewModel.createChildInClass();
                    // When the presenter returns null, nothing is submitted and no loading alert
                    // appears.
                    if (observable == null) {
                        return;
                    }

                    observable
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io())
                            .doOnSubscribe(() -> {
                                showLoading("提交中...");
                            })
                            .subscribe((Object baseInfoModel)
                                    -> {
                                dismissAlert();
                                ToastUtil.showToast("绑定或添加孩子成功!");
                                // The emitted item is cast to ChildrenModel, so any other type
                                // would throw ClassCastException inside onNext.
                                ChildrenModel childrenModel = (ChildrenModel) baseInfoModel;

                                // Subscribers of RxBus learn of the new child through an
                                // APP_ADD_CHILDREN event that carries it.
                                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.APP_ADD_CHILDREN, childrenModel));

                            }, (Throwable throwable) -> {
                                showErrorAlert(throwable.getMessage());
                            }, () -> {

                                // Completion does not navigate at once. The runnable is posted
                                // with a 2000 ms delay on the shared handler, and only then does
                                // it dismiss the alert, open MainActivity and finish this screen.
                                leaveRunnable = new Runnable() {
                                    public void run() {
                                        dismissAlert();
                                        goToMainActivity();
                                        finish();
                                    }
                                };
                                AppResourceUtils.getHandler().postDelayed(leaveRunnable, 2000);


                            });

                });
    }

    //到首页
    private void goToMainActivity() {
        //将栈内除MainActivity的所有Activity给关闭
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
        // task, so MainActivity ends up on top of the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("完善学生信息");

        toorbar_back.setVisibility(View.VISIBLE);

        // Back taps are throttled to one per 500 ms, like the submit and relationship taps.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> finish());
    }

    @Override
    protected void onDestroy() {
        if (leaveRunnable != null) {
            // Removing the pending runnable keeps it from calling dismissAlert, startActivity and
            // finish on a destroyed activity.
            AppResourceUtils.getHandler().removeCallbacks(leaveRunnable);
        }
        super.onDestroy();
    }
}
