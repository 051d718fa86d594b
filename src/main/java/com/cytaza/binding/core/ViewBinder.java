package com.cytaza.binding.core;

import android.view.View;

import rx.Scheduler;

/**
 * Binds observable sequences to a view; updates are delivered on the
 * scheduler this binder chooses and applied while {@link #accept} allows.
 *
 * @param <T> The type of the bound view
 */
public class ViewBinder<T extends View> extends BaseBinder<T> {
	protected ViewBinder(T view) {
		super(view);
	}

	public static <T extends View> ViewBinder<T> create(T view) {
		return new ViewBinder<>(view);
	}

	protected boolean accept(Object value) {
		return true;
	}

	protected Scheduler scheduler() {
		return mainThread;
	}

	@Override
	protected Scheduler getScheduler() {
		return scheduler();
	}

	@Override
	protected boolean isActive() {
		return accept(getValue());
	}
}
