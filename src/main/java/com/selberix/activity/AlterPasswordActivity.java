/*
 * Lets the user change their password using an old-password field and a new-password field. Both
 * fields stream their text into ChangePasswordPresenter. A combined check of the two streams
 * enables the confirm button only when neither field is empty. Tapping the button checks the new
 * password's length, runs changePassword on an io thread and, on success, stores the new password
 * in SharedPrefs before closing.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ChangePasswordPresenter;
import com.selberix.fspackage.R;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.DebugLog;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.ToastUtil;
import com.cytaza.binding.core.ViewSetters;
import com.cytaza.binding.core.ViewBinder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlterPasswordActivity extends BaseActivity {
    private ChangePasswordPresenter viewModel;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.line_old_password)
    TextView lineOldPassword;
    @BindView(R.id.rl_old_password)
    RelativeLayout rlOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.line_new_password)
    TextView lineNewPassword;
    @BindView(R.id.rl_new_password)
    RelativeLayout rlNewPassword;
    @BindView(R.id.bt_sure)
    Button btSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_password);
        ButterKnife.bind(this);
        initToolBar();

        viewModel = new ChangePasswordPresenter();
        // Each field's stream is used twice: once to feed the presenter and once in the enabling
        // check below.
        Observable<CharSequence> oldPassword = RxTextView.textChanges(etOldPassword);
        Observable<CharSequence> newPassword = (RxTextView.textChanges(etNewPassword));
        viewModel.oldPassword.subscribeTo(oldPassword.map(c -> c.toString()));
        viewModel.newPassword.subscribeTo(newPassword.map(c -> c.toString()));

        etOldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focused field's underline turns green, and losing focus resets it to the
                // divider colour.
                if (hasFocus)
                    lineOldPassword.setBackgroundColor(getResources().getColor(R.color.green));
                else
                    lineOldPassword.setBackgroundColor(getResources().getColor(R.color.divider_color));
            }
        });

        etNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    lineNewPassword.setBackgroundColor(getResources().getColor(R.color.green));
                else
                    lineNewPassword.setBackgroundColor(getResources().getColor(R.color.divider_color));
            }
        });

        // combineLatest emits only after both streams have emitted once, and textChanges emits the
        // current text at subscription. The button therefore starts disabled with two empty fields
        // and turns on as soon as both hold text.
        ViewBinder.create(btSure).bind(Observable.combineLatest(oldPassword, newPassword, (oldP, newP) -> {
            DebugLog.logWithTag(TAG, "跑到这里来了");
            return !StringUtils2.isEmpty(oldP.toString()) && !StringUtils2.isEmpty(newP.toString());
        }), ViewSetters.enabledSetter());
        com.jakewharton.rxbinding.view.RxView.clicks(btSure).subscribe(aVoid -> {
            KeyboardUtils2.hideKeyboard(AlterPasswordActivity.this);
            // Length is checked after trimming, so "abc12 " counts as 5 characters and is rejected
            // with a toast before any request is sent.
            if (etNewPassword.getText().toString().trim().length() < 6) {
                ToastUtil.showToast("密码不能少于6位");
                return;
            }
            viewModel.changePassword().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> {
                        showLoading("正在提交数据...");
                    })
                    .subscribe(result -> {
                        showSuccessAlert("修改密码成功...");
                        // This runs in onNext, so the raw field text is stored, untrimmed, before
                        // completion closes the screen.
                        SharedPrefs.getInstance().putString("com.selberix.jxb.password", etNewPassword.getText().toString());
                    }, throwable -> {
                        // On error the alert shows the message and the screen stays open.
                        showErrorAlert(throwable.getMessage());
                    }, () -> {
                        dismissAlert();
                        finish();
                    });
        });
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("修改密码");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> finish());
    }
}
