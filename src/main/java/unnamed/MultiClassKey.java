/*
 * Combines up to three Class objects into one map key, with equality and hashing over all three.
 * setClasses lets one instance be refilled for lookups. Changing a key that is already stored in a
 * hash map changes its hash, so only reuse instances that are not stored.
 */
package unnamed;

/**
 * Used as a key. You can reuse a MultiClassKey instance by calling [setClasses].
 */
public class MultiClassKey {
    public MultiClassKey() {
    }

    public MultiClassKey(Class first, Class second, Class third) {
        setClasses(first, second, third);
    }

    public Class firstClass;
    public Class secondClass;
    public Class thirdClass;

    public void setClasses(Class first, Class second, Class third) {
        this.firstClass = first;
        this.secondClass = second;
        this.thirdClass = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiClassKey classKey = (MultiClassKey) o;

        // The first and second classes must be non-null, or equals and hashCode throw; only the
        // third may be null, and it then adds 0 to the hash.
        if (!firstClass.equals(classKey.firstClass)) return false;
        if (!secondClass.equals(classKey.secondClass)) return false;
        if (!EqualityUtils.bothNullOrEqual(thirdClass, classKey.thirdClass)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = firstClass.hashCode();
        result = 31 * result + secondClass.hashCode();
        result = 31 * result + (thirdClass != null ? thirdClass.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the first two classes appear in the text.
        return "MultiClassKey{"
                + "first="
                + firstClass
                + ", second="
                + secondClass
                + '}';
    }
}
