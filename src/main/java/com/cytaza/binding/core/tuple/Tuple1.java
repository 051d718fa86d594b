/*
 * Holds one value in a final field, set once by the constructor.
 */
package com.cytaza.binding.core.tuple;

public class Tuple1<A> extends Tuple {
	public final A first;

	public Tuple1(A first) {
		this.first = first;
	}
}
