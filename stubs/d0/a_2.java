/*
 * Stand-in for the Kotlin runtime's no-argument function type (Function0).
 */
package d0;

public interface a_2 {
    Object a();
}
