/*
 * A variable backed by a BehaviorSubject: emit, onNext and values forwarded by subscribeTo all
 * push into the subject, and each new subscriber first receives the latest value. Errors from a
 * forwarded source are logged and its completion is ignored, so neither ends the subject.
 */
package com.cytaza.binding.core;

import android.util.Log;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Observable sequence that acts as a variable
 *
 * @param <T> The type of the held value
 */
public class ObservableProperty<T> extends SingleValueProperty<T> implements Observer<T> {
	private final rx.subjects.BehaviorSubject<T> subject;

	protected ObservableProperty(rx.subjects.BehaviorSubject<T> subject) {
		super(subject);
		this.subject = subject;
	}

	/**
	 * Starts with no value, so getValue blocks until the first emit.
	 */
	public static <T> ObservableProperty<T> create() {
		return new ObservableProperty<T>(rx.subjects.BehaviorSubject.create());
	}

	public void emit(T value) {
		subject.onNext(value);
	}

	public Subscription subscribeTo(Observable<? extends T> observable) {
		return observable.subscribe(this);
	}

	@Override
	public void onCompleted() {
		// Completion is ignored
	}

	@Override
	public void onError(Throwable error) {
		Log.e("RxProperty", "onError", error);
	}

	@Override
	public void onNext(T value) {
		subject.onNext(value);
	}
}
