/*
 * Shows one random question at a time in two mirrored panels, a front set of views and a matching
 * set whose names end in "back". Each load slides one panel in and the other out, then fills both
 * panels the same way. Every action is bound on both panels with throttled clicks, so whichever
 * panel is visible behaves the same. Actions include asking a new question, also asking or
 * answering, opening the detail screen and changing the question. The presenter holds the current
 * question. questionInfo keeps its details so submitAlsoAsk can raise the shown count without
 * reloading, and the teacher role turns the also-ask action into opening the detail screen.
 */
package com.selberix.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.QuesionAskActivity;
import com.selberix.activity.QuestionDetailActivity;
import com.selberix.viewmodel.RandomQuestionPresenter;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.BusEvent;
import com.selberix.model.QuesRandomModel;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DateUtils;
import com.selberix.utils.ToastUtil;
import com.selberix.utils.AppResourceUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import com.jakewharton.rxbinding.view.RxView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionQuesioningFragment extends QuesionBaseFragment{

    @BindView(R.id.mIvQusioningHeader)
    CircleImageView  mIvQusioningHeader;
    @BindView(R.id.mIvQusioningHeaderback)
    CircleImageView  mIvQusioningHeaderback;
    @BindView(R.id.mTvQuesioningContent)
    TextView mTvQuesioningContent;
    @BindView(R.id.mTvQuesioningContentback)
    TextView mTvQuesioningContentback;
    @BindView(R.id.mTvQuestioning1)
    TextView mTvQuestioning1;
    @BindView(R.id.mTvQuestioning1back)
    TextView mTvQuestioning1back;
    @BindView(R.id.mTvQuestioning2)
    TextView mTvQuestioning2;
    @BindView(R.id.mTvQuestioning2back)
    TextView mTvQuestioning2back;

    @BindView(R.id.mTvQuesionData)
    TextView mTvQuesionData;       // 时间
    @BindView(R.id.mTvQuesionName)
    TextView mTvQuesionName;
    @BindView(R.id.mTvQuesionAlso)
    TextView mTvQuesionAlso;
    @BindView(R.id.mTvQuesionAsk)
    TextView mTvQuesionAsk;
    @BindView(R.id.mTvQuesionChange)
    TextView mTvQuesionChange;

    @BindView(R.id.mTvQuesionDataback)
    TextView mTvQuesionDataback;
    @BindView(R.id.mTvQuesionNameback)
    TextView mTvQuesionNameback;
    @BindView(R.id.mTvQuesionAlsoback)
    TextView mTvQuesionAlsoback;
    @BindView(R.id.mTvQuesionAskback)
    TextView mTvQuesionAskback;
    @BindView(R.id.mTvQuesionChangeback)
    TextView mTvQuesionChangeback;

    @BindView(R.id.mFlContainer)
    FrameLayout mFlContainer;
    @BindView(R.id.mLlMainpartQuestion)
    LinearLayout mLlMainpartQuestion;
    @BindView(R.id.mLlQuesionInto)
    LinearLayout mLlQuesionInto;
    @BindView(R.id.mLlMainpartQuestionback)
    LinearLayout mLlMainpartQuestionback;

    @BindView(R.id.mLlQuesionIntoback)
    LinearLayout mLlQuesionIntoback;

    RandomQuestionPresenter dataRepository;

    /**
     * Its parity picks which panel slides in on the next load.
     */
    private int flipCount = 0;
    /**
     * Holds the latest load only, and onDestroyView unsubscribes it.
     */
    private Subscription loadSubscription;
    String questionId;
    /**
     * Set on each completed load, and read by submitAlsoAsk to bump the count shown.
     */
    QuesRandomModel.QuestioninfoBean questionInfo;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_quesioning, container, false);
        // The presenter is created here, so it exists before onActivityCreated sets the labels and
        // bindings that query it.
        dataRepository = new RandomQuestionPresenter();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAnswerButton();
        bindClickEvents();
        // With the bus subscribed, a QuestionDismiss event triggers a fresh random load through
        // busEventHandler.
        subscribeRxBus();
        loadRandomQuestion();
    }

    @Override
    public void onDestroyView() {
        if(loadSubscription != null){
            loadSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        if(event.getType() == BusEvent.EventType.QuestionDismiss){
            loadRandomQuestion();
        }
    }

    /**
     * Labels and icons are set once from the role, while the click handlers check isTeacher()
     * again on each click.
     */
    private void initAnswerButton(){
        // 把同问 ⇒ 我来答
        if(dataRepository.isTeacher()){
            setAlsoIcon(R.drawable.click_rgchange_quesion_i_answer);
            mTvQuesionAlsoback.setText("我来答");
            mTvQuesionAlso.setText("我来答");
        }else{
            setAlsoIcon(R.drawable.click_rgchange_quesion_also);
            mTvQuesionAlso.setText("同问");
            mTvQuesionAlsoback.setText("同问");
        }
    }

    private void  setAlsoIcon(int id){
        Drawable drawable = AppResourceUtils.getDrawable2(id);
        // setCompoundDrawables draws nothing unless bounds are set, so they are set from the
        // intrinsic width and minimum height. The same Drawable instance is shared by both panels.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        mTvQuesionAlso.setCompoundDrawables(null,drawable, null, null);
        mTvQuesionAlsoback.setCompoundDrawables(null,drawable, null, null);
    }

    private void bindClickEvents(){
        // throttleFirst passes only the first click in each 1000 ms window; clicks at 0, 400 and
        // 1100 ms fire at 0 and 1100. The returned subscriptions are not kept.
        RxView.clicks(mTvQuesionAlso).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((Void aVoid)->{
            DebugLog.logError("mTvQuesionAlso");
            if(dataRepository.isTeacher()){
                openQuestionDetail();
            }else{
                submitAlsoAsk();
            }
        });

        RxView.clicks(mTvQuesionAlsoback).throttleFirst(1000L,TimeUnit.MILLISECONDS).subscribe((Void aVoid)->{
            if(dataRepository.isTeacher()){
                openQuestionDetail();
            }else{
                submitAlsoAsk();
            }
        });


        RxView.clicks(mTvQuesionAsk).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe((Void aVoid)->{
            DebugLog.logError("mTvQuesionAsk");
            startActivity(new Intent(this.getActivity(), QuesionAskActivity.class));
        });

        RxView.clicks(mTvQuesionAskback).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe((Void aVoid)->{
            DebugLog.logError("mTvQuesionAskback");
            startActivity(new Intent(this.getActivity(), QuesionAskActivity.class));
        });


        RxView.clicks(mTvQuesionChange).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe((Void aVoid)->{
            loadRandomQuestion();
        });

        RxView.clicks(mTvQuesionChangeback).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe((Void aVoid)->{
            DebugLog.logError("mTvQuesionChangeback");
            loadRandomQuestion();
        });

        // Does the same as openQuestionDetail but inline, and does nothing until a question has
        // loaded.
        RxView.clicks(mLlQuesionInto).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe((Void aVoid)->{
            DebugLog.logError("mLlQuesionInto");
            QuesRandomModel model = dataRepository.getCurrentRandomQuestion();
            if(model == null){
                return;
            }
            Intent intent = new Intent(this.getActivity(), QuestionDetailActivity.class);
            intent.putExtra("mQuesRandomModel",model);
            startActivity(intent);
        });

        RxView.clicks(mLlQuesionIntoback).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe((Void aVoid)->{
            openQuestionDetail();
        });

    }

    private void openQuestionDetail(){
        QuesRandomModel model = dataRepository.getCurrentRandomQuestion();
        if(model != null){
            Intent intent = new Intent(this.getActivity(), QuestionDetailActivity.class);
            intent.putExtra("mQuesRandomModel",model);
            startActivity(intent);
        }
    }

    private void submitAlsoAsk(){
        // A null observable sends no request and shows no loading dialog.
        Observable<Object> mObserverbale = dataRepository.askSameQuestion();
        if(mObserverbale == null){
            return;
        }

        mObserverbale.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(()->{
                    // The loading dialog appears on subscribe and is dismissed in onNext.
                    showLoading("正在提交数据...");
                })
                .subscribe(result->{
                            dismissLoading();
                        },
                        throwable->{
                            showSuccessAlert(throwable.getMessage());
                        },
                        ()->{
                            ToastUtil.showToast("同问+1");
                            // The count is raised locally instead of reloading, so 4 becomes 5,
                            // and only the first count line on both panels is rewritten.
                            if(questionInfo != null){
                                int alsoCounts = questionInfo.getAlsocounts();
                                questionInfo.setAlsocounts(alsoCounts+1);

                                alsoCounts = questionInfo.getAlsocounts();
                                // The color value is put into an HTML font tag, and Html.fromHtml
                                // turns it into styled text.
                                String format = "共<font color=" + AppResourceUtils.getColor2(R.color.green) + ">" +
                                        alsoCounts + "</font>"
                                        + "位家长也想问这个问题";
                                mTvQuestioning1.setText(Html.fromHtml(format));
                                mTvQuestioning1back.setText(Html.fromHtml(format));
                            }
                        }
                );
    }


    private void setQuestionContent(String content){
        mTvQuesioningContent.setText(buildContentSpan(content));
        // Each panel gets its own SpannableString, built by a separate call.
        mTvQuesioningContentback.setText(buildContentSpan(content));
    }


    /**
     * Builds two HTML lines; for counts 3 and 2, the 3 is colored green in the first line and the
     * 2 red in the second, and both panels get both lines.
     */
    private void setCounts(int alsoCounts,int answerCounts){
        String format1 = "共<font color=" + AppResourceUtils.getColor2(R.color.green) + ">" +
                alsoCounts + "</font>"
                + "位家长也想问这个问题";
        mTvQuestioning1.setText(Html.fromHtml(format1));
        mTvQuestioning1back.setText(Html.fromHtml(format1));

        String format2 = "已有<font color=" + AppResourceUtils.getColor2(R.color.red) + ">" +
                answerCounts + "</font>"
                + "位老师回答";
        mTvQuestioning2.setText(Html.fromHtml(format2));
        mTvQuestioning2back.setText(Html.fromHtml(format2));
    }


    /**
     * Prefixes "x " and covers index 0 to 1 with an icon span, so "Why?" becomes "x Why?" with the
     * x drawn as the icon and a space before the text. EXCLUSIVE_EXCLUSIVE keeps text inserted at
     * either edge out of the span.
     */
    private CharSequence buildContentSpan(CharSequence content) {
        String mQuestionStr = "x " + content;
        SpannableString mSpannable = new SpannableString(mQuestionStr);
        Drawable mQuestionIcon = this.getResources().getDrawable(R.mipmap.ic_quesioning_content);
        // ImageSpan draws nothing unless bounds are set, so the icon is given its intrinsic size.
        mQuestionIcon.setBounds(0, 0, mQuestionIcon.getIntrinsicWidth(), mQuestionIcon.getIntrinsicHeight());
        ImageSpan iconSpan = new ImageSpan(mQuestionIcon, ImageSpan.ALIGN_BASELINE);
        mSpannable.setSpan(iconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannable;
    }

    private void loadRandomQuestion() {
        // alternate which of the two panels slides in
        if(flipCount%2==0){
            // With flipCount 0 the front panel comes in, with 1 the back one, and so on. The
            // animation starts before the data arrives, so the incoming panel shows its old
            // content until completion fills both panels.
            slideIn(mLlMainpartQuestion);
            slideOut(mLlMainpartQuestionback);
        }
        else{
            slideIn(mLlMainpartQuestionback);
            slideOut(mLlMainpartQuestion);
        }
        flipCount++;
        // questionId is passed as it stands. Each call replaces loadSubscription, so onDestroyView
        // cancels only the most recent load.
        loadSubscription = dataRepository.loadRandomQuestion(questionId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(()->{

                })
                .subscribe(result->{

                },throwable->{
                    DebugLog.logError("随机数据: "+throwable.getMessage());
                    showSuccessAlert(throwable.getMessage());
                },()-> {
                            dismissLoading();
                            QuesRandomModel model = dataRepository.getCurrentRandomQuestion();
                            // model.getAuthorinfo() is called without a null check on model.
                            QuesRandomModel.AuthorinfoBean authorinfo = model.getAuthorinfo();
                            questionInfo = model.getQuestioninfo();
                            if(authorinfo!= null){
                                String authorname = authorinfo.getAuthorname();
                                String avatarurl = authorinfo.getAvatarurl();
                                authorname = StringUtils2.formatDisplayName(authorname);
                                mTvQuesionName.setText(authorname);
                                mTvQuesionNameback.setText(authorname);
                                // Only URLs starting with "http" load remotely, which also covers
                                // "https"; empty or other values show the bundled default header.
                                if(!TextUtils.isEmpty(avatarurl) && avatarurl.startsWith("http")){
                                    ImageLoader.displaySmallImage(avatarurl, mIvQusioningHeader);
                                    ImageLoader.displaySmallImage(avatarurl, mIvQusioningHeaderback);
                                }
                                else{
                                    ImageLoader.displayResourceImage(R.mipmap.ic_header, mIvQusioningHeader);
                                    ImageLoader.displayResourceImage(R.mipmap.ic_header, mIvQusioningHeaderback);
                                }
                            }
                            if(questionInfo != null){
                                String date = questionInfo.getDate();
                                String questionContent = questionInfo.getQuestioncontent();
                                int alsoCounts = questionInfo.getAlsocounts();
                                int answerCounts = questionInfo.getAnswercounts();
                                DebugLog.logError("换一个: "+new Gson().toJson(questionInfo));
                                setQuestionContent(questionContent);
                                setCounts(alsoCounts,answerCounts);

                                // The date string and the pattern "yyyy-MM-dd HH:mm:ss" go to
                                // DateUtils, and the formatted result goes to both panels.
                                String dateFormat = DateUtils.formatSmartDateTime(date,"yyyy-MM-dd HH:mm:ss");
                                mTvQuesionData.setText(dateFormat);
                                mTvQuesionDataback.setText(dateFormat);
                            }
                        }
                );
    }

    /**
     * Fades 0 to 1 while sliding from the container's width minus the view's left edge to 0 over
     * 4000 ms; with a 1080 px container and left 0 it starts 1080 px to the right. Before the
     * first layout pass both values are 0, so the view only fades.
     */
    private void slideIn(View layout){
        ObjectAnimator alpha = ObjectAnimator.ofFloat(layout, "alpha",
                new float[]{0f, 1f});
        ObjectAnimator translationX = ObjectAnimator.ofFloat(layout, "translationX",
                new float[]{mFlContainer.getWidth()-layout.getLeft(), 0f});

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(4000L);
        animSet.playTogether(alpha, translationX);
        animSet.start();
    }

    /**
     * Mirrors slideIn: it fades 1 to 0 while moving left by the container's width minus the view's
     * left edge, over the same 4000 ms, so both panels move together.
     */
    private void slideOut(View layout){

        ObjectAnimator alpha = ObjectAnimator.ofFloat(layout, "alpha",
                new float[]{1f, 0f});
        ObjectAnimator translationX = ObjectAnimator.ofFloat(layout, "translationX",
                new float[]{0f,-(mFlContainer.getWidth()-layout.getLeft())});
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(4000L);
        animSet.playTogether(alpha, translationX);
        animSet.start();
    }

}
