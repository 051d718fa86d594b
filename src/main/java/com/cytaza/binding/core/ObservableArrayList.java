/*
 * Wraps a List so that each mutating method of the wrapper changes the backing list and then
 * publishes a TaggedValue of the operation and its arguments; read methods pass straight through.
 * Every mutation path funnels through one private helper per operation, and each helper calls
 * dispatch only after the list call returns. The applier turns a published TaggedValue back into
 * the matching helper call on a given list, and that helper call publishes the operation again
 * from this list's relay.
 */
package com.cytaza.binding.core;

import android.support.annotation.NonNull;

import com.cytaza.binding.core.tuple.Tuple;
import com.cytaza.binding.core.tuple.Tuple1;
import com.cytaza.binding.core.tuple.Tuple2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import rx.Observable;

/**
 * An observable wrapper around a {@link java.util.List}
 * <p/>
 * This wrapper may be used in place of any implementation of the
 * {@link java.util.List} interface. Every mutation is emitted as a
 * {@link TaggedValue} of the {@link ListOperation} and its arguments.
 *
 * @param <E> The type of elements contained in this list
 */
public class ObservableArrayList<E> extends BaseBinder<List<E>> implements ObservableList<E>, List<E> {
	private ChangeListener listener;

	// Replays a tagged list operation onto the given list
	private final AbstractSetter<List<E>, TaggedValue<ListOperation, Tuple>> applier = new AbstractSetter<List<E>, TaggedValue<ListOperation, Tuple>>() {
		@Override
		public void call(List<E> source, TaggedValue<ListOperation, Tuple> tagged) {
			// Each case casts the tuple to the shape its helper dispatched: add(2, "x") dispatches
			// addAt with (2, "x"), so here first = 2 is the index and second = "x" the element.
			switch (tagged.kind) {
			case add:
				Tuple1<E> el = Tuple.cast(tagged.value);
				addElement(source, el.first);
				break;

			case addAt:
				Tuple2<Integer, E> elPosition = Tuple.cast(tagged.value);
				insertElement(source, elPosition.first, elPosition.second);
				break;

			case addAll:
				Tuple1<Collection<? extends E>> subList = Tuple.cast(tagged.value);
				addAllElements(source, subList.first);
				break;

			case addAllAt:
				Tuple2<Integer, Collection<? extends E>> listWithPosition = Tuple.cast(tagged.value);
				insertAllElements(source, listWithPosition.first, listWithPosition.second);
				break;

			case clear:
				clearElements(source);
				break;

			case removeAt:
				Tuple1<Integer> indexToRemove = Tuple.cast(tagged.value);
				removeElementAt(source, indexToRemove.first);
				break;

			case remove:
				Tuple1<Object> valueToRemove = Tuple.cast(tagged.value);
				removeElement(source, valueToRemove.first);
				break;

			case removeAll:
				Tuple1<Collection<?>> listToRemove = Tuple.cast(tagged.value);
				removeAllElements(source, listToRemove.first);
				break;

			case retainAll:
				Tuple1<Collection<?>> listToRetain = Tuple.cast(tagged.value);
				retainAllElements(source, listToRetain.first);
				break;

			case set:
				Tuple2<Integer, E> elAndPositionToSet = Tuple.cast(tagged.value);
				setElement(source, elAndPositionToSet.first, elAndPositionToSet.second);
				break;
			}
		}
	};
	
	/**
	 * Backed by a PublishSubject, so subscribers of observeOperations receive only mutations made
	 * after they subscribe.
	 */
	private final EventRelay<TaggedValue<ListOperation, Tuple>> operations = EventRelay.create();

	/**
	 * The given list is stored by reference, not copied, so changes made to it directly publish no
	 * operation.
	 */
	protected ObservableArrayList(List<E> source) {
		super(source);
	}

	/**
	 * Constructs a new empty {@link ObservableArrayList}
	 *
	 * @param <E> Type of the value held by this class
	 * @return A mutable, empty ObservableArrayList
	 */
	public static <E> ObservableArrayList<E> create() {
		return wrap(new ArrayList<E>());
	}

	/**
	 * Wraps the given List and returns an observable.
	 * 
	 * @param original The original {@link java.util.List} to wrap
	 * @param <E> Type of the value held by this list
	 * @return A wrapped implementation of List
	 */
	public static <E> ObservableArrayList<E> wrap(List<E> original) {
		return new ObservableArrayList<>(original);
	}

	@Override
	public boolean add(E object) {
		return addElement(unwrap(), object);
	}

	@Override
	public void add(int location, E object) {
		insertElement(unwrap(), location, object);
	}

	@Override
	public boolean addAll(Collection<? extends E> collection) {
		return addAllElements(unwrap(), collection);
	}

	@Override
	public boolean addAll(int location, Collection<? extends E> collection) {
		return insertAllElements(unwrap(), location, collection);
	}

	@Override
	public void clear() {
		clearElements(unwrap());
	}

	/**
	 * For an ObservableArrayList<Integer>, remove(1) selects this index overload, not
	 * remove(Object).
	 */
	@Override
	public E remove(int location) {
		return removeElementAt(unwrap(), location);
	}

