/*
 * Stand-in for the Kotlin runtime's lambda base class: a function that is also a d0.a_2.
 */
package e0;

public abstract class d_2 implements d0.a_2 {}
