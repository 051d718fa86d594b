/*
 * Shows one question passed in through the intent and lets the user either answer it or, when not
 * a teacher, add a same-question vote. onCreate fixes the order: views are bound, initData reads
 * the QuestioningModel and hands it to the presenter, initView reads from both, and then the
 * toolbar and click handlers are wired. Both network actions subscribe on the io scheduler, show a
 * loading alert and deliver results on the main thread. On completion they change the same model
 * object in place and post it on RxBus as SUCCED_QUESION, so subscribers receive the updated
 * counts.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.RxBus;
import com.selberix.helper.BusEvent;
import com.selberix.model.GreetModel;
import com.selberix.model.QuestioningModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.EmojiUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NoScrollListView;
import com.selberix.view.SurpriseDialog;
import com.selberix.viewmodel.QuestionAnswerPresenter;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionDetailsActivity extends BaseActivity {
    @BindView(R.id.civ_header)
    CircleImageView mCivHeader;
    @BindView(R.id.tv_teacher)
    TextView mTvTeacher;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_notice_content)
    TextView mTvNoticeContent;
    @BindView(R.id.nsgv_notice_imag)
    NoScrollGridView mNsgvNoticeImag;
    @BindView(R.id.tv_coment_count)
    TextView mTvComentCount;
    @BindView(R.id.noRecyclerview)
    NoScrollListView mNoRecyclerview;
    @BindView(R.id.tv_notice_replicontent)
    TextView mTvNoticeReplicontent;
    @BindView(R.id.iv_question_botonright)
    ImageView mIvQuestionBotonright;
    @BindView(R.id.tv_comment_focus)
    TextView mTvCommentFocus;
    @BindView(R.id.ll_oprate)
    LinearLayout mLlOprate;
    @BindView(R.id.bottom_line)
    TextView mBottomLine;
    @BindView(R.id.tv_quit)
    TextView mTvQuit;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.tv_reply_counts)
    TextView mTvReplyCounts;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    /**
     * Question shown on this screen, taken from the intent. A successful answer or same-question
     * vote changes it in place before it is posted on the bus.
     */
    QuestioningModel newModel;
    /**
     * Presenter that holds the current question, performs the answer and same-question requests,
     * keeps the greeting result and reports whether the user is a teacher.
     */
    QuestionAnswerPresenter mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quesiondetail);
        ButterKnife.bind(this);
        // initData must run before initView, because initView dereferences newModel and asks
        // mViewModel for the role.
        initData();
        initView();
        initToolBar();
        initEvent();
    }
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("问题详情");
        toorbar_back.setVisibility(View.VISIBLE);
        // throttleFirst lets the first click through and drops any others for 500 ms, so a double
        // tap on back calls finish once.
        RxView.clicks(toorbar_back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> finish());
    }

    private void initData() {
        mViewModel=new QuestionAnswerPresenter();
        // The caller must put a QuestioningModel under this key, because initView reads its fields
        // without a null check.
        newModel= (QuestioningModel) getIntent().getSerializableExtra("QuestioningModel");
        mViewModel.setCurrentQuestion(newModel);

    }

    private void initEvent() {
        // Tapping the prompt opens the input bar, shows the soft keyboard for the edit field and
        // moves focus there.
        RxView.clicks(mTvCommentFocus)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(v->{
                    mLlComment.setVisibility(View.VISIBLE);
                    KeyboardUtils2.showKeyboard(this,mEtComment);
                    mEtComment.requestFocus();
                });
        // Cancel hides the keyboard and the input bar but leaves the typed text in mEtComment for
        // the next opening.
        RxView.clicks(mTvQuit)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(v->{
                  KeyboardUtils2.hideKeyboard(this);
                    mLlComment.setVisibility(View.GONE);
                });
        RxView.clicks(mTvSend)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // The input bar closes and the operation row returns before validation, so
                    // both happen even when the text is then rejected.
                    mLlOprate.setVisibility(View.VISIBLE);
                    mLlComment.setVisibility(View.GONE);
                    // trim() makes whitespace-only input count as empty; for example, three spaces
                    // become an empty string and trigger the empty-content toast.
                    String replyContent = mEtComment.getText().toString().trim();
                    if (TextUtils.isEmpty(replyContent)) {
                        ToastUtil.showToast("评论内容不能为空~");
                        return;
                    }

                    // Text containing emoji is rejected and the field is cleared, so the user must
                    // retype; only text that passes both checks reaches the request.
                    if (EmojiUtils.containsEmoji(replyContent)) {
                        ToastUtil.showToast("暂时不支持发表情~");
                        mEtComment.setText("");
                        return;
                    }
                    // doOnSubscribe sits below subscribeOn, so the loading alert is shown on the
                    // calling main thread before the io work starts. Each emitted item dismisses
                    // the alert, and an error replaces it with the error message.
                    mViewModel.answerQuestion(newModel, replyContent)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io()
                            ).doOnSubscribe(
                            () -> showLoading("正在提交数据..."))
                            .subscribe(o -> {
                                        dismissAlert();
                                    },
                                    e -> showErrorAlert(e.getMessage()), () -> {
                                        // The greeting comes from the presenter, not from the
                                        // emitted items, and is logged as JSON before use.
                                        GreetModel newMode = mViewModel.getGreetModel();
                                        DebugLog.logError("回答问题: "+new Gson().toJson(newMode));
                                        // The local model is marked answered and its answer count
                                        // is raised by one (for example, 3 becomes 4) before it is
                                        // posted, so listeners see the new values.
                                        newModel.setIsanswered(1);
                                        int i = newModel.getAnswercounts() + 1;
                                        newModel.setAnswercounts(i);
                                        RxBus.getInstance().post(new BusEvent(BusEvent.EventType.SUCCED_QUESION,newModel));
                                     // An ispopup value of 1 shows the greeting dialog and defers
                                     // finishing to its dismissal. A null greeting or any other
                                     // value gives a short toast and finishes after 500 ms.
                                     if(newMode!=null&&newMode.getIspopup()==1){
                                            if (newMode != null && newMode.getIspopup() == 1) {
                                                String teacherGreet = newMode.getGreeting();
                                                String partentGreet = newMode.getJuniorgreeting();
                                                // The dialog is built from the teacher greeting and
                                                // the junior greeting in the response.
                                                SurpriseDialog dialog = new SurpriseDialog.SurpriseBuilder(this, teacherGreet, partentGreet).create();
                                                dialog.setDismissListener(new SurpriseDialog.DismissListener() {
                                                    @Override
                                                    public void onDismiss() {
                                                        //这里面展示的是回复问题之后要干的事情
                                                        RxBus.getInstance().post(new BusEvent(BusEvent.EventType.QuestionDismiss, null));
                                                        // Finishing is delayed by 500 ms on the app handler
                                                        // after the QuestionDismiss event is posted.
                                                        AppResourceUtils.getHandler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                finish();
                                                            }
                                                        }, 500);
                                                    }
                                                });
                                                dialog.show();
                                            }
                                        }
                                        else {
                                            ToastUtil.showToast("回复成功!");

                                            AppResourceUtils.getHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 500);
                                        }
                                    });
                });

        // Every text change writes the current length to mTvReplyCounts; for example, "hello"
        // shows 5. The length is measured on the untrimmed text, so spaces count, and this
        // subscription is not throttled.
        RxTextView.textChangeEvents(mEtComment).subscribe(textChangeEvent->{
            int length =textChangeEvent.text().toString().length();
            mTvReplyCounts.setText(""+length);
        });

    }

    private void initView() {
        // Cleared here, but initEvent later subscribes to text change events, which emit the
        // current text at once, so the label then shows 0.
        mTvReplyCounts.setText("");
        mTvCommentFocus.setText("我来答");
        mTvNoticeReplicontent.setVisibility(View.GONE);
        String askername = newModel.getAskername();
        String askeravatarurl = newModel.getAskeravatarurl();
        String date = newModel.getDate();
        String questioncontent=newModel.getQuestioncontent();
        String name = StringUtils2.formatName(askername);
        mTvTeacher.setText(name);
        // Only a non-empty URL starting with http is loaded remotely. Anything else, including
        // null, falls back to the bundled default header image.
        if (!TextUtils.isEmpty(askeravatarurl)&&askeravatarurl.startsWith("http")) {
            ImageLoader.displaySmallImage(askeravatarurl, mCivHeader);
        } else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header, mCivHeader);
        }
        mTvDate.setText(date);
        mTvNoticeContent.setText(questioncontent);
        // The bottom-right image depends on the role: teachers get one drawable and answer on tap,
        // while everyone else gets another drawable and sends a same-question vote.
        if(mViewModel.isTeacher()){
            mIvQuestionBotonright.setImageResource(R.drawable.select_teacher_iv);
        }else {
            mIvQuestionBotonright.setImageResource(R.drawable.select_aprent_iv);
        }
        RxView.clicks( mIvQuestionBotonright)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(v->{
             // The role is checked again at click time rather than captured, so the click follows
             // whatever the presenter reports then.
             if(mViewModel.isTeacher()){
                 //直接进行回答
                 mLlComment.setVisibility(View.VISIBLE);
                 KeyboardUtils2.showKeyboard(this,mEtComment);
                 mEtComment.requestFocus();
             }else {
                 asksamequestion();
             }

                });


    }

    /**
     * Sends a same-question vote through the presenter. A null observable means nothing is sent
     * and no loading alert appears. On completion it shows a toast, raises the local also-count by
     * one (for example, 7 becomes 8) and posts the model on the bus.
     */
    private void asksamequestion() {
        Observable<?> observable = mViewModel.askSameQuestion();
        if (observable == null) return;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()
                ).doOnSubscribe(
                () -> showLoading("正在提交数据..."))
                .subscribe(
                        (o) -> {
                            dismissAlert();
                        },
                        (e) -> showErrorAlert(e.getMessage()), () -> {
                            ToastUtil.showToast("同问+1");
                          // The null check guards only the count update and the bus post; the
                          // toast above is shown either way.
                          if(newModel!=null){
                              int alsocounts = newModel.getAlsocounts();
                              newModel.setAlsocounts(alsocounts+1);
                              int count = newModel.getAlsocounts();
                              RxBus.getInstance().post(new BusEvent(BusEvent.EventType.SUCCED_QUESION,newModel));
                          }

                        });

    }
}
