/*
 * Declares operations on untyped values: validation, wrapping and unwrapping, map views, copying,
 * merging and an indexed execute.
 */
package unnamed;

import java.util.Map;

public interface ValueOps {

    boolean isValid(Object value);

    WrappedValue wrap(Object value);

    Object unwrap(Object value);

    Map asMap(Object value);

    Map asReadOnlyMap(Object value);

    Object copy(Object value);

    Object merge(Object target, Object source);

    int execute(int i, Object key, Object value);
}
