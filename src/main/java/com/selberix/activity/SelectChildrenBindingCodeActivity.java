/*
 * Lets a parent look up a child's binding code and hand the chosen code back to the screen that
 * opened this one. The user picks a school, then a grade, then a class in separate picker screens,
 * and each result arrives in onActivityResult. Those picks are stored in schoolModel, selectGrade
 * and bindClasModel, and changing a higher level clears the levels below it. The query button
 * checks every selection and the typed name, then runs the search off the main thread. It then
 * shows either the adapter's list or a not-found message. Tapping a row's button ends the screen
 * with that row's code as its result.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.BindClasModel;
import com.selberix.model.BindCodeModel;
import com.selberix.model.GradeModel;
import com.selberix.model.SchoolModel;
import com.selberix.model.SelectChildrenCodeModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.ContainsEmojiEditText;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查询绑定码（通过学生姓名）
 */

public class SelectChildrenBindingCodeActivity extends BaseActivity {
    @BindView(R.id.tv_qyery_school)
    TextView tvQyerySchool;
    @BindView(R.id.bt_query_school)
    Button btQuerySchool;
    @BindView(R.id.rl_query_school)
    RelativeLayout rlQuerySchool;
    @BindView(R.id.tv_query_grade)
    TextView tvQueryGrade;
    @BindView(R.id.bt_query_grade)
    Button btQueryGrade;
    @BindView(R.id.rl_query_grade)
    RelativeLayout rlQueryGrade;
    @BindView(R.id.tv_query_class)
    TextView tvQueryClass;
    @BindView(R.id.bt_query_class)
    Button btQueryClass;
    @BindView(R.id.rl_query_class)
    RelativeLayout rlQueryClass;
    @BindView(R.id.tv_query_stuname)
    TextView tvQueryStuname;
    @BindView(R.id.et_query_stuname)
    ContainsEmojiEditText etQueryStuname;

    /**
     * Holds the student-name input; visibileName shows it only once school, grade and class are
     * all chosen.
     */
    @BindView(R.id.rl_stuContainer)
    RelativeLayout rlStuContainer;
    @BindView(R.id.bl_query_finish)
    RelativeLayout blQueryFinish;
    @BindView(R.id.tv_query_result)
    TextView tvQueryResult;
    /**
     * Shows the search results through mAdapter; it is hidden when the search finds nothing.
     */
    @BindView(R.id.bindcode_list)
    ListView bindcodeList;
    @BindView(R.id.textView35)
    TextView textView35;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Holds stuName, which follows the name field, and the bind-code list that mAdapter displays
     * and the query handler inspects.
     */
    private SelectChildrenCodeModel viewModel;
    /**
     * Built in initView over viewModel's own list, so notifyDataSetChanged is enough to show new
     * results.
     */
    private com.zhy.base.adapter.abslistview.CommonAdapter<BindCodeModel> mAdapter;

    /**
     * Current picks, null until the matching picker returns. Picking a school clears grade and
     * class, and picking a grade clears class, so the class always belongs to the chosen grade and
     * school.
     */
    SchoolModel schoolModel;
    GradeModel selectGrade;
    BindClasModel bindClasModel;
    boolean isSchool = false;
    boolean isGrade = false;
    boolean isClass = false;

