/*
 * Lets a parent bind a child by entering a binding code and choosing a family relationship, then
 * sends both through ChildBindingPresenter. onCreate binds the views and then runs initToolBar,
 * initData and initEvent in that order, because initEvent subscribes to the presenter that
 * initData creates. The finish button is enabled only while the code field and the relationship
 * text are both non-empty. The relationship comes back from SelectRelationshipActivity, and a code
 * can be picked in SelectChildrenBindingCodeActivity, both through onActivityResult. After a
 * successful bind an RxBus event is posted, and 2.5 seconds later the screen either finishes or
 * opens MainActivity, depending on the isReturnChildList extra.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.RxBus;
import com.selberix.helper.BusEvent;
import com.selberix.model.ChildrenModel;
import com.selberix.model.FamilyRelationModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.ChildBindingPresenter;
import com.cytaza.binding.core.ViewSetters;
import com.cytaza.binding.core.ViewBinder;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class BindingChildrenActivity extends BaseActivity {

    /**
     * Binding code input. Its text feeds the presenter's selectedChildren and the enabled check
     * for btFinish.
     */
    @BindView(R.id.et_binding_code)
    EditText etBindingCode;
    @BindView(R.id.line_binding_code)
    TextView lineBindingCode;
    /**
     * Shows the chosen relation's text. It is set only in onActivityResult, and its text changes
     * also drive btFinish's enabled state.
     */
    @BindView(R.id.et_relationship)
    TextView etRelationship;
    @BindView(R.id.rl_relationship)
    RelativeLayout rlRelationship;
    @BindView(R.id.bt_finish)
    Button btFinish;
    @BindView(R.id.bt_no_code)
    Button btNoCode;
    @BindView(R.id.bt_ihave_classcode)
    Button btIhaveClasscode;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Reused when launching SelectRelationshipActivity and InputClassCodeActivity, and holds only
     * the latest intent built.
     */
    private Intent intent;
    /**
     * Starts as an empty FamilyRelationModel in initData and is replaced by the model returned
     * from SelectRelationshipActivity. Its relation id is what bindChildren sends.
     */
    private FamilyRelationModel relationModel;
    private ChildBindingPresenter viewModel;
    /**
     * Delayed exit scheduled after a successful bind, kept so that onDestroy can remove it from
     * the shared handler.
     */
    private Runnable leaveRunnable;

    /**
     * Request code for SelectRelationshipActivity. onActivityResult matches on it, just as it
     * matches the REQUEST_CODE_PICKER_CODE used in goToSelectedBind.
     */
    private final static int GET_RELATIONSHIP = 1;

    /**
     * Read from the launching intent. When true, back and success just finish this screen, with no
     * confirmation dialog and no jump to MainActivity.
     */
    private boolean isReturnChildList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_children);
        // Must run after setContentView so the views exist, and before initData, which writes into
        // etBindingCode.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }

    private void initEvent() {
        Observable<CharSequence> selectChild = RxTextView.textChanges(etBindingCode);
        Observable<CharSequence> selectRelation = RxTextView.textChanges(etRelationship);
        // Each edit of the code field is pushed as a String into the presenter's selectedChildren,
        // so the presenter already holds the current code when bindChildren is called.
        viewModel.selectedChildren.subscribeTo(selectChild.map(charSequence -> charSequence.toString()));

        // combineLatest emits once both streams have emitted, and textChanges emits the current
        // text on subscribe. After that it re-evaluates on every edit: code "A1" with an empty
        // relation gives false, and once a relation is filled in it gives true.
        Observable<Boolean> completeSelecSubject = Observable.combineLatest(selectChild, selectRelation, (code, relation) -> !StringUtils2.isEmpty(code.toString()) && !StringUtils2.isEmpty(relation.toString()));

        ViewBinder.create(btFinish)
                .bind(completeSelecSubject, ViewSetters.enabledSetter());
        //点击查找关系
        RxView.clicks(rlRelationship).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Whitespace-only input counts as empty. A code is required first because it
                    // is passed to the selection screen as the childrencode extra.
                    if (StringUtils2.isEmpty(etBindingCode.getText().toString().trim())) {
                        ToastUtil.showToast("请先输入孩子的绑定码");
                        return;
                    }
                    intent = new Intent(BindingChildrenActivity.this, SelectRelationshipActivity.class);
                    intent.putExtra("childrencode", etBindingCode.getText().toString().trim());
                    startActivityForResult(intent, GET_RELATIONSHIP);
                });
        //绑定按钮
        RxView.clicks(btFinish).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // The bind runs on the io scheduler and its result is delivered on the main
                    // thread. showLoading sits in doOnSubscribe so the loading alert appears as
                    // soon as the request starts, and on error that alert is replaced by the error
                    // message.
                    viewModel.bindChildren(relationModel.getRelationid())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .unsubscribeOn(rx.schedulers.Schedulers.io())
                            .doOnSubscribe(() -> {
                                showLoading("绑定中...");
                            })
                            .subscribe(result -> {
                                dismissAlert();
                                // The result is cast to ChildrenModel and posted as
                                // APP_ADD_CHILDREN so RxBus subscribers learn of the new child.
                                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.APP_ADD_CHILDREN, (ChildrenModel) result));

                                leaveRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissAlert();
                                        if (isReturnChildList) {
                                            finish();
                                        } else {
                                            goToMainActivity();
                                        }
                                    }
                                };
                                // Waits 2500 ms before leaving. The runnable is posted on the
                                // handler from AppResourceUtils rather than on a view, which is
                                // why onDestroy removes it.
                                AppResourceUtils.getHandler().postDelayed(leaveRunnable, 2500);

                            }, e -> showErrorAlert(e.getMessage()), ()-> {});
                });
        //无班级号-->绑定孩子界面
        RxView.clicks(btNoCode).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    goToSelectedBind();
                });

        // Asks for confirmation before calling the number stored in R.string.binding_phone.
        RxView.clicks(tvPhone).subscribe(aVoid -> {
            new ConfirmDialog.Builder(com.selberix.activity.BindingChildrenActivity.this, "系统提醒", "是否拨打示例客服电话？", "拨打", "点错了").setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // BUTTON_POSITIVE is the "拨打" button. ACTION_CALL needs
                    // the CALL_PHONE permission; without it startActivity throws
                    // SecurityException, which is caught here and opens the dialer instead.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppResourceUtils.getString2(R.string.binding_phone)));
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
        //我有班级号--》输入班级号界面
        RxView.clicks(btIhaveClasscode).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Opens class code entry without waiting for a result.
                    intent = new Intent(BindingChildrenActivity.this, InputClassCodeActivity.class);
                    startActivity(intent);
                });
    }

    private void initData() {
        relationModel = new FamilyRelationModel();
        viewModel = new ChildBindingPresenter();
        // Defaults to false when the extra is absent, which selects the MainActivity route.
        isReturnChildList = getIntent().getBooleanExtra("isReturnChildList", false);

        // Set before initEvent subscribes, so a prefilled code reaches the presenter through the
        // first textChanges emission. A missing extra leaves the field empty.
        String code = getIntent().getStringExtra("bindingCode");
        etBindingCode.setText(code);
    }

    /**
     * Opens the code picker. The chosen code comes back through onActivityResult and fills
     * etBindingCode, which re-runs the enabled check.
     */
    private void goToSelectedBind() {
        // The request code must match the case in onActivityResult that reads the "bindCode" extra.
        startActivityForResult(new Intent(BindingChildrenActivity.this, SelectChildrenBindingCodeActivity.class), SelectChildrenBindingCodeActivity.REQUEST_CODE_PICKER_CODE);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP drops any activities above an existing MainActivity in the task, and
     * finish() removes this screen on both paths.
     */
    private void goToMainActivity() {
        if (isReturnChildList) {
            finish();
        } else {
            Intent intent = new Intent(BindingChildrenActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // leaveRunnable stays null unless a bind succeeded. Removing it stops the delayed finish
        // or navigation from running after this activity is destroyed.
        if (leaveRunnable != null) {
            AppResourceUtils.getHandler().removeCallbacks(leaveRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_RELATIONSHIP:
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK the data must carry a serializable relationModel extra. Setting
                    // its relation text then fires the enabled check for btFinish.
                    relationModel = (FamilyRelationModel) data.getExtras().getSerializable("relationModel");
                    etRelationship.setText(relationModel.getRelation());
                }
                break;
            case SelectChildrenBindingCodeActivity.REQUEST_CODE_PICKER_CODE:
                if (resultCode == RESULT_OK) {
                    String code = data.getStringExtra("bindCode");
                    // Setting the text updates both the presenter's code and the button state
                    // through the textChanges streams.
                    etBindingCode.setText(code);
                }
                break;
        }
    }


    /**
     * toolbarTitle and toorbar_back come from BaseActivity. The back button follows the same rule
     * as onKeyDown: it finishes directly when isReturnChildList is set and asks for confirmation
     * otherwise.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("绑定孩子");
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back).subscribe(aVoid -> {
            if (isReturnChildList) {
                finish();
            } else {
                // The positive button goes to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and
                // finishes this screen; the negative button only closes the dialog.
                new ConfirmDialog.Builder(com.selberix.activity.BindingChildrenActivity.this, "系统提醒", "您未绑定孩子，将无法使用朋友圈功能？", "以后再绑定", "我要继续").setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(BindingChildrenActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the press, so the screen closes only
        // through finish() or the dialog's positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isReturnChildList) {
                finish();
            } else {
                // Same dialog and actions as the toolbar back button in initToolBar.
                new ConfirmDialog.Builder(com.selberix.activity.BindingChildrenActivity.this, "系统提醒", "您未绑定孩子，将无法使用朋友圈功能？", "以后再绑定", "我要继续").setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(BindingChildrenActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
            return true;
        }

        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
