/*
 * Lets the signed-in user rename themselves. The name field is prefilled from
 * MeViewModel.username, and every later edit is fed back into it. The toolbar's save text sends
 * updateUserInfo on an io thread. Only when that request completes are the local login user
 * updated, the IM nickname synced and the screen closed.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.helper.im.ImManager;
import com.selberix.viewmodel.MeViewModel;
import com.selberix.fspackage.R;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.ToastUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlterNameActivity extends BaseActivity {
    private MeViewModel viewModel;

    @BindView(R.id.et_name)
    EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_name);
        ButterKnife.bind(this);
        initToolBar();
        viewModel = new MeViewModel();

        // The field is prefilled before the text stream is bound, and textChanges also emits the
        // current text on subscription, so username starts with this value.
        etName.setText(viewModel.username.getValue());
        Observable<CharSequence> username = RxTextView.textChanges(etName);
        viewModel.username.subscribeTo(username.map(c -> c.toString()));
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("更改名字");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("保存");

        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> finish());
        com.jakewharton.rxbinding.view.RxView.clicks(oprateText).subscribe(aVoid -> {
            KeyboardUtils2.hideKeyboard(AlterNameActivity.this);
            String newusername = etName.getText().toString().trim();
            String oldusername = viewModel.getLoginUser().getUsername();
            // An unchanged name sends no request and leaves the screen open; the keyboard is
            // already hidden at this point.
            if (newusername.equals(oldusername))
                return;
            // The limit counts the trimmed text, so a 20-character name with surrounding spaces
            // passes.
            if (newusername.length() > 20) {
                ToastUtil.showToast("姓名不能多于20个字符");
                return;
            }
            viewModel.updateUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> {
                        showLoading("修改资料中...");
                    })
                    .subscribe(result -> {
                        showSuccessAlert("修改成功");
                    }, throwable -> {
                        showErrorAlert(throwable.getMessage());
                    }, () -> {
                        dismissAlert();
                        // The local user and the IM nickname change only after completion, so a
                        // failed request leaves both untouched.
                        viewModel.getLoginUser().setUsername(etName.getText().toString().trim());
                        ImManager.getInstance().syncNicknameFromLoginUser(viewModel.getLoginUser().getUsername());
                        finish();
                    });
        });
    }
}
