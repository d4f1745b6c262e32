/*
 * Provides null checks on array elements and a range copy into a destination array, which is
 * replaced through ArrayHelper when it is too short.
 */
package unnamed;

public abstract class ObjectArrayUtils {
    /**
     * Throws NullPointerException with a message such as "at index 2" that names the failing
     * position.
     */
    public static Object requireNonNullAt(Object element, int index) {
        if (element == null) {
            throw new NullPointerException(new StringBuilder(20).append("at index ").append(index).toString());
        }
        return element;
    }

    public static Object[] checkAllNonNull(Object... array) {
        checkElementsNonNull(array, array.length);
        return array;
    }

    /**
     * Checks only the first length elements. A length larger than the array fails with an index
     * exception.
     */
    public static Object[] checkElementsNonNull(Object[] array, int length) {
        for (int index = 0; index < length; index++) {
            requireNonNullAt(array[index], index);
        }
        return array;
    }

    public static Object[] copyOf(Object[] array, int length) {
        return ArrayHelper.newArray(array, length);
    }

    /**
     * The range is validated first. Example: source of length 5, offset 1, length 3 and a
     * destination of length 4 sets destination[3] to null as an end marker, then copies
     * source[1..3] into destination[0..2].
     */
    public static Object[] copyRange(Object[] source, int offset, int length, Object[] destination) {
        IndexChecks.checkRange(offset, offset + length, source.length);
        if (destination.length < length) {
            destination = copyOf(destination, length);
        } else if (destination.length > length) {
            destination[length] = null;
        }
        System.arraycopy(source, offset, destination, 0, length);
        return destination;
    }
}
