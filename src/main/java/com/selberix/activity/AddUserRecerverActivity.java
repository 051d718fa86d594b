/*
 * Collects a receiver's name, phone and group and submits them through
 * TeacherRepository.addReceiver. The group is chosen in MyGroupRecerverActivity, which is started
 * for a result with CODE_ADD_PERSON and reports back through onActivityResult. The done button
 * validates all three fields and submits them. On success it posts a NOTIFYCHANGERECEIVER event on
 * RxBus and hands this screen to ActivityCloser, setting RESULT_OK with finish=true before it
 * finishes.
 */
package com.selberix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.model.ReceiverUserModel;
import com.selberix.utils.ActivityCloser;
import com.selberix.utils.StringUtils2;
import com.selberix.view.ViewEditInfo;
import com.selberix.view.ViewTextInfo;
import com.selberix.viewmodel.TeacherRepository;

import java.util.concurrent.TimeUnit;

public class AddUserRecerverActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the group picker's reply.
     */
    public static final int CODE_ADD_PERSON = 10;


    @BindView(R.id.vei_name)
    ViewEditInfo mVeiName;
    @BindView(R.id.vei_phone)
    ViewEditInfo mVeiPhone;
    @BindView(R.id.vei_group)
    ViewTextInfo mVeiGroup;

    /**
     * Null until a group is picked. The current value is also sent to the picker as the current
     * choice.
     */
    ReceiverUserModel.ReceiverUserModelBean selectGroup;

    TeacherRepository mViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aduserrecerd);
        ButterKnife.bind(this);

        mViewModel = new TeacherRepository();
        initData();
        initToolBar();
        initEvent();
    }

    private void initEvent() {
        // throttleFirst drops further taps for 500 ms after one, so a quick double tap opens the
        // picker once.
        com.jakewharton.rxbinding.view.RxView.clicks(mVeiGroup)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(view -> {
                    Intent intent = new Intent(this, MyGroupRecerverActivity.class);
                    intent.putExtra("mCurrentChecked", selectGroup);
                    startActivityForResult(intent, CODE_ADD_PERSON);
                });

        com.jakewharton.rxbinding.view.RxView.clicks(oprateText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(view -> {
                    // Both values are trimmed before validation, so input made only of whitespace
                    // counts as empty.
                    String name = mVeiName.getEditText().toString().trim();
                    String phone = mVeiPhone.getEditText().toString().trim();

                    // Name, phone, a picked group and that group's id must all be present before
                    // the phone format is checked.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) ||selectGroup==null ||  TextUtils.isEmpty(selectGroup.getGroupid())) {
                        showErrorAlert("请核实输入的信息~");
                        return;
                    }
                    if (!StringUtils2.isValidPhone(phone)) {
                        showErrorAlert("请正确输入电话号码~");
                        return;
                    }

                    // Runs on IO and shows a loading dialog when subscribed. The success path
                    // notifies listeners through RxBus before the screen closes.
                    mViewModel.addReceiver(selectGroup.getGroupid(), name, phone)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .unsubscribeOn(rx.schedulers.Schedulers.io())
                            .doOnSubscribe(
                                    () -> showLoading("添加联系人中..."))
                            .subscribe(result -> {
                                showSuccessAlert("添加成功!");
                                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.NOTIFYCHANGERECEIVER, null));
                                ActivityCloser.scheduleFinishWithCallback(this, new ActivityCloser.BeforeFinishCallback() {
                                    @Override
                                    public void onBeforeFinish() {
                                        // The result intent is built inside onBeforeFinish, so the
                                        // caller receives RESULT_OK with finish=true only when
                                        // ActivityCloser runs the finish.
                                        Intent intent = new Intent();
                                        intent.putExtra("finish", true);
                                        setResult(Activity.RESULT_OK, intent);
                                    }
                                });
                            }, e -> {
                                showErrorAlert(e.getMessage());
                            }, () -> {
                                // Runs only on completion. An error ends the stream without
                                // reaching this call.
                                dismissAlert();
                            });
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to CODE_ADD_PERSON updates the group. A cancelled picker leaves
        // the previous selection unchanged. The chosen bean comes from KEY_RESULT_SELECTED, and
        // its name is shown in mVeiGroup.
        if (Activity.RESULT_OK == resultCode && CODE_ADD_PERSON == requestCode) {
            selectGroup = (ReceiverUserModel.ReceiverUserModelBean) data.getSerializableExtra("KEY_RESULT_SELECTED");
            mVeiGroup.setEditText(selectGroup.getGroupname());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {

    }

    private void initToolBar() {

        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("添加接收人");
        toorbar_back.setVisibility(View.VISIBLE);
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("完成");

        // Tapping the toolbar back button finishes without setting a result.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(view -> finish());
    }

}
