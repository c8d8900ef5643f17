/*
 * Computes a value once, on the first getValue, with double-checked locking: the volatile field
 * starts at the sentinel c.b and is read again under the lock. After the initializer runs, its
 * result is stored and the initializer reference is dropped. toString reads the value only when it
 * is already set, so it never starts initialization.
 */
package app.util;

import W.c;

import e0.d_2;

import java.io.Serializable;

public final class SynchronizedLazy implements Serializable {
    public d_2 initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(d0.a_2 initializer) {
        this.initializer = (d_2) initializer;
        this.value = c.b;
        this.lock = this;
    }

    public final Object getValue() {
        Object result = this.value;
        c uninitialized = c.b;
        if (result == uninitialized) {
            synchronized (lock) {
                result = this.value;
                if (result == uninitialized) {
                    d_2 init = this.initializer;
                    e0.c.b(init);
                    result = ((d0.a_2) init).a();
                    this.value = result;
                    this.initializer = null;
                }
            }
        }
        return result;
    }

    public final String toString() {
        if (this.value != c.b) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