	@Override
	public boolean remove(Object object) {
		return removeElement(unwrap(), object);
	}

	@Override
	public boolean removeAll(@NonNull Collection<?> collection) {
		return removeAllElements(unwrap(), collection);
	}

	@Override
	public boolean retainAll(@NonNull Collection<?> collection) {
		return retainAllElements(unwrap(), collection);
	}

	@Override
	public E set(int location, E object) {
		return setElement(unwrap(), location, object);
	}

	@Override
	@NonNull
	public Object[] toArray() {
		return unwrap().toArray();
	}

	@Override
	@NonNull
	public <T> T[] toArray(@NonNull T[] array) {
		return unwrap().toArray(array);
	}

	@Override
	public E get(int location) {
		return unwrap().get(location);
	}

	@Override
	public int indexOf(Object object) {
		return unwrap().indexOf(object);
	}

	@Override
	public int lastIndexOf(Object object) {
		return unwrap().lastIndexOf(object);
	}

	@Override
	public boolean isEmpty() {
		return unwrap().isEmpty();
	}

	@Override
	public boolean contains(Object object) {
		return unwrap().contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return unwrap().containsAll(collection);
	}

	@Override
	public int size() {
		return unwrap().size();
	}

	/**
	 * Removals or sets made through the returned iterator act on the backing list directly and
	 * publish nothing.
	 */
	@Override
	@NonNull
	public Iterator<E> iterator() {
		return unwrap().iterator();
	}

	@Override
	@NonNull
	public ListIterator<E> listIterator() {
		return unwrap().listIterator();
	}

	@Override
	@NonNull
	public ListIterator<E> listIterator(int location) {
		return unwrap().listIterator(location);
	}

	/**
	 * Changes made through the returned view likewise bypass dispatch.
	 */
	@Override
	@NonNull
	public List<E> subList(int start, int end) {
		return unwrap().subList(start, end);
	}

	public Observable<TaggedValue<ListOperation, Tuple>> observeOperations() {
		return operations.getSource();
	}

	private List<E> unwrap() {
		return getValue();
	}

	/**
	 * Subscribers on the relay are notified first, then the change listener, and only if one is
	 * set; by then the backing list already holds the change.
	 */
	private void dispatch(ListOperation type, Tuple tagged) {
		operations.emit(new TaggedValue<>(type, tagged));

		if (listener != null) {
			listener.onChange(type);
		}
	}

	private boolean addElement(List<E> source, E toAdd) {
		boolean ret = source.add(toAdd);
		dispatch(ListOperation.add, Tuple.of(toAdd));
		return ret;
	}

	/**
	 * If add throws, e.g. index 5 on a 3-element list, dispatch is skipped and the exception
	 * reaches the caller.
	 */
	private void insertElement(List<E> source, int loc, E toInsert) {
		source.add(loc, toInsert);
		dispatch(ListOperation.addAt, Tuple.of(loc, toInsert));
	}

	/**
	 * Published even when toAdd is empty and ret is false.
	 */
	private boolean addAllElements(List<E> source, Collection<? extends E> toAdd) {
		boolean ret = source.addAll(toAdd);
		dispatch(ListOperation.addAll, Tuple.of(toAdd));
		return ret;
	}

	private boolean insertAllElements(List<E> source, int loc, Collection<? extends E> toInsert) {
		boolean ret = source.addAll(loc, toInsert);
		dispatch(ListOperation.addAllAt, Tuple.of(loc, toInsert));
		return ret;
	}

	/**
	 * Carries an empty tuple, so subscribers learn only that the list was emptied.
	 */
	private void clearElements(List<E> source) {
		source.clear();
		dispatch(ListOperation.clear, Tuple.of());
	}

	/**
	 * Only the index is published; the removed element goes back to the caller alone.
	 */
	private E removeElementAt(List<E> source, int loc) {
		E ret = source.remove(loc);
		dispatch(ListOperation.removeAt, Tuple.of(loc));
		return ret;
	}

	/**
	 * Published even when the object was absent and nothing changed (ret is false).
	 */
	private boolean removeElement(List<E> source, Object toRemove) {
		boolean ret = source.remove(toRemove);
		dispatch(ListOperation.remove, Tuple.of(toRemove));
		return ret;
	}

	/**
	 * Published whatever ret is, so a call that matched nothing still emits.
	 */
	private boolean removeAllElements(List<E> source, @NonNull Collection<?> toRemove) {
		boolean ret = source.removeAll(toRemove);
		dispatch(ListOperation.removeAll, Tuple.of(toRemove));
		return ret;
	}

	/**
	 * Likewise published even when every element was kept.
	 */
	private boolean retainAllElements(List<E> source, @NonNull Collection<?> toRetain) {
		boolean ret = source.retainAll(toRetain);
		dispatch(ListOperation.retainAll, Tuple.of(toRetain));
		return ret;
	}

	/**
	 * The index and new value are published; the replaced element is only returned.
	 */
	private E setElement(List<E> source, int loc, E newValue) {
		E previous = source.set(loc, newValue);
		dispatch(ListOperation.set, Tuple.of(loc, newValue));
		return previous;
	}
}
