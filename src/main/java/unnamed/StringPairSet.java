/*
 * Collects string pairs reported through PairListener, wrapping each in a StringPair and passing
 * it to addPair while holding the instance lock.
 */
package unnamed;

import java.util.Set;

public final class StringPairSet extends AbstractPairSet implements PairListener {
    public StringPairSet(Set set) {
        super(set);
    }

    @Override
    public final synchronized void onPair(String s, String s2) {
        addPair(new StringPair(s, s2));
    }
}
