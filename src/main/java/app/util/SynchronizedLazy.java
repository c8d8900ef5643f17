/*
 * Computes a value once, on the first getValue, with double-checked locking: the volatile field
 * starts at the sentinel UNINITIALIZED_VALUE and is read again under the lock. After the
 * initializer runs, its result is stored and the initializer reference is dropped. toString reads
 * the value only when it is already set, so it never starts initialization.
 */
package app.util;

import java.io.Serializable;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy implements Serializable {
    public Function0 initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    public final Object getValue() {
        Object result = this.value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (result == uninitialized) {
            synchronized (lock) {
                result = this.value;
                if (result == uninitialized) {
                    Function0 init = this.initializer;
                    Intrinsics.checkNotNull(init);
                    result = init.invoke();
                    this.value = result;
                    this.initializer = null;
                }
            }
        }
        return result;
    }

    public final String toString() {
        if (this.value != UNINITIALIZED_VALUE.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
