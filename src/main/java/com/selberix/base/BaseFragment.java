/*
 * Fragment counterpart of BaseActivity: it caches the event bus, reports the page to Umeng and
 * AnalyticsHelper on resume, and ends the page on stop. subscribeRxBus opts into bus events, and
 * onDestroy releases them. It has its own progress dialog and toast helpers, all of which need the
 * fragment to be attached, because they go through getActivity().
 */
package com.selberix.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import rx.Subscription;

/**
 * 基类Fragment
 */

public class BaseFragment extends Fragment {
    ProgressDialog dialog;
    protected RxBus rxBus;
    protected Subscription subscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxBus = RxBus.getInstance();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onStop rather than onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", this.getClass().getName());
        AnalyticsHelper.onEventWithMap(getActivity(), "visit_page", params);
    }

    @Override
    public void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void subscribeRxBus() {
        // No schedulers are set, so busEventHandler runs on whatever thread calls post, and
        // handlers that touch views depend on that thread.
        subscription = rxBus.toObservable(BusEvent.class).subscribe((BusEvent event) -> {
            busEventHandler(event);
        });
    }


    protected void busEventHandler(BusEvent event) {
        // subclasses will do something.
    }

    protected void sendRxBusEvent(BusEvent event) {
        rxBus.post(event);
    }

    /**
     * No-op hook that subclasses override.
     */
    public void onRefresh2() {
        // subclasses will do something.
    }

    //显示等待框
    protected void showLoading(final String message) {
        // getActivity() returns null once the fragment is detached, so this must be called while
        // attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = new ProgressDialog(getActivity());
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setMessage(message);
                    dialog.setIndeterminate(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    // An existing dialog is shown again without changing its text; the message is
                    // applied only when the dialog is first created.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }

            }
        });
    }


    protected void showErrorAlert(String message) {
        // The dismissal is queued on the UI thread, so the toast may show before the dialog
        // closes.
        dismissLoading();
        ToastUtil.showToast(message);
    }

    protected void showSuccessAlert(String message) {
        dismissLoading();
        ToastUtil.showToast(message);
    }

    protected void dismissLoading() {
        getActivity().runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }


}
