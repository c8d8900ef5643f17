/*
 * Stand-in for the androidx.activity callback type that HostHolder holds.
 */
package androidx.activity;

public class y_2 {}
