/*
 * Stand-in for the androidx.activity executor that keeps one pending Runnable until it is run.
 */
package androidx.activity;

public class k_2 {
    public Runnable b;

    public k_2(Runnable pending) {
        this.b = pending;
    }
}
