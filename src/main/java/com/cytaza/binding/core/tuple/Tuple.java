package com.cytaza.binding.core.tuple;

/**
 * The arguments of a list operation, packed as a fixed-size group.
 */
public class Tuple {
	public static Tuple of() {
		return new Tuple();
	}

	public static <A> Tuple1<A> of(A first) {
		return new Tuple1<>(first);
	}

	public static <A, B> Tuple2<A, B> of(A first, B second) {
		return new Tuple2<>(first, second);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Tuple> T cast(Tuple tuple) {
		return (T) tuple;
	}
}
