/*
 * Stand-in for the Kotlin runtime's "not yet initialized" sentinel used by lazy values.
 */
package W;

public final class c {
    public static final c b = new c();
}
