/*
 * Pairs an enum tag with a value; both fields are final.
 */
package com.cytaza.binding.core;

public class TaggedValue<T extends Enum<?>, E> {
	final public T kind;
	final public E value;

	public TaggedValue(T kind, E value) {
		this.kind = kind;
		this.value = value;
	}
}
