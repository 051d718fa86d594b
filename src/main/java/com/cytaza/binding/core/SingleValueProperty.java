package com.cytaza.binding.core;

import rx.Observable;

/**
 * Represents a class that holds a single value in a sequence
 *
 * @param <T> The type of element held by this class
 */
public class SingleValueProperty<T> extends ObservableHolder<T> {
	protected SingleValueProperty(Observable<T> source) {
		super(source);
	}

	public T getValue() {
		// Returns the first element the source yields; when there is none, first() throws
		// NoSuchElementException.
		return source.toBlocking().first();
	}
}
