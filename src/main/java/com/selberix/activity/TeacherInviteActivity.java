/*
 * Lets a user invite a teacher by name and phone, and lists teachers through an
 * InvitationViewModel. The input form is a header view inflated into the recycler. Its text
 * streams are pushed into the view model's inviteTitle and inviteContent, and combined to enable
 * the invite button. A tap checks the phone format and submits, then reloads the list and clears
 * the form. loadList refreshes the adapter, which wraps the view model's teacher list.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.InviteTeacherAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.utils.DebugLog;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.InvitationViewModel;
import com.cytaza.binding.core.ViewSetters;
import com.cytaza.binding.core.ViewBinder;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherInviteActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    UltimateRecyclerView recyclerView;

    private InviteTeacherAdapter teacherInviteAdapter;
    private LinearLayoutManager linearLayoutManager;
    private View headerView;

    private EditText etName,  etPhone;
    private TextView lineName, linePhone;
    private Button btnInvite;

    private InvitationViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_invite);
        ButterKnife.bind(this);
        initToolBar();
        viewModel = new InvitationViewModel();
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
        // The adapter is given the view model's list itself, so loadList only calls
        // notifyDataSetChanged after a load to show what that list now holds.
        teacherInviteAdapter = new InviteTeacherAdapter(TeacherInviteActivity.this, viewModel.getInvitedTeachers());

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(teacherInviteAdapter);
        // Inflating against the inner RecyclerView with attach false gives the header that
        // parent's layout params; setNormalHeader does the adding.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_teacher_invite, recyclerView.mRecyclerView, false);
        recyclerView.setNormalHeader(headerView);
        recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float progress, float currentY, View v) {

            }
        });
        // The list load starts before the header fields are looked up; its result arrives
        // asynchronously on the main thread.
        loadList();


        etName = ButterKnife.findById(headerView, R.id.et_name);
        lineName = ButterKnife.findById(headerView , R.id.line_name);
        etPhone = ButterKnife.findById(headerView , R.id.et_phone);
        linePhone = ButterKnife.findById(headerView , R.id.line_phone);
        btnInvite = ButterKnife.findById(headerView, R.id.btn_invite);

        // Seeds both fields from the current view model values before the text streams are
        // subscribed.
        etName.setText(viewModel.inviteTitle.getValue());
        etPhone.setText(viewModel.inviteContent.getValue());
        Observable<CharSequence> lastName = RxTextView.textChanges(etName);
        Observable<CharSequence> lastPhone = RxTextView.textChanges(etPhone);
        // From here every edit of a field is written into the matching view model value.
        viewModel.inviteTitle.subscribeTo(lastName.map(CharSequence::toString));
        viewModel.inviteContent.subscribeTo(lastPhone.map(CharSequence::toString));
        // combineLatest re-evaluates whenever either field changes. The button is enabled only
        // when both fields are non-empty. For example, a name 张 with an empty phone gives false,
        // which disables it.
        ViewBinder.create(btnInvite).bind(Observable.combineLatest(lastName, lastPhone,
                (StringE, StringP) -> {
                    DebugLog.logWithTag(TAG,"跑到这里来了");
                    return !StringUtils2.isEmpty(StringE.toString()) && !StringUtils2.isEmpty(StringP.toString());
                }), ViewSetters
                .enabledSetter());
        // Focus turns the field's underline green, and losing focus restores the divider colour;
        // the phone listener below does the same for its line.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lineName.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    lineName.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linePhone.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    linePhone.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

        RxView.clicks(btnInvite).subscribe(v -> {
            KeyboardUtils2.hideSoftInput(TeacherInviteActivity.this);
            // Only a number that passes isMobileNumber is submitted; otherwise a toast shows and
            // the inputs are kept.
            if (!StringUtils2.isMobileNumber(etPhone.getText().toString())){
                ToastUtil.showToast("请输入正确的电话号码！！！");
            }else{
                invitateTeacher();
            }
        });

        RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
    }

    private void invitateTeacher() {
        // On error, the alert shows and both fields are cleared. On completion, the list reloads
        // and the fields are cleared. Clearing fires the text streams, which empties the view
        // model values and disables the button again.
        viewModel.submitInvitation().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {

                }).subscribe((rootModel) -> {

                }, (error) -> {
                    showErrorAlert(error.getMessage());
                    etName.setText("");
                    etPhone.setText("");
                },()->{
                    loadList();
                    etName.setText("");
                    etPhone.setText("");
                });
    }

    private void loadList() {
        // Each emitted result refreshes the adapter on the main thread; the error and completion
        // callbacks leave the screen as it is.
        viewModel.loadInvitableTeachers().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe((rootModel) -> {
                    teacherInviteAdapter.notifyDataSetChanged();
                }, (error) -> {

                },()->{

                });
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("邀请老师");
        toorbar_back.setVisibility(View.VISIBLE);
    }
}
