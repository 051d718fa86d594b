/*
 * Form screen for adding an SMS recipient: name and phone are typed into data-bound fields, and
 * the toolbar's save button sends them through SmsSendViewModel.sendSms. On success it posts
 * ADD_SMS_RECIVER_SUCCESS on the bus, shows a success alert and closes 1.5 seconds later; on
 * failure it shows the error message.
 */
package com.selberix.activity.sms.parent;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.fspackage.sms.ContactEditBinding;
import com.selberix.helper.BusEvent;
import com.selberix.presenter.sms.SmsSendViewModel;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class SMSAddReciverActivity extends BaseActivity{
    private SmsSendViewModel viewModel;
    private EditText mEdtName;
    private EditText mEdtPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the base layout's rootLayout container without attaching it, then hands
        // the root to setMyContentView.
        ContactEditBinding binding = DataBindingUtil.inflate(getLayoutInflater(),R.layout.activity_add_sms_reciver, getContentLayout(R.id.rootLayout),false);
        setMyContentView(binding.getRoot());
        mEdtName = (EditText) binding.getRoot().findViewById(R.id.edt_name);
        mEdtPhone = (EditText) binding.getRoot().findViewById(R.id.edt_phone);
        initToolBar();
        viewModel = new SmsSendViewModel();
        binding.setViewModel(viewModel);
    }
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("添加接收人");
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back).subscribe(aVoid -> finish());


        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("保存");

        // throttleFirst passes the first tap and drops further taps within 1500 ms of it, so rapid
        // taps send at most one request per window.
        RxView.clicks(oprateText).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            viewModel.sendSms(mEdtName.getText().toString(), mEdtPhone.getText().toString())
                    .subscribe(o -> {
                        sendRxBuxEvent(new BusEvent(BusEvent.EventType.ADD_SMS_RECIVER_SUCCESS,""));
                        showSuccessAlert("添加接收人成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1500);
                    }, e -> {
                        showErrorAlert(e.getLocalizedMessage());
                    });


        });
    }
}
