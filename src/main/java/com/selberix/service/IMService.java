/*
 * Background service that watches RxBus for IM_CONFLICT_LOGIN events and brings MainActivity
 * forward when one arrives. It subscribes in onCreate and unsubscribes in onDestroy.
 * onStartCommand returns START_STICKY, so the system recreates the service after killing it;
 * binding returns no binder.
 */
package com.selberix.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.selberix.activity.MainActivity;
import com.selberix.helper.RxBus;
import com.selberix.helper.BusEvent;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.DebugLog;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 监听登录冲突事件
 */
public class IMService extends Service {

	/**
	 * Kept only so onDestroy can end the bus subscription made in onCreate.
	 */
	private Subscription mConflictSubscription;



	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.logWithTag("---------------------","onCreate");

		// Every BusEvent is delivered here; handleConflictMessage filters by type itself.
		mConflictSubscription = RxBus.getInstance().toObservable(BusEvent.class)
				.subscribe((Action1<BusEvent>) event -> handleConflictMessage(event));

	}


	protected void handleConflictMessage(BusEvent event){
		if (event.getType() == BusEvent.EventType.IM_CONFLICT_LOGIN) {
			DebugLog.logWithTag("---------------------","接收到登录冲突信息");

			// Nothing starts when there is no top activity or MainActivity is already on top, so
			// repeated conflict events do not relaunch it.
			final Activity activity = ClipboardUtils.getTopActivity();
			if(activity == null){
				return;
			}

			if(activity instanceof MainActivity){
				return;
			}

			// NEW_TASK is required to start an activity from a Service context.
			Intent backIntent = new Intent(this,MainActivity.class);
			backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(backIntent);

		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		DebugLog.logWithTag("---------------------","onStartCommand");
			return START_STICKY;

	}

	@Override
	public void onDestroy() {
		DebugLog.logWithTag("---------------------","onDestroy");
		if (mConflictSubscription != null && !mConflictSubscription.isUnsubscribed()) {
			mConflictSubscription.unsubscribe();
		}
		super.onDestroy();
	}
}
