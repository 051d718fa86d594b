/*
 * Shows a randomly drawn question, with its author name, avatar, date and content, taken from the
 * serializable "mQuesRandomModel" extra, and lets the user answer it. Tapping the answer prompt
 * opens the comment bar and keyboard, quit closes them, and send checks the text before calling
 * answerRandomQuestion. After completion, the presenter's GreetModel decides the ending. If
 * ispopup is 1, a SurpriseDialog is shown; dismissing it posts QuestionDismiss on the RxBus and
 * closes the screen after 500 ms. Otherwise a toast is shown and the screen closes after 2000 ms.
 * initData runs before initView because initView reads the model.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.QuestionBaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.RxBus;
import com.selberix.model.GreetModel;
import com.selberix.model.QuesRandomModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.EmojiUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NoScrollListView;
import com.selberix.view.SurpriseDialog;
import com.selberix.viewmodel.QuestionAnswerPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 随机抽取的问题的详情
 */
public class QuestionDetailActivity extends QuestionBaseActivity {


    @BindView(R.id.civ_header)
    CircleImageView mCivHeader;
    @BindView(R.id.tv_teacher)
    TextView mTvTeacher;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_notice_content)
    TextView mTvNoticeContent;
    @BindView(R.id.bottom_line)
    TextView mBottomLine;
    @BindView(R.id.nsgv_notice_imag)
    NoScrollGridView mNsgvNoticeImag;
    @BindView(R.id.tv_comment_focus)
    TextView mTvCommentFocus;
    @BindView(R.id.noRecyclerview)
    NoScrollListView mNoRecyclerview;
    @BindView(R.id.tv_notice_replicontent)
    TextView mTvNoticeReplicontent;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.tv_quit)
    TextView mTvQuit;
    @BindView(R.id.tv_reply_counts)
    TextView mTvReplyCounts;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.ll_oprate)
    LinearLayout mLlOprate;
    @BindView(R.id.tv_coment_count)
    TextView mTvComentCount;

    /**
     * Must be present with author and question info, because initView dereferences both without
     * null checks.
     */
    QuesRandomModel mQuesRandomModel;

    QuestionAnswerPresenter mViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quesiondetail);
        ButterKnife.bind(this);
        initData();
        initView();
        initToolBar();
        initEvent();


    }

    private void initToolBar() {
        //初始化toolbar
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("问题详情");

        toorbar_back.setVisibility(View.VISIBLE);

        RxView.clicks(toorbar_back).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
            finish();
        });


    }

    private void initData() {
        mViewModel = new QuestionAnswerPresenter();

        // The question arrives serialized in the intent under the key "mQuesRandomModel".
        mQuesRandomModel = (QuesRandomModel) getIntent().getSerializableExtra("mQuesRandomModel");

    }


    private void initEvent() {

        //点击评论
        RxView.clicks(mTvCommentFocus).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
            mLlComment.setVisibility(View.VISIBLE);
            KeyboardUtils2.showSoftInput(this, mEtComment);
            mEtComment.requestFocus();
        });

        //退出
        RxView.clicks(mTvQuit).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
            KeyboardUtils2.hideSoftInput(this);
            mLlComment.setVisibility(View.GONE);
        });

        //发送
        RxView.clicks(mTvSend).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
            // The layout is swapped back before validation, so the comment bar closes even when
            // the input is then rejected.
            mLlOprate.setVisibility(View.VISIBLE);
            mLlComment.setVisibility(View.GONE);

            String reply = mEtComment.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces counts as empty.
            if (TextUtils.isEmpty(reply)) {
                ToastUtil.showToast("评论内容不能为空~");
                return;
            }
            // Input containing emoji is rejected and the box is cleared, so the user has to type
            // the reply again.
            if (EmojiUtils.containsEmoji(reply)) {
                ToastUtil.showToast("暂时不支持发表情~");
                mEtComment.setText("");
                return;
            }

            // Submits the answer on the io scheduler with a loading alert. Each result dismisses
            // the alert, an error shows the throwable's message, and the ending is chosen on
            // completion.
            mViewModel.answerRandomQuestion(mQuesRandomModel, reply).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> {
                        showLoading("正在提交数据...");
                    })
                    .subscribe(result -> {
                        dismissAlert();
                    }, throwable -> {
                        showErrorAlert(throwable.getMessage());

                    }, () -> {

                        // A null GreetModel, or an ispopup value other than 1, takes the plain
                        // toast-and-close branch.
                        GreetModel greetModel = mViewModel.getGreetModel();
                        if (greetModel != null && greetModel.getIspopup() == 1) {
                            if (greetModel != null && greetModel.getIspopup() == 1) {
                                String greeting = greetModel.getGreeting();
                                String juniorgreeting = greetModel.getJuniorgreeting();

                                SurpriseDialog create = new SurpriseDialog.SurpriseBuilder(this, greeting, juniorgreeting).create();
                                create.setDismissListener(new SurpriseDialog.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // The event is posted before the delayed close, so bus
                                        // subscribers hear about the dismissal while this screen
                                        // is still open.
                                        RxBus.getInstance().post(new BusEvent(BusEvent.EventType.QuestionDismiss, null));
                                        AppResourceUtils.getHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismissAlert();
                                                finish();
                                            }
                                        }, 500);

                                    }
                                });
                                create.show();
                            }
                        } else {
                            ToastUtil.showToast("回复成功!");
                            AppResourceUtils.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissAlert();
                                    finish();
                                }
                            }, 2000);
                        }

                    });

        });


        //监听评论内容
        RxTextView.textChangeEvents(mEtComment)
                .subscribe(textViewBeforeTextChangeEvent -> {
                    // Shows the live character count; for example, typing "你好" displays 2.
                    int length = textViewBeforeTextChangeEvent.text().toString().length();
                    mTvReplyCounts.setText(length + "");
                });
    }

    private void initView() {
        // Clears the counter and hides the reply-content text before the question fields are
        // filled.
        mTvReplyCounts.setText("");
        mTvCommentFocus.setText("我来答");
        mTvNoticeReplicontent.setVisibility(View.GONE);

        QuesRandomModel.AuthorinfoBean authorinfo = mQuesRandomModel.getAuthorinfo();
        String teahcerName = authorinfo.getAuthorname();
        String headerUrl = authorinfo.getAvatarurl();
        QuesRandomModel.QuestioninfoBean questioninfo = mQuesRandomModel.getQuestioninfo();
        String date = questioninfo.getDate();
        String question = questioninfo.getQuestioncontent();
        String teacher = StringUtils2.formatName(teahcerName);

        mTvTeacher.setText(teacher);
        // Only a non-empty URL starting with "http" (which also covers https) is loaded. An empty
        // or relative path such as "/a.png" falls back to the bundled default avatar.
        if (!TextUtils.isEmpty(headerUrl) && headerUrl.startsWith("http")) {
            ImageLoader.displaySmallImage(headerUrl, mCivHeader);
        } else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header, mCivHeader);
        }
        mTvDate.setText(date);
        mTvNoticeContent.setText(question);
    }
}
