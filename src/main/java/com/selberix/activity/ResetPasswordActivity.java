/*
 * Takes a new password twice and submits it through a ResetPasswordPresenter built for the phone
 * number in the "phone" extra. Text changes from both fields are mapped to strings and fed into
 * the presenter's password and confirmPassword, and are also combined to enable the sure button
 * only while both fields are non-empty. A click rejects a new password shorter than 6 characters,
 * otherwise submits and, on completion, returns to LoginActivity and finishes. The submission
 * subscription is kept so onDestroy can cancel it. Focus listeners colour each field's underline.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ResetPasswordPresenter;
import com.selberix.fspackage.R;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.DebugLog;
import com.selberix.utils.ToastUtil;
import com.cytaza.binding.core.ViewSetters;
import com.cytaza.binding.core.ViewBinder;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.line_new_password)
    TextView lineNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.line_confirm_password)
    TextView lineConfirmPassword;
    @BindView(R.id.bt_sure)
    Button btSure;

    private String phone;

    private ResetPasswordPresenter viewModel;

    private Intent intent;

    /**
     * Set on each accepted click; onDestroy unsubscribes it so a pending submission stops
     * delivering to a destroyed activity.
     */
    private Subscription resetSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        initToolBar();

        // The starting intent must carry extras, since getExtras() returns null otherwise; a
        // missing "phone" key gives a null phone.
        phone = getIntent().getExtras().getString("phone");

        viewModel = new ResetPasswordPresenter(phone);

        // RxTextView.textChanges emits the field's current text on subscription, so the
        // combination below has values at once and the button starts disabled while the fields are
        // empty.
        Observable<CharSequence> password = RxTextView.textChanges(etNewPassword);
        Observable<CharSequence> confirmPassword = RxTextView.textChanges(etConfirmPassword);

        // The presenter's properties take strings, so each CharSequence is converted before being
        // forwarded.
        viewModel.password.subscribeTo(password.map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence o) {
                return o.toString();
            }
        }));

        viewModel.confirmPassword.subscribeTo(confirmPassword.map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence o) {
                return o.toString();
            }
        }));

        // the button state follows whether both password fields are filled in
        ViewBinder.create(btSure).bind(Observable.combineLatest(password,
                confirmPassword,
                (passwordStr, confirmpasswordStr) -> {
                    // Logs each time either field changes and the enabled state is recomputed.
                    DebugLog.logWithTag(TAG, "跑到这里来了");
                    // For example "abc" and "" give false, so the button stays disabled until the
                    // second field gets text.
                    return !StringUtils2.isEmpty(passwordStr.toString()) &&
                            !StringUtils2.isEmpty(confirmpasswordStr.toString());

                }), ViewSetters.enabledSetter());

        RxView.clicks(btSure).subscribe(v -> {
            // Only the new password's length is checked here; for example 5 characters show a
            // toast and no request is sent.
            if (etNewPassword.getText().length() < 6) {
                ToastUtil.showToast("密码长度不能少于6位");
                return;
            }
            resetSubscription = viewModel.resetPassword().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> showLoading("正在提交数据...")).subscribe(o -> showSuccessAlert("重置密码成功..."), e -> showErrorAlert(e.getMessage()), () -> {
                dismissAlert();
                intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP with SINGLE_TOP closes activities above an existing LoginActivity and
                // hands this intent to that instance instead of creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            });
        });

        RxView.clicks(toorbar_back).subscribe(v -> finish());

        // The underline turns green while the field has focus and reverts to the divider colour
        // when it loses focus.
        etNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lineNewPassword.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    lineNewPassword.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

        etConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lineConfirmPassword.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    lineConfirmPassword.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("输入密码");
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back).subscribe(v -> finish());
    }

    /**
     * The null check covers the case where no submission was ever started; unsubscribing before
     * super.onDestroy stops its callbacks from running afterwards.
     */
    @Override
    protected void onDestroy() {
        if (resetSubscription != null) {
            resetSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
