package com.cytaza.binding.core;

import rx.Observable;

/**
 * An abstract class that represents an object that is backed by some data,
 * either mutable or immutable.
 * <p/>
 * Classes that inherit this must implement an implicit contract of the type of
 * data that will be emitted by the {@link Observable}.
 *
 * @param <T> The type of the {@link Observable}
 */
public abstract class ObservableHolder<T> {
	/**
	 * Set once at construction; subclasses fix which values it emits, per the contract above.
	 */
	protected final Observable<T> source;

	protected ObservableHolder(Observable<T> source) {
		this.source = source;
	}

	/**
	 * Returns the inner observable sequence
	 *
	 * @return The {@link Observable} of this object
	 */
	public Observable<T> getSource() {
		return source;
	}
}
