/*
 * Screen where a user picks a grade and types a class name, then submits both to create a class.
 * The grade comes back from SelectGradeActivity through onActivityResult and is kept in
 * gradeModel. The typed name is streamed into the ClassInfoPresenter, while the grade's id and
 * name are passed as arguments to its createClass call. The start button is enabled only while
 * both fields are non-empty. A throttled tap validates the name, shows a loading alert, and on
 * completion opens TeacherCreatClassSuccessActivity with the resulting ClassModel before closing
 * this screen.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ClassInfoPresenter;
import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;
import com.selberix.model.GradeModel;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.ToastUtil;
import com.cytaza.binding.core.ViewSetters;
import com.cytaza.binding.core.ViewBinder;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateClassActivity extends BaseActivity {

    @BindView(R.id.et_grade)
    TextView etGrade;
    @BindView(R.id.line_grade)
    TextView lineGrade;
    @BindView(R.id.rl_grade)
    RelativeLayout rlGrade;
    @BindView(R.id.et_class_name)
    EditText etClassName;
    @BindView(R.id.line_class_name)
    TextView lineClassName;
    @BindView(R.id.btn_start)
    Button btnStart;
    /**
     * Request code for the grade picker; onActivityResult acts only on results carrying this code.
     */
    private final int GET_GRADE = 1;

    /**
     * Starts as an empty GradeModel and is replaced by the grade picked in SelectGradeActivity;
     * its id and name are what createClass submits.
     */
    private GradeModel gradeModel;

    private ClassInfoPresenter viewModel;

    private Intent intent;

    /**
     * Read from the launching intent and forwarded unchanged to the success screen.
     */
    private boolean isMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_class);

        // Binding must come before the init calls because they read the view fields.
        ButterKnife.bind(this);

        initToolBar();
        // initdata has to run before initEvent, which subscribes the presenter's nameInput and
        // would otherwise dereference a null viewModel.
        initdata();
        initEvent();
    }

    private void initEvent() {


        Observable<CharSequence> gradeObservable = RxTextView.textChanges(etGrade);
        Observable<CharSequence> nameObservable = RxTextView.textChanges(etClassName);

        // The presenter receives every edit of the class name untrimmed; the trim and length
        // checks happen only in createClass.
        viewModel.nameInput.subscribeTo(nameObservable.map(charSequence -> charSequence.toString()));
        // The underline under the name field turns green while the field has focus and returns to
        // the divider colour when focus leaves.
        etClassName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lineClassName.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    lineClassName.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

        // combineLatest emits once both fields have produced text and recomputes on each change.
        // The button is enabled only when both the grade text and the name are non-empty; for
        // example, a grade set with an empty name gives false.
        ViewBinder.create(btnStart)
                .bind(Observable.combineLatest(gradeObservable, nameObservable, (CharSequence grade, CharSequence name) -> !StringUtils2.isEmpty(grade.toString()) && !StringUtils2.isEmpty(name.toString())),
                        ViewSetters.enabledSetter());


        //创建班级
        com.jakewharton.rxbinding.view.RxView.clicks(btnStart)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Void) -> {
                    // throttleFirst passes the first tap and drops further taps for 500 ms, so a
                    // double tap starts only one creation request.
                    createClass();
                });
       com.jakewharton.rxbinding.view.RxView.clicks(rlGrade)
               .subscribe((Void)->{
                // The picked grade returns through onActivityResult under the GET_GRADE request
                // code.
                intent = new Intent(this, SelectGradeActivity.class);
                startActivityForResult(intent, GET_GRADE);});

    }

    private void initdata() {
        viewModel = new ClassInfoPresenter();
        gradeModel = new GradeModel();
        isMain = getIntent().getBooleanExtra("isMain", false);
    }

    private void createClass() {
        // The length check runs before the empty check, both on the trimmed name. "Class1" has
        // length 6 and is rejected with a toast, while five characters or fewer go on to the empty
        // check.
        if (etClassName.getText().toString().trim().length() > 5) {
            ToastUtil.showToast("班级名不能超过5个字");
            return;
        }
        if (StringUtils2.isEmpty(etClassName.getText().toString().trim())) {
            ToastUtil.showToast("班级名称不能为空");
            return;
        }

        KeyboardUtils2.hideKeyboard(this);
        // The request runs on the io scheduler and its callbacks on the main thread, so the alerts
        // and navigation below run on the UI thread.
        viewModel.createClass(gradeModel.getGradeid(), gradeModel.getGradename())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("创建班级中...");
                })
                .subscribe((Object baseInfoModel) ->
                {
                    // onNext only shows the success alert and navigation waits for completion.
                    // RxJava does not signal completion after an error, so a failed request leaves
                    // the user on this screen with the error alert.
                    showSuccessAlert("添加班级成功....");
                }, (Throwable throwable) -> {
                    showErrorAlert(throwable.getMessage());
                }, () -> {
                    dismissAlert();
                    // The class model is read back from the presenter rather than taken from the
                    // emitted item. clearGroupMessages is called while building the log text, so
                    // it runs whenever completion is reached.
                    ClassModel model = viewModel.getClassModel();

                    Log.e("create", viewModel.clearGroupMessages(model.getGradeid()) + "  创建班级: " + new Gson().toJson(model));
                    intent = new Intent(CreateClassActivity.this, TeacherCreatClassSuccessActivity.class);

                    Bundle bundle = new Bundle();
                    // The class name and grade name on the model are overwritten from the
                    // presenter's getName and getDesc before the model is passed on.
                    model.setClassname(viewModel.getName());
                    model.setGradename(viewModel.getDesc());

                    bundle.putSerializable("classModel", model);
                    bundle.putBoolean("isMain", isMain);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // finish closes this screen right after starting the success screen, so it is
                    // not left in the back stack.
                    finish();


                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with any other request code, or a cancelled picker, leaves gradeModel and the
        // grade text unchanged.
        if (requestCode == GET_GRADE && resultCode == RESULT_OK) {
            // Expects a RESULT_OK reply to carry a GradeModel under selectGrade. Setting the grade
            // text also feeds the button's enabled state through gradeObservable.
            gradeModel = (GradeModel) data.getExtras().get("selectGrade");
            etGrade.setText(gradeModel.getGradename());
        }

    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("创建班级");

        toorbar_back.setVisibility(View.VISIBLE);

        // toolbarTitle and toorbar_back come from BaseActivity; the back arrow just finishes this
        // screen.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back)

                .subscribe(v -> finish());
    }
}
