/*
 * Shows a share page where the user can send an invitation text and link through a share SDK, or
 * open the link in a browser. onCreate sets up the SDK and creates the view model. initView then
 * binds the views, builds the page text with either the teacher or the non-teacher helper, and
 * wires the click streams. initToolBar sets up the back button. Every share handler writes into
 * the single jxbShareSDKBean field before passing it to ShareHelper2.share, so values set by one
 * click stay on the bean for the next.
 */
package com.selberix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ShareHelper2;
import com.selberix.utils.DebugLog;
import com.selberix.viewmodel.ChildInfoViewModel;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ClassCircleShareActivity extends BaseActivity {
    @BindView(R.id.tv_share_contant)
    TextView tvShareContant;
    @BindView(R.id.tv_qq_share)
    TextView tvQqShare;
    @BindView(R.id.tv_weixin_share)
    TextView tvWeixinShare;
    @BindView(R.id.tv_message_share)
    TextView tvMessageShare;
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;
    @BindView(R.id.tv_share_context0)
    TextView tvShareContent;
    JXBShareSDKBean jxbShareSDKBean = new JXBShareSDKBean();
    ChildInfoViewModel viewModel;
    /**
     * Page text followed by the resource URL, set once in initView. The message handler always
     * sends it as the share body, and the other two handlers send it only for non-teachers.
     */
    String content;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is set up before any click handler can call ShareHelper2.share.
        ShareHelper2.initShareSdk(this);
        // Must be created before initView, which reads the user id, child id, child name and login
        // code from it.
        viewModel = new ChildInfoViewModel();
        initView();
        initToolBar();
    }

    private void initView() {
        setContentView(R.layout.activity_class_circle_share);
        ButterKnife.bind(this);
        // Defaults to false when the launching intent lacks the extra, which selects the
        // non-teacher text.
        boolean isTeacher = getIntent().getBooleanExtra("isTeacher",false);
        tvShareTitle.setText("分享下面信息给好友");
        // Shows the resource URL as an HTML anchor whose text and href are the same string; taps
        // on this view are handled by the click subscription further down.
        tvShareContent.setText(Html.fromHtml("<a href=\"" + this.getResources().getString(R.string.url) + "\">" + this.getResources().getString(R.string.url) + "</a>"));
        if(isTeacher){
            content = setTeacherContent();
        }else{
            content = setisNotTeacherContent();
        }
        // Share page address built from the current user id and child id. It is final so the
        // anonymous handlers can capture it.
        final  String shareUrl="http://api.school.example/api/v1/common/"+viewModel.getCurrentUserId()+"/"+viewModel.getChildId()+"/share.html";
        DebugLog.logError(shareUrl);
        // Each tap starts a share, because this stream is not throttled.
        RxView.clicks(tvQqShare).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                jxbShareSDKBean.setSiteUrl(shareUrl);
                jxbShareSDKBean.setTitle("我在使用家校宝,跟我一起使用吧!");
                // Teachers get a fixed invitation sentence instead of the page text held in
                // content.
                if(isTeacher){
                    jxbShareSDKBean.setContentStr("我在使用家校宝来发送通知、作业及学生表现,真的非常好用哦!快来跟我一起关注孩子们成长吧!");
                }else {
                    jxbShareSDKBean.setContentStr(content);
                }
                jxbShareSDKBean.setImgUrl("http://api.school.example/api/stylesheets/img/logo.png");
                ShareHelper2.share(ClassCircleShareActivity.this, "QQ", jxbShareSDKBean);
            }
        });
        // throttleFirst passes the first tap and drops further taps for the next 500 ms, so a
        // quick double tap shares once.
        RxView.clicks(tvWeixinShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                jxbShareSDKBean.setSiteUrl(shareUrl);
                jxbShareSDKBean.setTitle("我在使用家校宝,跟我一起使用吧!");
                if(isTeacher){
                    jxbShareSDKBean.setContentStr("我在使用家校宝来发送通知、作业及学生表现,真的非常好用哦!快来跟我一起关注孩子们成长吧!");
                }else {
                    jxbShareSDKBean.setContentStr(content);
                }

                jxbShareSDKBean.setImgUrl("http://api.school.example/api/stylesheets/img/logo.png");
                ShareHelper2.share(ClassCircleShareActivity.this, "Wechat", jxbShareSDKBean);
            }
        });

        // Sends the content text under a different title. No site URL is set here, so the bean
        // keeps any URL set by an earlier share.
        RxView.clicks(tvMessageShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                jxbShareSDKBean.setTitle("好消息~家校宝升级啦!");
                jxbShareSDKBean.setContentStr(content);
                jxbShareSDKBean.setImgUrl("http://api.school.example/api/stylesheets/img/logo.png");
                ShareHelper2.share(ClassCircleShareActivity.this, "ShortMessage", jxbShareSDKBean);
            }
        });
        // Opens the resource URL with ACTION_VIEW; startActivity throws if no installed app
        // handles that intent.
        RxView.clicks(tvShareContent).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String url = ClassCircleShareActivity.this.getResources().getString(R.string.url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the non-teacher text from the teachercontent array. Part 0 loses its last character
     * and gains the child's name and an opening bracket, so "abcX" becomes "abc" + name + "(".
     * Part 1 is replaced by a label plus the login code. The parts are coloured into
     * tvShareContant, and their plain concatenation plus the resource URL is returned.
     */
    private String setisNotTeacherContent() {
        String[] content = this.getResources().getStringArray(R.array.teachercontent);
        String studentNo=viewModel.getLoginCode();
        content[0] = content[0].substring(0,content[0].length()-1)+viewModel.getChildName()+"(";
        content[1] = "绑定码："+studentNo;
        String[] teachercolors = this.getResources().getStringArray(R.array.teachercolors);
        String teacherTitle = setTextTitle(this.tvShareContant, content, teachercolors);
        String urlStr = this.getResources().getString(R.string.url);
        return teacherTitle + urlStr;
    }

    /**
     * Shows the isnoteacher string unchanged and returns it with the resource URL appended.
     */
    private String setTeacherContent() {
        String teacherTitle = this.getResources().getString(R.string.isnoteacher);
        tvShareContant.setText(teacherTitle);
        String urlStr = this.getResources().getString(R.string.url);
        return teacherTitle + urlStr;
    }

    // Joins the parts and colours each one with its "r,g,b" entry from textcolors
    private String setTextTitle(TextView tvTitle, String[] content, String[] textcolors) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < content.length; i++) {
            builder.append(content[i]);
        }
        SpannableStringBuilder builderTitle = new SpannableStringBuilder(builder.toString());
        int indexs = 0;
        for (int i = 0; i < content.length; i++) {
            // textcolors needs at least as many entries as content, each holding three
            // comma-separated integers; otherwise the indexing or Integer.parseInt throws.
            String[] textcolor = textcolors[i].split(",");
            int red = Integer.parseInt(textcolor[0]);
            int green = Integer.parseInt(textcolor[1]);
            int blue = Integer.parseInt(textcolor[2]);
            int color = Color.rgb(red, green, blue);
            int len = content[i].length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // Spans sit end to end. For parts "ab" and "cde", the first span covers [0,2) and the
            // second covers [2,5), since indexs advances by each part's length. With
            // EXCLUSIVE_INCLUSIVE, text inserted at a span's end takes that span's colour.
            builderTitle.setSpan(colorSpan, indexs, indexs + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            indexs += len;
        }
        tvTitle.setText(builderTitle);
        // Returns the plain joined text without spans, for use in the share body.
        return builder.toString();
    }

    private void initToolBar() {
        this.toolbarTitle.setVisibility(View.VISIBLE);
        this.toolbarTitle.setText(R.string.sharejxbtitle);
        this.toorbar_back.setVisibility(View.VISIBLE);
        // The back button closes this activity.
        RxView.clicks(this.toorbar_back).subscribe(aVoid -> this.finish());
    }


}
