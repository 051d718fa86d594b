/*
 * Renames a student from a class and reports the new name back to the screen that started it. The
 * StudentInClassModel extra must be present, because its student id builds the
 * PasswordResetPresenter and its name prefills the field. Submitting calls updateStudentName on an
 * io thread. After completion the activity finishes through ActivityCloser, returning the trimmed
 * name under "stu_name".
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.PasswordResetPresenter;
import com.selberix.fspackage.R;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.ActivityCloser;
import com.selberix.utils.KeyboardUtils2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlterStudentNameActivity extends BaseActivity {
    private PasswordResetPresenter viewModel;

    @BindView(R.id.et_name)
    EditText etName;
    private StudentInClassModel studentInClassModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_name);
        ButterKnife.bind(this);
        // If the extra is missing, this stays null and the next line fails.
        studentInClassModel = (StudentInClassModel) getIntent().getSerializableExtra("studentInClassModel");
        viewModel = new PasswordResetPresenter(studentInClassModel.getStudentid());
        initToolBar();

        // The stream is bound before setText, so the prefilled name reaches newName as a text
        // change.
        Observable<CharSequence> username = RxTextView.textChanges(etName);
        viewModel.newName.subscribeTo(username.map(c -> c.toString()));
        etName.setText(studentInClassModel.getStudentname());
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("修改名字");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("提交");

        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> finish());
        com.jakewharton.rxbinding.view.RxView.clicks(oprateText).subscribe((aVoid) -> alterStudentName());
    }

    private void alterStudentName() {
        KeyboardUtils2.hideKeyboard(AlterStudentNameActivity.this);
        // A name that is unchanged after trimming sends no request.
        if (etName.getText().toString().trim().equals(studentInClassModel.getStudentname()))
            return;
        viewModel.updateStudentName().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("修改资料中...");
                })
                .subscribe(result -> {
                    showSuccessAlert("修改成功");
                }, throwable -> {
                    // On error only the alert appears; no result is set and the activity stays
                    // open.
                    showErrorAlert(throwable.getMessage());
                }, () -> {
                    dismissAlert();
                    // The result is set in onBeforeFinish, so the caller receives RESULT_OK with
                    // the new name when the activity finishes.
                    ActivityCloser.scheduleFinishWithCallback(this, new ActivityCloser.BeforeFinishCallback() {
                        @Override
                        public void onBeforeFinish() {
                            Intent intent = new Intent();
                            intent.putExtra("stu_name", etName.getText().toString().trim());
                            setResult(RESULT_OK, intent);
                        }
                    });
                });
    }

}