    /**
     * Request codes that onActivityResult uses to tell which picker screen has returned.
     */
    public static final int REQUEST_CODE_PICKER_SCHOOLLD = 12012;
    public static final int REQUEST_CODE_PICKER_GRADE = 12021;
    public static final int REQUEST_CODE_PICKER_CLASS = 12020;
    public static final int REQUEST_CODE_PICKER_CODE = 12019;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_bindingcode_children);
        // Views must be bound before initData, which observes the name field, and before the other
        // init steps touch any view.
        ButterKnife.bind(this);
        // initData must run before initView, because the adapter is built over the list inside the
        // viewModel that initData creates.
        initData();
        initToolBar();
        initView();
        initEvent();
    }

    private void initView() {
        // Each row shows the code as text and a button that picks it.
        mAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<BindCodeModel>(this, R.layout.bindingcode_item,
                viewModel.getBindCodeModelList()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, BindCodeModel item) {
                TextView tvbindcode = (TextView) holder.getView(R.id.tv_bindstu_code);
                // The name comes from stuName at the moment the row is bound, not from the item;
                // the code is underlined in green through HTML markup.
                tvbindcode.setText(Html.fromHtml(viewModel.stuName.getValue() + "的绑定码是: <u><font color=#58ad3b>" + item.getChildrencode() + "</font></u>"));

                Button btnclick = (Button) holder.getView(R.id.btn_binding);
                // A new click subscription is made each time the row is bound; throttleFirst drops
                // further taps within 500 ms of the first, so a quick double tap calls clickitem
                // once.
                RxView.clicks(btnclick)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(v -> {
                            clickitem(item);
                        });
            }
        };
        bindcodeList.setAdapter(mAdapter);
    }

    private void initData() {
        viewModel = new SelectChildrenCodeModel();

        // Every text change of the name field is fed to stuName as a String, so the query handler
        // and the row labels read stuName instead of the view.
        Observable<CharSequence> textObservable = RxTextView.textChanges(etQueryStuname);
        viewModel.stuName.subscribeTo(textObservable.map(sequence -> {
            return sequence.toString();
        }));

    }

    private void initEvent() {
        // Asks before calling the support number kept in R.string.binding_phone.
        RxView.clicks(tvPhone).subscribe(v -> {
            new ConfirmDialog.Builder(this, "系统提醒", "是否拨打学苑通客服电话？", "拨打", "点错了").setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // -1 is DialogInterface.BUTTON_POSITIVE, the confirm button.
                    if (which == -1) {
                        try {
                            // ACTION_CALL dials directly and needs the CALL_PHONE permission;
                            // without it startActivity throws SecurityException, and the dialer
                            // opens instead.
                            Intent intent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + AppResourceUtils.getString2(R.string.binding_phone)));
                            startActivity(intent);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppResourceUtils.getString2(R.string.binding_phone))));
                        }
                        dismissAlert();
                    }
                }
            }).setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        });

        // Opens the school picker with isMain and isForRegister both false; the choice comes back
        // under REQUEST_CODE_PICKER_SCHOOLLD.
        RxView.clicks(rlQuerySchool)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent(this, SelectSchoolActivity.class);
                    intent.putExtra("isMain", false);
                    intent.putExtra("isForRegister", false);
                    startActivityForResult(intent, REQUEST_CODE_PICKER_SCHOOLLD);
                });

        RxView.clicks(rlQueryGrade)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // The grade picker is given the school id, so a school must be chosen first;
                    // otherwise only a toast is shown.
                    if (schoolModel != null && !TextUtils.isEmpty(schoolModel.getSchoolid())) {
                        Intent intent = new Intent(this, SelectGradeActivity.class);
                        intent.putExtra("isBind", true);
                        intent.putExtra("mBindSchooldId", schoolModel.getSchoolid());
                        startActivityForResult(intent, REQUEST_CODE_PICKER_GRADE);
                    } else {
                        ToastUtil.showToast("请先选择学校");
                    }
                });

        RxView.clicks(rlQueryClass)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // The class picker needs both school and grade. The school is checked first,
                    // so the toast names the earliest missing step.
                    if (schoolModel != null && !TextUtils.isEmpty(schoolModel.getSchoolid())) {
                        if (selectGrade != null && !TextUtils.isEmpty(selectGrade.getGradeid())) {
                            Intent intent = new Intent(this, SelectBindSingleClassActivity.class);
                            intent.putExtra("isBind", true);
                            intent.putExtra("schoolModel", schoolModel);
                            intent.putExtra("selectGrade", selectGrade);
                            startActivityForResult(intent, REQUEST_CODE_PICKER_CLASS);

                        } else {
                            ToastUtil.showToast("请先选择年级");
                        }
                    } else {
                        ToastUtil.showToast("请先选择学校");
                    }
                });

        // Typing a name before all three picks are made is undone at once.
        etQueryStuname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText("") below fires afterTextChanged again with length 0, which fails
                // the length test, so the clearing does not loop.
                if ((schoolModel == null || selectGrade == null || bindClasModel == null) && s.length() > 0) {
                    ToastUtil.showToast("请先选择省市区、学校和班级");
                    etQueryStuname.setText("");
                }

            }
        });

        //查询学生绑定码
        RxView.clicks(blQueryFinish)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Checks run in selection order and stop at the first gap. For example, with a
                    // school but no grade the toast asks for the grade, and no request is sent.
                    if (schoolModel == null) {
                        ToastUtil.showToast("请选择学校");
                        return;
                    }
                    if (selectGrade == null) {
                        ToastUtil.showToast("请选择年级");
                        return;
                    }
                    if (bindClasModel == null) {
                        ToastUtil.showToast("请选择班级");
                        return;
                    }
                    if (TextUtils.isEmpty(viewModel.stuName.getValue())) {
                        ToastUtil.showToast("请输入学生名字");
                        return;
                    }

                    KeyboardUtils2.hideKeyboard(SelectChildrenBindingCodeActivity.this);

                    // The request runs on the io scheduler and results return on the main thread,
                    // where the views below are touched. doOnSubscribe shows the loading dialog
                    // when the request starts, and both the success and the error paths close it.
                    viewModel.searchbindcode(StringUtils2.getValue(viewModel.stuName), bindClasModel.getClassid(),
                            selectGrade.getGradeid(), schoolModel.getSchoolid())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                            .doOnSubscribe(() -> showLoading("正在请求数据..."))
                            .subscribe(result -> {
                                dismissAlert();
                                // The emitted result itself is not read. The outcome is judged by
                                // the list the adapter shares, so an empty list means no code was
                                // found for that name.
                                if (viewModel.getBindCodeModelList().size() == 0) {
                                    tvQueryResult.setVisibility(View.VISIBLE);
                                    bindcodeList.setVisibility(View.GONE);
                                    tvQueryResult.setText("查询不到" + StringUtils2.format(viewModel.stuName.getValue()) + "的绑定码,请与班级老师确认是否已开通使用学苑通,感谢您对学苑通的支持!");
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                    bindcodeList.setVisibility(View.VISIBLE);
                                    tvQueryResult.setVisibility(View.GONE);
                                }
                            }, e -> {
                                // On failure the error message goes into the result text, and the
                                // list's visibility is left as it was.
                                dismissAlert();
                                tvQueryResult.setVisibility(View.VISIBLE);
                                tvQueryResult.setText(e.getMessage());
                            }, () -> {

                            });
                });
    }

    /**
     * Returns the chosen code to the calling screen under the extra key bindCode and closes this
     * one; a row with an empty code does nothing.
     */
    private void clickitem(BindCodeModel item) {
        String stuCode = item.getChildrencode();
        if (!(TextUtils.isEmpty(stuCode))) {
            Intent intent = new Intent();
            intent.putExtra("bindCode", stuCode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so this call sees the selections just stored
        // there and shows or hides the name input to match.
        visibileName();
    }

    private void visibileName() {
        if (schoolModel != null && selectGrade != null && bindClasModel != null) {
            rlStuContainer.setVisibility(View.VISIBLE);
        } else {
            rlStuContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This call uses the selections from before this result; onResume repeats it with the
        // updated ones.
        visibileName();
        // A cancelled picker leaves every selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICKER_SCHOOLLD:
                    // A new school makes the old grade and class meaningless, so both are cleared
                    // along with their button labels.
                    selectGrade = null;
                    bindClasModel = null;
                    isGrade = false;
                    isClass = false;
                    btQueryGrade.setText("");
                    btQueryClass.setText("");

                    // Each picker returns its choice as a Serializable extra named schoolModel,
                    // selectGrade or selectClass.
                    schoolModel = (SchoolModel) data.getSerializableExtra("schoolModel");
                    if (schoolModel != null) {
                        isSchool = true;
                    }

                    btQuerySchool.setText(schoolModel.getSchoolname());
                    break;
                case REQUEST_CODE_PICKER_GRADE:
                    // A new grade clears only the class; the school stays.
                    bindClasModel = null;
                    isClass = false;
                    btQueryClass.setText("");

                    selectGrade = (GradeModel) data.getSerializableExtra("selectGrade");
                    if (selectGrade != null) {
                        isGrade = true;
                    }

                    btQueryGrade.setText(selectGrade.getGradename());
                    break;
                case REQUEST_CODE_PICKER_CLASS:
                    bindClasModel = (BindClasModel) data.getSerializableExtra("selectClass");
                    if (bindClasModel != null) {
                        isClass = true;
                    }

                    btQueryClass.setText(bindClasModel.getClassname());
                    break;
            }
        }
    }

    /**
     * Sets the title, and the back arrow finishes the screen with the same 500 ms throttle as the
     * other buttons.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("查询绑定码");
        toorbar_back.setVisibility(View.VISIBLE);

        RxView.clicks(toorbar_back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    finish();
                });

    }
}
