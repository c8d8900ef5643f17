/*
 * Stand-in for the Kotlin runtime's collection extensions base class.
 */
package X;

public abstract class i_2 {}
