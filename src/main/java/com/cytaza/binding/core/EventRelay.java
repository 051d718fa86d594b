package com.cytaza.binding.core;

import android.util.Log;

import rx.Observer;

/**
 * Relays the values it receives to its observable source.
 *
 * @param <T> The type of the relayed values
 */
public class EventRelay<T> extends ObservableHolder<T> implements Observer<T> {
	/**
	 * Kept with its full type here because the superclass holds it only as an Observable.
	 */
	private final rx.subjects.PublishSubject<T> subject;

	protected EventRelay(rx.subjects.PublishSubject<T> subject) {
		super(subject);
		this.subject = subject;
	}

	public static <T> EventRelay<T> create() {
		return new EventRelay<T>(rx.subjects.PublishSubject.create());
	}

	public void emit(T value) {
		subject.onNext(value);
	}

	@Override
	public void onCompleted() {
		// Completion is ignored
	}

	/**
	 * Errors are logged and not forwarded, so upstream failures never terminate the relay's
	 * subscribers.
	 */
	@Override
	public void onError(Throwable error) {
		Log.e("RxEvent", "onError", error);
	}

	@Override
	public void onNext(T value) {
		subject.onNext(value);
	}
}
