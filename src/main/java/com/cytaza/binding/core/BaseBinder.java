/*
 * Binds observables to a held target: each emission is moved to the scheduler from getScheduler,
 * then handed with the target to the Setter while isActive is true. Errors and completion go to
 * no-op actions.
 */
package com.cytaza.binding.core;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class BaseBinder<T> implements ViewBinding<T> {
	private T value;

	protected BaseBinder(T value) {
		this.value = value;
	}

	final public T getValue() {
		return value;
	}
	
	@Override
	public <E> Subscription bind(Observable<E> source, Setter<? super T, ? super E> bind) {
		return source.observeOn(getScheduler()).subscribe(toAction(bind), errorAction,
				emptyAction);
	}

	protected Scheduler getScheduler() {
		return mainThread;
	}

	protected <E> Action1<E> toAction(final Setter<? super T, E> bind) {
		return new Action1<E>() {
			@Override
			public void call(E t) {
				// Checked on each emission, so a subclass can mute updates without unsubscribing.
				if (isActive()) {
					bind.call(getValue(), t);
				}
			}
		};
	}

	protected boolean isActive() {
		return true;
	}
}
