package cz.garrolix.android.collector.model;

import java.util.LinkedList;

/**
 * Queue that keeps at most maxSize items: adding to a full queue drops the oldest item first.
 */
public class LimitedSizeQueue<E> extends LinkedList<E> {

	private final int maxSize;

	public LimitedSizeQueue(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public boolean add(E item) {
		boolean added = super.add(item);
		while (size() > maxSize) {
			removeFirst();
		}
		return added;
	}
}
