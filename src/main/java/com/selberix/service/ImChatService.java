/*
 * Forwards JMessage message events onto RxBus. Each MessageEvent's Message is posted as an
 * IM_RECIVER_MSG event. The service registers itself as a JMessageClient event receiver in
 * onCreate and unregisters in onDestroy, and onEvent receives the MessageEvents.
 */
package com.selberix.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;

import com.selberix.base.UserViewModel;
import com.selberix.helper.RxBus;
import com.selberix.helper.BusEvent;

public class ImChatService extends Service {
	NotificationManager notificationManager;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Binding registers the receiver again, and the null return gives clients no binder.
		JMessageClient.registerEventReceiver(this);
		return null;
	}

	UserViewModel chatHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		chatHelper = new UserViewModel();
		initNotificationManager();
		JMessageClient.registerEventReceiver(this);
	}

	private void initNotificationManager() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		JMessageClient.unRegisterEventReceiver(this);
	}

	public void onEvent(MessageEvent event) {
		// The Message is posted as is, with no filtering by conversation or type.
		final Message message = event.getMessage();
		RxBus.getInstance().post(new BusEvent(BusEvent.EventType.IM_RECIVER_MSG,message));
	}


}
