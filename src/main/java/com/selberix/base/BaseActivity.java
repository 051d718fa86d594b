/*
 * Wraps each content layout in a toolbar container, binds the toolbar's child views into public
 * fields, and registers the activity with ActivityManager2 so that finishAllActivity can close it.
 * On resume and pause it reports page visits to JPush, Umeng and AnalyticsHelper. It keeps one
 * lazily built progress dialog for showLoading, dismissAlert and the toast helpers. Subclasses can
 * receive bus events by calling configureRxBus after super.onCreate has set rxBus, and by
 * overriding busEventHandler; onDestroy releases that subscription and the dialog.
 */
package com.selberix.base;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.selberix.adapter.ToolbarContainer;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ActivityManager2;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseActivity extends AppCompatActivity {
    /**
     * These view fields are filled by onCreateCustomToolBar, which runs only from setContentView
     * or setMyContentView; until then, or when the toolbar lacks the matching id, they stay null.
     */
    public TextView base_redpoint;
    public Toolbar id_tool_bar;
    public RadioButton leftRadioGroup;
    public RadioButton rightRadioGroup;
    public FrameLayout toolbar_container;
    public CircleImageView circleImageView;
    public ImageView toorbar_back;
    public TextView toolbarTitle;
    public TextView toolbarQuit;
    public TextView oprateText;
    public TextView toolbarTitleArrow;
    public Toolbar toolbar;
    public ImageView operateImg;
    public TabLayout tabs;


    public NotificationManager mNotificationManager;

    /**
     * Package-private and shared by showLoading, dismissAlert and onDestroy; it is created on the
     * first showLoading and reused afterwards.
     */
    ProgressDialog dialog;
    private ToolbarContainer mToolBarHelper;

    protected RxBus rxBus;
    protected Subscription subscription;

    protected static final String TAG = BaseActivity.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Registration lets finishAllActivity close this activity together with every other
        // registered one.
        ActivityManager2.getInstance().addActivity(this);
        rxBus = RxBus.getInstance();
        // The notification manager is fetched here, so clearNotify and clearAllNotify work only
        // after onCreate has run.
        initService();
    }

    protected void configureRxBus() {
        // Work is subscribed on the io scheduler and delivered on the main thread, so
        // busEventHandler may touch views; only the latest subscription is held in the field and
        // released in onDestroy.
        subscription = rxBus.toObservable(BusEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BusEvent event) -> {
                    busEventHandler(event);
                });
    }

    private void initService() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    //清除指定通知
    public void clearNotify(int notifyId) {
        mNotificationManager.cancel(notifyId);
    }

    //清除所有通知
    public void clearAllNotify() {
        mNotificationManager.cancelAll();
    }

    //消息处理
    protected void busEventHandler(BusEvent event) {
        // subclasses will do something.
    }

    protected void sendRxBuxEvent(BusEvent event) {
        rxBus.post(event);
    }
    /**
     * 包含有toolbar
     */

    public void setMyContentView(View view) {
        // Same steps as setContentView(int), but it wraps a view that has already been built.
        mToolBarHelper = new ToolbarContainer(this, view);
        toolbar = mToolBarHelper.getToolbar();
        // getContainer returns a View, so this calls the superclass setContentView(View), not the
        // int overload overridden below, and does not recurse.
        setContentView(mToolBarHelper.getContainer());
        setSupportActionBar(toolbar);
        // Runs after setSupportActionBar and reads only the toolbar's children into the public
        // fields.
        onCreateCustomToolBar(toolbar);
        // The cache directory is checked each time content is set; mkdirs also creates missing
        // parents, and its result is ignored.
        File cacheFile=new File(AppConstants.cacheDir);
        if (!cacheFile.exists()){
            cacheFile.mkdirs();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Overriding the int overload means any subclass calling setContentView(layoutId),
        // ScrollerToolBarActivity among them, gets the toolbar wrapper automatically.
        mToolBarHelper = new ToolbarContainer(this, layoutResID);
        toolbar = mToolBarHelper.getToolbar();
        setContentView(mToolBarHelper.getContainer());
        setSupportActionBar(toolbar);
        onCreateCustomToolBar(toolbar);
        File cacheFile=new File(AppConstants.cacheDir);
        if (!cacheFile.exists()){
            cacheFile.mkdirs();
        }
    }

    public ViewGroup getContentLayout(int layoutResId) {
        return ButterKnife.findById(this, layoutResId);
    }

    /**
     * umeng页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Activity-level page tracking is skipped when the screen reports fragments, since
        // BaseFragment sends its own onPageStart and onPageEnd.
        if (!isContainFragment()) {
            MobclickAgent.onPageStart(this.getClass().getName());
        }
        MobclickAgent.onResume(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", this.getClass().getName());
        // Sent on every resume, so returning to the same screen counts as another visit_page event
        // carrying the class name.
        AnalyticsHelper.onEventWithMap(this, "visit_page", params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // Uses the same check as onResume, so page start and end stay paired as long as
        // isContainFragment returns a constant.
        if (!isContainFragment()) {
            MobclickAgent.onPageEnd(this.getClass().getName());
        }
        MobclickAgent.onPause(this);
    }

    /**
     * 此页面是否有fragment
     */
    protected boolean isContainFragment() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops busEventHandler from running on a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Dismissing here keeps the dialog window from outliving its activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 自定义toolbar
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Zero insets let the custom toolbar layout span the full width.
        toolbar.setContentInsetsAbsolute(0, 0);
        circleImageView = (CircleImageView) toolbar.findViewById(R.id.classcircle_civ_avatar);
        toorbar_back = (ImageView) toolbar.findViewById(R.id.toorbar_back);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleArrow = (TextView) toolbar.findViewById(R.id.toolbar_title_arrow);
        operateImg = (ImageView) toolbar.findViewById(R.id.operate_img);
        oprateText = (TextView) toolbar.findViewById(R.id.operate_text);
        toolbarQuit = (TextView) toolbar.findViewById(R.id.toolbar_quit);
        id_tool_bar = (Toolbar) toolbar.findViewById(R.id.id_tool_bar);
        toolbar_container = (FrameLayout) toolbar.findViewById(R.id.toolbar_container);
        base_redpoint = (TextView) toolbar.findViewById(R.id.base_redpoint);
        tabs = (TabLayout) toolbar.findViewById(R.id.tabs);
    }

    protected void showLoading(final String message) {
        // Posting to the UI thread lets background callbacks call showLoading directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // There is one dialog per activity, and each call sets its message to the given
                // text.
                if (dialog == null) {
                    dialog = new ProgressDialog(getMyselfActivity());
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setMessage(message);
                    dialog.setIndeterminate(true);
                    // A touch outside does not close the spinner; it has to be dismissed through
                    // dismissAlert or onDestroy.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    dialog.setMessage(message);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }

            }
        });
    }

    protected BaseActivity getMyselfActivity() {
        return this;
    }

    public RadioButton getLeftRadioGroup() {
        return leftRadioGroup;
    }

    /**
     * 显示成功信息
     */
    protected void showSuccessAlert(String message) {
        // dismissAlert only queues the dismissal on the UI thread, so the toast can appear before
        // the dialog closes.
        dismissAlert();
        ToastUtil.showToast(message);
    }

    /**
     * 显示错误信息
     */
    public void showErrorAlert(String message) {
        dismissAlert();
        ToastUtil.showToast(message);
    }

    protected void dismissAlert() {
        runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 退出程序
     */
    protected void finishAllActivity() {
        ActivityManager2.getInstance().finishAll();
    }

    public PendingIntent getDefalutIntent(int flags){
        // Wraps an empty Intent with request code 1; calls with the same flags match the same
        // PendingIntent, because Android identifies one by request code and Intent equality.
        PendingIntent pendingIntent= PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }
}
