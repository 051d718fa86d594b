package com.cytaza.binding.core;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;

/**
 * Binds a {@link Setter} to an observable sequence.
 * 
 * Implementations of this interface define a binding between an object of
 * type T and an {@link Observable} source. The implementation chooses which
 * scheduler to use to receive updates.
 */
public interface ViewBinding<T> {
	/**
	 * Shared by every binder, so all default bindings deliver updates through this one instance.
	 */
	public static final Scheduler mainThread = new MainThreadScheduler();
	/**
	 * Errors from bound sources reach this no-op handler, so a failing source stops updating its
	 * view silently.
	 */
	public static final Action1<Throwable> errorAction = Actions.empty();
	public static final Action0 emptyAction = Actions.empty();

	/**
	 * Setters define behavior that updates a view object, given the value
	 * emitted in the input sequence.
	 * 
	 * @param <T>
	 *            The type of the input object used by this setter
	 * @param <E>
	 *            The type of the value that will be used to perform any updates
	 */
	public interface Setter<T, E> extends rx.functions.Action2<T, E> {
		/**
		 * Receives the bound target first and the emitted value second.
		 */
		@Override
		public void call(T input, E value);
	}

	/**
	 * Binds the Setter bind to an observable source
	 * 
	 * @param source
	 *            Source of updates for the given Setter
	 * @param bind
	 *            The Setter that updates the input view.
	 * @param <E>
	 *            The type of the emitted updates
	 * @return A {@link Subscription} for the new binding between the view and
	 *         its updates source
	 */
	public abstract <E> Subscription bind(Observable<E> source, Setter<? super T, ? super E> bind);
}
