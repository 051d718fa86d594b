package com.cytaza.binding.core;

import android.view.View;
import android.widget.TextView;

/**
 * Each factory call returns a new setter instance.
 */
public class ViewSetters {
	/**
	 * An {@link AbstractSetter} that sets the text property of a
	 * {@link TextView}
	 * 
	 * @param <T>
	 *            Either a {@link TextView} or one of its subclasses
	 */
	public static <T extends TextView> AbstractSetter<T, CharSequence> textSetter() {
		return new AbstractSetter<T, CharSequence>() {
			@Override
			public void call(T view, CharSequence txt) {
				view.setText(txt);
			}
		};
	}

	/**
	 * Create a new {@link AbstractSetter} that binds to the visibility of a
	 * {@link View}
	 * 
	 * @param <T>
	 *            Any subclass of {@link View}
	 * @param invisibilityState
	 *            The view visibility state to set when updated with a false
	 *            value
	 * @return An {@link AbstractSetter} that shows a view on true or the
	 *         specified state for false
	 */
	public static <T extends View> AbstractSetter<T, Boolean> visibilitySetter(final int invisibilityState) {
		return new AbstractSetter<T, Boolean>() {
			@Override
			public void call(T view, Boolean isVisible) {
				// A null value throws NullPointerException on unboxing; false maps to the state
				// given to the factory.
				int v = isVisible ? View.VISIBLE : invisibilityState;
				// Skips setVisibility when the state already matches, so repeated equal values
				// cause no view update.
				if (view.getVisibility() != v) {
					view.setVisibility(v);
				}
			}
		};
	}

	/**
	 * Create a new {@link AbstractSetter} that binds to the enabled property
	 * of a {@link View}.
	 * 
	 * This may be used on a {@link TextView} or Button to enable or disable
	 * the view on a true/false value respectively
	 * 
	 * @param <T>
	 *            Any subclass of {@link View}
	 * @return An {@link AbstractSetter} that sets the enabled state on
	 *         incoming events.
	 */
	public static <T extends View> AbstractSetter<T, Boolean> enabledSetter() {
		return new AbstractSetter<T, Boolean>() {
			@Override
			public void call(T view, Boolean isEnabled) {
				// A null value throws NullPointerException on unboxing.
				view.setEnabled(isEnabled);
			}
		};
	}
}
