/*
 * Stand-in for androidx Lifecycle.Event, with the two events DeferredAction sends.
 */
package androidx.lifecycle;

public enum l_2 {
    ON_PAUSE,
    ON_STOP
}
