/*
 * Editor for a viewpoint on one topic. The text feeds ViewpointPresenter through an RxTextView
 * stream, and a counter caps it at 300 characters. The toolbar send action, throttled, hides the
 * keyboard and runs putViewPoint. putViewPoint rejects blank text, text with emoji and text under
 * 15 characters, then submits. On completion it reopens ViewPointActivity with the same topicid
 * and isShowDialog values. topicid is read from the intent before the presenter is built, because
 * the presenter takes it in its constructor.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ViewpointPresenter;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.EmojiUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 类描述：观点编辑Activity
 */
public class SendViewPointActivity extends BaseActivity {

    @BindView(R.id.et_view)
    EditText etView;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;


    /**
     * Read from the launch intent and passed on unchanged to ViewPointActivity after a submit.
     */
    private boolean isShowDialog = false;
    private String topicid;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;

    private ViewpointPresenter viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_viewpoint);
        Observable contentObservable;
        ButterKnife.bind(this);
        initToolBar();

        isShowDialog = getIntent().getBooleanExtra("isShowDialog", false);
        topicid = getIntent().getStringExtra("topicid");
        // getStringExtra returns null when "topicid" is absent, and that null goes to the
        // presenter as is.
        viewModel = new ViewpointPresenter(topicid);
        contentObservable = RxTextView.textChanges(etView).map(charSequence -> charSequence.toString());
        viewModel.content.subscribeTo(contentObservable);

        // Limit the viewpoint to 300 characters and show the current length
        Observable<TextViewTextChangeEvent> textViewEventObservable = RxTextView.textChangeEvents(etView);
        // Unlike the SMS screen, the label shows the current length, not how many characters
        // remain. Example: pasting up to 320 characters cuts the text to 300, moves the cursor to
        // the end and shows 300.
        textViewEventObservable.subscribe(textViewEvent -> {
            int currentLength = textViewEvent.text().toString().length();
            if (currentLength > 300) {
                etView.setText(etView.getText().toString().substring(0, 300));
                etView.setSelection(300);
                currentLength = 300;
            }
            tvCurrentNum.setText("" + currentLength);
        });
    }

    /**
     * 发布一条新的观点
     */
    private void putViewPoint() {

        // Trimming first means text made only of spaces is rejected as empty.
        if (StringUtils2.isEmpty(etView.getText().toString().trim())) {
            ToastUtil.showToast("请输入您的观点");
            return;
        }
        String content = etView.getText().toString().trim();
        // When emoji are found, the whole field is cleared, not just the emoji.
        boolean isss = EmojiUtils.containsEmoji(content);
        if (isss) {
            ToastUtil.showToast("暂时不支持发送表情哦");
            etView.setText("");
            return;
        }
        // This length counts the untrimmed text, while content, which is submitted, is trimmed.
        if(etView.getText().toString().length()<15){
            ToastUtil.showToast("您输入的观点不能少于15字");
            return;
        }
        // The analytics event is recorded only after every check has passed.
        AnalyticsHelper.onEvent(this, "viewpoint_send_btn");
        viewModel.submitViewpoint(content).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> showLoading("正在提交数据..."))
                .subscribe((o) -> {
                }, (e) -> showErrorAlert((e).getMessage()), () -> {
                    showSuccessAlert("提交成功");
                    // After one second the activity opens ViewPointActivity with
                    // FLAG_ACTIVITY_CLEAR_TOP. If an instance is already in the task, the
                    // activities above it are closed and it receives the intent, and this screen
                    // finishes.
                    new Handler().postDelayed(new Runnable() {

                        public void run() {

                            Intent intent = new Intent(SendViewPointActivity.this, ViewPointActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("isShowDialog", isShowDialog);
                            intent.putExtra("topicid", topicid);
                            startActivity(intent);
                            finish();

                        }
                    }, 1000);
                });


    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("撰写观点");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("发送");


        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
        // throttleFirst keeps the first tap and drops others within 500 ms, so a quick double tap
        // submits once.
        com.jakewharton.rxbinding.view.RxView.clicks(oprateText).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // The keyboard is hidden before validation, so the toasts are not covered.
                    KeyboardUtils2.hideSoftInput(SendViewPointActivity.this);
                    putViewPoint();
                });

    }
}
