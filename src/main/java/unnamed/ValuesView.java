/*
 * Live collection view over a BuilderMap's values. Reads, iteration and removals go straight to
 * the map, so changes show in both directions. Adding is rejected because a value alone has no
 * key.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class ValuesView extends MutableCollectionBase {
    public final BuilderMap backing;

    public ValuesView(final BuilderMap backing) {
        super();
        this.backing = backing;
    }

    @Override
    public boolean add(final Object t) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.backing.clear();
    }

    @Override
    public boolean contains(final Object o) {
        return this.backing.containsValue(o);
    }

    @Override
    public int getSize() {
        return this.backing.size();
    }

    @Override
    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return this.backing.valuesIterator();
    }

    @Override
    public boolean remove(final Object o) {
        return this.backing.removeValue(o);
    }

    @Override
    public boolean removeAll(final Collection collection) {
        // Both bulk removals call the map's checkIsMutable before the inherited implementation
        // runs, so the check happens even when no element would be removed.
        this.backing.checkIsMutable();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(final Collection collection) {
        this.backing.checkIsMutable();
        return super.retainAll(collection);
    }
}
