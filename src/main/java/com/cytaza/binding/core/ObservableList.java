package com.cytaza.binding.core;

public interface ObservableList<E> {

	/**
	 * Describes the type of change that was emitted by the list
	 * 
	 * The values of this enum describe the kind of change that was performed on
	 * the list
	 */
	public enum ListOperation {
		add, addAt, addAll, addAllAt, clear, removeAt, remove, removeAll, retainAll, set
	}

	/**
	 * Receives only the operation kind; the arguments come from observeOperations.
	 */
	interface ChangeListener {
		void onChange(ListOperation operation);
	}

}
