/*
 * Defers computing a value until getValue() is first called, then caches it; ld4.a marks the
 * not-yet-computed state.
 */
package unnamed;

import java.io.Serializable;

public final class LazyValue2 implements c22, Serializable {
    public ri1 initializer;
    public Object _value;

    public LazyValue2(ri1 initializer) {
        nw1.e(initializer, "initializer");
        this.initializer = initializer;
        this._value = ld4.a;
    }

    @Override
    public boolean a() {
        return this._value != ld4.a;
    }

    @Override
    public Object getValue() {
        if (this._value == ld4.a) {
            ri1 function = this.initializer;
            nw1.b(function);
            this._value = function.c();
            // Dropping the initializer after use lets it be garbage-collected; later calls return
            // the cached value.
            this.initializer = null;
        }
        return this._value;
    }

    @Override
    public String toString() {
        // Checking a() first keeps toString from running the initializer.
        return a() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
