/*
 * Extends Tuple1 with a second final value, so it serves anywhere Tuple1 does.
 */
package com.cytaza.binding.core.tuple;

public class Tuple2<A, B> extends Tuple1<A> {
	public final B second;

	public Tuple2(A first, B second) {
		super(first);
		this.second = second;
	}
}
