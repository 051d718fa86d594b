/*
 * Lets the user ask to join the classes named by the "classids" extra, with a check message they
 * must type. Each edit of the text field is fed into the presenter's checkMessage. A throttled
 * click checks that the field is not blank, hides the keyboard and runs applyJoinClass on the io
 * scheduler, with a loading dialog until it ends. On success an IS_FINISH message is posted with a
 * 1.5 second delay, and the handler then opens MainActivity according to the saved login flag.
 * onDestroy removes that message if it is still waiting.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.utils.DebugLog;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.PhoneChangePresenter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyJoinClassActivity extends BaseActivity{

    @BindView(R.id.et_checkmsg)
    EditText etCheckmsg;
    @BindView(R.id.btn_apply)
    Button btnApply;

    private PhoneChangePresenter viewModel;
    /**
     * Class ids from the starting Intent, passed unchanged to applyJoinClass.
     */
    private String classids;
    private Intent intent;
    private boolean isMain; //是否进入主页面

    //延迟消息  进入到主页面
    private static int IS_FINISH = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_class);
        ButterKnife.bind(this);
        initToolBar();

        // getExtras() must not be null, so the Intent has to carry extras; a missing "isMain"
        // reads as false.
        classids = getIntent().getExtras().getString("classids");
        DebugLog.logWithTag("classids---->2", classids);
        isMain = getIntent().getExtras().getBoolean("isMain");
        DebugLog.logWithTag("isMain",isMain+"");
        viewModel = new PhoneChangePresenter();

        Observable<CharSequence> checkMsgChanges = RxTextView.textChanges(etCheckmsg);
        // Every text change is pushed into the presenter's checkMessage field as a plain String, so the
        // presenter has the typed message without reading the view.
        viewModel.checkMessage.subscribeTo(checkMsgChanges.map(charSequence -> {
            return charSequence.toString();
        }));

        // throttleFirst keeps only the first click in each 500 ms window, so a double tap sends
        // one request, not two.
        RxView.clicks(btnApply).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The text is trimmed first, so a message of only spaces counts as empty: a toast is
            // shown and no request is sent.
            if(StringUtils2.isEmpty(etCheckmsg.getText().toString().trim())){
                ToastUtil.showToast("请输入认证信息");
                return;
            }
            KeyboardUtils2.hideKeyboard(this);
            // Only classids is passed here; the typed message reaches the presenter through the
            // checkMessage binding above. The work runs on io and the results come back on the
            // main thread, where the alerts and the handler post must run.
            viewModel.applyJoinClass(classids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .doOnSubscribe(()->{
                                // doOnSubscribe shows the loading dialog at subscribe time, before
                                // the request starts.
                                showLoading("提交申请中...");
                            }
                    ).subscribe(o -> {
                        showSuccessAlert("您的申请已成功提交,请耐心等待对方审核");
                        Message msg;
                        // Message.obtain takes a message from the shared pool, and the 1500 ms
                        // delay keeps the success alert visible before the screen changes.
                        msg = Message.obtain();
                        msg.what = IS_FINISH;
                        handler.sendMessageDelayed(msg,1500);

                    }, e -> {
                        showErrorAlert(e.getMessage());
                    }, () -> {
                    });

        });
    }

    /**
     * The handler is built during construction on the main thread, so handleMessage runs there.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == IS_FINISH){
                // Reads the login flag, which is false if it was never saved. If the user is
                // logged in, MainActivity starts with CLEAR_TOP, which removes any activities
                // above an existing MainActivity, and this screen finishes. If not, it starts with
                // isLogin=true and finishAllActivity is called.
                if(SharedPrefs.getInstance().getBoolean("com.selberix.jxb.loginstatus",false)){
                    if(isMain){
                        Intent intent = new Intent(ApplyJoinClassActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(ApplyJoinClassActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    Intent intent = new Intent(ApplyJoinClassActivity.this,MainActivity.class);
                    intent.putExtra("isLogin",true);
                    startActivity(intent);
                    finishAllActivity();
                }

            }
        }
    };

    private void initToolBar(){
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("申请加入");
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed IS_FINISH message so MainActivity is not started after this activity
        // is gone. This runs before super.onDestroy().
        handler.removeMessages(IS_FINISH);
        super.onDestroy();
    }

    /**
     * Makes the same login check as the handler. When logged in it acts only if isMain is true;
     * when logged out it starts MainActivity with no isLogin extra.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if(SharedPrefs.getInstance().getBoolean("com.selberix.jxb.loginstatus",false)){
                if(isMain){
                    Intent intent = new Intent(ApplyJoinClassActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }else {
                Intent intent = new Intent(ApplyJoinClassActivity.this,MainActivity.class);
                startActivity(intent);
                finishAllActivity();
            }
        }
    };
}
