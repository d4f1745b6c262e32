/*
 * Wraps an iterator of Map.Entry objects, delegating hasNext and remove; next casts each element
 * to Map.Entry and calls getValue on it before returning it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class EntryIterator implements Iterator {
	public Iterator iterator;

	public EntryIterator(Iterator iterator) {
		this.iterator = iterator;
	}

	@Override
	public Map.Entry next() {
		Map.Entry entry = (Map.Entry) this.iterator.next();
		entry.getValue();
		return entry;
	}

	@Override
	public boolean hasNext() {
		return this.iterator.hasNext();
	}

	@Override
	public void remove() {
		this.iterator.remove();
	}
}
