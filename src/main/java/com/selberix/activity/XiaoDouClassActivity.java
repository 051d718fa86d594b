package com.selberix.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.ShareHelper2;
import com.selberix.model.ChildrenModel;
import com.selberix.model.ClassModel;
import com.selberix.model.UserModel;
import com.selberix.service2.DataRepository;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

public class XiaoDouClassActivity extends AppCompatActivity {
    @BindView(R.id.webview)
    WebView webView;
    /**
     * Non-null only while a full-screen video view is shown; inCustomView reads it.
     */
    private View xCustomView;
    /**
     * Callback of the shown full-screen view, called when that view is hidden.
     */
    private IX5WebChromeClient.CustomViewCallback xCustomViewCallback;
    private FrameLayout video_fullView;// 全屏时视频加载view
    /**
     * Kept so hideCustomView can call the same client's onHideCustomView.
     */
    private MyWebChromeClient xwebchromeclient;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.VideoWebViewStyle);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        //全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Window features must be requested before content is set, so requestWindowFeature has to
        // stay above this call or Android throws.
        setContentView(R.layout.activity_xiao_dou_class);
        // Fills the @BindView webView field, which only works once setContentView has added the
        // layout.
        ButterKnife.bind(this);

        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);// 全屏时加载视频的view

        webView.setDrawingCacheEnabled(true);
        com.tencent.smtt.sdk.WebSettings webSetting = webView.getSettings();
        // Turns on file access, zoom without on-screen controls, a wide viewport fitted to the
        // screen, multiple windows, JavaScript, geolocation and storage caches. The cache,
        // database and geolocation paths are private app directories from getDir.
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(java.lang.Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());

        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", false);// false表示X5全屏
        data.putBoolean("supportLiteWnd", false);// false：关闭小窗
        data.putInt("DefaultVideoScreen", 1);//1：以页面内开始播放
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The video options are applied only when the X5 extension is present; when
        // getX5WebViewExtension returns null they are skipped.
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);

        }
        xwebchromeclient = new MyWebChromeClient();
        webView.setWebChromeClient(xwebchromeclient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Rules are checked in order and every branch returns true, so the WebView never
                // follows a link by itself: exit, alipays links, share links, then everything else
                // through loadUrl.
                DebugLog.logWithTag("加载地址", url);
                //退出
                if(StringUtils2.matches(url, "jxb://exit")){
                    finish();
                    return true;
                }
                if (url.startsWith("alipays:")) {
                    // 不处理跳转支付宝
                    return true;
                }
                // 分享：jxb://share+链接+标题
                if(url.startsWith("jxb://share")){
                    String[] sizeArray = url.split("\\+");
                    if(sizeArray.length >= 3){
                        String strUrl = sizeArray[1];
                        String title = sizeArray[2];
                        JXBShareSDKBean hareSDKBean = new JXBShareSDKBean();
                        // The shared item has empty body text and a fixed logo image.
                        hareSDKBean.setContentStr("");
                        hareSDKBean.setTitle(title);
                        hareSDKBean.setSiteUrl(strUrl);
                        hareSDKBean.setImgUrl("http://files.example/logo.jpg");
                        ShareHelper2.showActivityShareDialog(XiaoDouClassActivity.this, hareSDKBean, webView,true, false);
                    }
                    return true;
                }
                // Any other URL loads in this same WebView.
                webView.loadUrl(url);
                return true;
            }
        });
        // An encoding failure inside login is only printed, and the page is then not loaded.
        try {
            login();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After each configuration change, such as rotating into full-screen video, the player's
        // top bar is searched for and hidden again.
        dismissADView();
    }


    /**
     * 去除视频广告
     */
    private void dismissADView() {
        // Walks a fixed path under the decor view: child 1, its child 1, then any child whose
        // class name matches, that child's child 0, then its child 2. That last view is hidden,
        // made unclickable and has its first child hidden. Each step checks type and child count,
        // so a different layout is left unchanged.
        if (getWindow() != null &&
                getWindow().getDecorView() != null &&
                getWindow().getDecorView() instanceof ViewGroup &&
                ((ViewGroup) (getWindow().getDecorView())).getChildCount() > 1) {
            View adView = ((ViewGroup) (getWindow().getDecorView())).getChildAt(1);
            if (adView != null && adView instanceof ViewGroup &&
                    ((ViewGroup) adView).getChildCount() > 1) {
                View adContentView = ((ViewGroup) adView).getChildAt(1);
                if (adContentView != null && adContentView instanceof ViewGroup &&
                        ((ViewGroup) adContentView).getChildCount() > 0) {
                    String adViewClsName = "com.tencent.mtt.video.internal.player.ui.a.a";
                    for (int i = 0; i < ((ViewGroup) adContentView).getChildCount(); i++) {
                        // contains matches when the fixed name includes the child's class name as
                        // a substring, not only on exact equality.
                        if (adViewClsName.contains(((ViewGroup) adContentView).getChildAt(i).getClass().getName())) {
                            View playView = ((ViewGroup) adContentView).getChildAt(i);
                            if (playView != null && playView instanceof ViewGroup &&
                                    ((ViewGroup) playView).getChildCount() > 0) {
                                View playBackView = ((ViewGroup) playView).getChildAt(0);
                                if (playBackView != null && playBackView instanceof ViewGroup &&
                                        ((ViewGroup) playBackView).getChildCount() > 2) {
                                    View adTopView = ((ViewGroup) playBackView).getChildAt(2);
                                    if (adTopView != null) {
                                        adTopView.setVisibility(View.GONE);
                                        adTopView.setOnClickListener(null);
                                        if (adTopView instanceof ViewGroup && ((ViewGroup) adTopView).getChildCount() > 0) {
                                            View adBack = ((ViewGroup) adTopView).getChildAt(0);
                                            adBack.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

       }
    }

    /**
     * Reads the current user from DataRepository and builds the class page URL from that user's
     * details.
     */
    private void login() throws UnsupportedEncodingException {
        UserModel user= DataRepository.INSTANCE.getLoginUser();
        String sysLoginCode = user.getLogincode();   // 登录码
        String sysPhone = user.getPhone();          // 手机号
        String sysBirthday = user.getBirthday();      // 生日
        int sysSex = user.getSex();                 // 性别
        String sysUserName = user.getUsername();      // 用户名
        int sysUserType = user.getUsertype();           // 用户类型
        String sSchoolName = "";       // 学校
        String sGradeName = "";        // 年级
        // Parents take school and grade from their first bound child. Other users use their own
        // school, and only teachers who have joined a class get that first class's grade;
        // otherwise the grade stays empty.
        if(user.isBindingChildren()){   // 绑定了孩子就取孩子的班级信息(家长角色)
            ChildrenModel childModel = (ChildrenModel) user.getChildlists().get(0);
            sSchoolName = childModel.getSchoolname();
            sGradeName = childModel.getGradename();
        }else{
            sSchoolName = user.getSchoolname();
            if(user.isTeacher() && user.isJoinClass()){
                ClassModel classModel = (ClassModel) user.getClasslists().get(0);
                sGradeName = classModel.getGradename();
            }
        }

        String sAvatarurl = user.getAvatarurl();   // 用户头像地址
        // sName is used only for the log line below, where it is decoded back to the plain school
        // name.
        String sName=URLEncoder.encode(sSchoolName,"UTF-8");
        String urlHost = "https://h5.example/class/index.html";
        // Text values go through Uri.encode so spaces and non-ASCII names are percent-escaped; the
        // int user type and sex are appended as they are.
        String url = urlHost +
                "?sys_logincode=" + Uri.encode(sysLoginCode) + // 登录码
                "&sys_phone=" + Uri.encode(sysPhone) +        // 手机号
                "&sys_username=" + Uri.encode(sysUserName) +    // 用户名
                "&sys_usertype=" + sysUserType +        // 用户类型
                "&avatarurl=" + Uri.encode(sAvatarurl) +  // 用户头像地址
                "&sys_sex=" + sysSex +           // 性别
                "&gradename=" + Uri.encode(sGradeName) +     // 年级
                "&sys_schoolname=" + Uri.encode(sSchoolName) +  // 学校
                "&sys_birthday=" + Uri.encode(sysBirthday);   // 生日

        // 只记录地址主机部分，不把登录码写进日志
        DebugLog.logWithTag("小豆课堂地址 url = ", urlHost);
        DebugLog.logWithTag("sName = ", URLDecoder.decode(sName, "UTF-8"));
        try {
            // Parsing as URL and then as URI validates the string; on either parse error the stack
            // trace is printed and nothing is loaded.
            URL oldURL = new URL(url);
            URL newURL = oldURL.toURI().toURL();
            webView.loadUrl(String.valueOf(newURL));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public class MyWebChromeClient extends WebChromeClient {

        private View loadingView;

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            DebugLog.logWithTag("myWebChromeClient","onShowCustomView" + view.getClass().getName());
            // if a view already exists then immediately terminate the new one
            webView.setVisibility(View.INVISIBLE);
            // Only one full-screen view is held at a time: a second one is dismissed at once
            // through its own callback, while the WebView stays hidden.
            if (xCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            // Stores the view in the field so that onHideCustomView and inCustomView can find it.
            video_fullView.addView(view);
            xCustomView = view;
            xCustomViewCallback = customViewCallback;
            video_fullView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Does nothing unless a view is shown, so repeated hide calls have no effect.
            if (xCustomView == null)
                return;

            xCustomView.setVisibility(View.GONE);
            video_fullView.removeView(xCustomView);
            xCustomView = null;
            video_fullView.setVisibility(View.GONE);
            // The callback is notified only after the view is removed, and the WebView is shown
            // again last.
            xCustomViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public View getVideoLoadingProgressView() {
            DebugLog.logWithTag("myWebChromeClient","getVideoLoadingProgressView");

            // Inflated on first use and reused on every later call.
            if (loadingView == null) {
                LayoutInflater inflater = LayoutInflater.from(XiaoDouClassActivity.this);
                loadingView = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return loadingView;
        }

    }
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        // After leaving full screen, the orientation is forced back to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // Ends the page tracking that onResume starts, keyed by the class name.
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("name", this.getClass().getName());
        // Each resume also logs a visit_page event carrying the class name.
        AnalyticsHelper.onEventWithMap(this, "visit_page", eventMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources when the activity ends.
        if (webView != null) {
            webView.destroy();
        }
    }
}
