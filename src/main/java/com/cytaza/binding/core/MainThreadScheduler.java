/*
 * Runs Rx actions on the Android main looper: every worker posts through one shared Handler and
 * keeps its pending tasks in a composite subscription, so unsubscribing the worker cancels them
 * all.
 */
package com.cytaza.binding.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.internal.schedulers.ScheduledAction;

public class MainThreadScheduler extends Scheduler {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public Worker createWorker() {
		return new MainThreadWorker();
	}

	private static class MainThreadWorker extends Scheduler.Worker {
		private Handler handler = mainHandler;
		private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

		@Override
		public Subscription schedule(Action0 action) {
			return schedule(action, 0, TimeUnit.MILLISECONDS);
		}

		@Override
		public Subscription schedule(final Action0 action, long delay, TimeUnit unit) {
			final ScheduledAction task = new ScheduledAction(action);
			// Unsubscribing the task removes its pending post from the handler, so a cancelled
			// action does not run later.
			task.add(rx.subscriptions.Subscriptions.create(new Action0() {
				@Override
				public void call() {
					handler.removeCallbacks(task);
				}
			}));
			// Lets worker.unsubscribe() cancel this task; the task leaves the set again once it is
			// unsubscribed.
			task.addParent(subscriptions);
			handler.postDelayed(task, unit.toMillis(delay));
			return task;
		}

		@Override
		public void unsubscribe() {
			subscriptions.unsubscribe();
		}

		@Override
		public boolean isUnsubscribed() {
			return subscriptions.isUnsubscribed();
		}
	}
}
