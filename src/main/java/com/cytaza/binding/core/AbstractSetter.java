/*
 * Abstract base that anonymous setters extend; it adds nothing to Setter.
 */
package com.cytaza.binding.core;

public abstract class AbstractSetter<T, E> implements ViewBinding.Setter<T, E> {
}
