/*
 * A ViewBinder that accepts values only while its view is not detached from a window. Attachment
 * is tracked by an attach-state listener that the constructor registers, and updates are scheduled
 * on the main thread.
 */
package com.cytaza.binding.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import rx.Scheduler;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class AttachedViewBinder<T extends View> extends ViewBinder<T> implements View.OnAttachStateChangeListener {
	/**
	 * False at start, so a view that was never attached counts as attached until its first detach.
	 */
	private boolean detached = false;

	@Override
	protected boolean accept(Object value) {
		return isAttached((T) value);
	}

	protected AttachedViewBinder(T view) {
		super(view);

		view.addOnAttachStateChangeListener(this);
	}

	public static <T extends View> AttachedViewBinder<T> create(T view) {
		return new AttachedViewBinder<>(view);
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		detached = false;
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		detached = true;
	}

	protected boolean isAttached(T view) {
		return !detached;
	}

	@Override
	final protected Scheduler scheduler() {
		return mainThread;
	}
}
