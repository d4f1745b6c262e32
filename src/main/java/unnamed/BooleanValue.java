/*
 * Wraps a boolean as a script value. It converts to 1.0 or 0.0 as a number and to "true" or
 * "false" as text, and it compares by the wrapped flag alone. The only method a script can call on
 * it is toString.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class BooleanValue implements ScriptValue {
    public final boolean value;

    /**
     * A null argument is treated as false, so new BooleanValue(null) equals new
     * BooleanValue(false).
     */
    public BooleanValue(Boolean value) {
        if (value == null) {
            this.value = false;
        } else {
            this.value = (value);
        }
    }

    @Override
    public final ScriptValue copy() {
        return new BooleanValue(this.value);
    }

    @Override
    public final Double toNumber() {
        return ((this.value) ? 1.0D : 0.0D);
    }

    @Override
    public final String toStringValue() {
        return Boolean.toString(this.value);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BooleanValue)) {
            return false;
        }
        BooleanValue booleanvalue = (BooleanValue) o;
        return this.value == booleanvalue.value;
    }

    /**
     * Booleans expose no keys, so callers get null here rather than an empty iterator.
     */
    @Override
    public final Iterator keys() {
        return null;
    }

    @Override
    public final Boolean getBoxed() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return Boolean.valueOf(this.value).hashCode();
    }

    @Override
    public final ScriptValue invoke(String s, ScriptContext context, List args) {
        // Any other name fails: for example, invoke("size") on a true value throws with the
        // message "true.size is not a function."
        if (!"toString".equals(s)) {
            throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(this.value), s));
        } else {
            return new StringValue(Boolean.toString(this.value));
        }
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
