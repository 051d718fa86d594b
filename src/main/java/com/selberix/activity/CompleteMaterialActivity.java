/*
 * Collects a user's real name, sex and birthday and saves them through UserInfoEditViewModel, then
 * opens MainActivity and finishes all activities. Text changes of the three fields are streamed
 * into the view model's properties, so the model always holds the current input; the sex stream
 * sends sexCode, not the shown text. The next button checks the name is non-empty after trimming
 * and at most 20 characters, then saves on the io scheduler with a loading dialog. Back from the
 * toolbar or the back key just finishes when isMain is true; otherwise it asks for confirmation
 * and can go to MainActivity.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.callback.CompletionCallback;
import com.selberix.fspackage.R;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.utils.timePicket.TimePickerDialog;
import com.selberix.view.ChoiceDialog;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.UserInfoEditViewModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompleteMaterialActivity extends BaseActivity {

    @BindView(R.id.line_name)
    TextView lineName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.line_sex)
    TextView lineSex;
    @BindView(R.id.et_sex)
    TextView etSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.line_birthday)
    TextView lineBirthday;
    @BindView(R.id.et_birthday)
    TextView etBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.bt_next)
    Button btNext;

    private UserInfoEditViewModel viewModel;

    /**
     * -1 means no sex chosen yet; otherwise it is the index picked in the choice dialog, 0 for
     * female and 1 for male.
     */
    private Integer sexCode = -1;
    private TimePickerDialog timePickerShow;
    /**
     * From the "isMain" extra, false when absent; decides how back behaves and is inverted into
     * the "isLogin" extra after saving.
     */
    private boolean isMain =false;
    private  Intent intent;
    private int usertype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_material);
        ButterKnife.bind(this);
        initToolBar();
        viewModel = new UserInfoEditViewModel();
        timePickerShow = new TimePickerDialog(this);
        isMain = getIntent().getBooleanExtra("isMain", false);
        DebugLog.logWithTag("isMain", isMain +"");


        // getExtras assumes the intent carries extras; usertype 0 selects the teacher name hint
        // and any other value the parent name hint.
        usertype= getIntent().getExtras().getInt("usertype");
        if (usertype==0) {
            etName.setHint("请输入教师真实姓名(必填)");
        }else{
            etName.setHint("请输入家长真实姓名(必填)");
        }
        Observable<CharSequence> nameChanges = RxTextView.textChanges(etName);
        Observable<CharSequence> sexChanges = RxTextView.textChanges(etSex);
        Observable<CharSequence> birthdayChanges = RxTextView.textChanges(etBirthday);

        viewModel.username.subscribeTo(nameChanges.map(s -> s.toString()));
        // The text is ignored and the current sexCode emitted, so sexCode must be set before etSex
        // changes, as the item click below does.
        viewModel.sex.subscribeTo(sexChanges.map(s -> sexCode));
        viewModel.birthday.subscribeTo(birthdayChanges.map(s -> s.toString()));

        RxView.clicks(btNext).subscribe(v -> {
            // Trimming means a name of only spaces counts as empty and shows the usertype-specific
            // prompt.
            if(StringUtils2.isEmpty(etName.getText().toString().trim())){
                if (usertype==0) {
                    ToastUtil.showToast("请输入教师真实姓名(必填)");
                }else{
                    ToastUtil.showToast("请输入家长真实姓名(必填)");
                }
                return;
            }
            // The limit applies to the trimmed name, so a 21-character name is rejected and 20 is
            // accepted.
            if(etName.getText().toString().trim().length()>20){
                ToastUtil.showToast("姓名不能多于20个字符");
                return;
            }

            // doOnSubscribe shows the loading dialog as the save starts; the save runs on the io
            // scheduler and its result is handled on the main thread, where an error shows an
            // alert with its message.
            viewModel.saveUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(()-> {
                showLoading("提交资料中...");
            }).subscribe(o -> {
                intent = new Intent(CompleteMaterialActivity.this, BindingChildrenActivity.class);
                intent = new Intent(CompleteMaterialActivity.this, MainActivity.class);
                // isLogin is the inverse of isMain, so a screen not opened with isMain tells
                // MainActivity it follows a login.
                intent.putExtra("isLogin", !isMain);
                startActivity(intent);
                finishAllActivity();
            }, e -> {
                showErrorAlert(e.getMessage());

            }, () -> {
            });
        });

        RxView.clicks(rlSex).subscribe(v -> {
            final String[] sex = {"女", "男"};
            final ChoiceDialog.Builder chooseDialog = new ChoiceDialog.Builder(this);
            chooseDialog.setTitle("性别");
            // The current sexCode is passed as the preselected item, -1 when nothing has been
            // chosen.
            chooseDialog.setItems(sex,sexCode);
            chooseDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // sexCode is updated before setText so the text-change stream emits the new
                    // index to viewModel.sex.
                    sexCode = position;
                    etSex.setText(sex[position].toString());
                }
            });
            chooseDialog.create().show();
        });

        RxView.clicks(rlBirthday).subscribe(v -> {

            // The picker is given etBirthday; any text it sets there reaches viewModel.birthday
            // through the text-change stream, so the empty callback needs no work.
            timePickerShow.show(etBirthday, new CompletionCallback() {
                @Override
                public void onDone() {
                }
            });
        });
        
        // Colors the line under the name field green while it has focus and back to the divider
        // color when focus leaves.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    lineName.setBackgroundColor(getResources().getColor(R.color.green));
                }else{
                    lineName.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

    }

    private void initToolBar(){
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("完善资料");
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back).subscribe(v -> {
            if (isMain){
                finish();
            }else {
                // The first button, to complete the profile later, opens MainActivity with
                // FLAG_ACTIVITY_CLEAR_TOP and isLogin true and then finishes all activities; the
                // second only dismisses the dialog to keep editing.
                new ConfirmDialog.Builder(this, "系统提醒", "您未完善资料，将无法使用班级圈？", "以后再完善", "我要继续").setFirstButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(CompleteMaterialActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("isLogin", true);
                        startActivity(intent);
                        finishAllActivity();
                    }
                }).setSecondButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
            }
        });
    }
    /**
     * Gives the back key the same behavior as the toolbar back button; returning true consumes it
     * so the default finish does not also run, and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (isMain){
                finish();
            }else {
                new ConfirmDialog.Builder(this, "系统提醒", "您未完善资料，将无法使用班级圈？", "以后再完善", "我要继续").setFirstButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        Intent intent= new Intent(CompleteMaterialActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("isLogin", true);
                        startActivity(intent);
                        finishAllActivity();
                    }
                }).setSecondButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
