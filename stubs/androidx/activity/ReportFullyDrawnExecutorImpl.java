/*
 * Stand-in for ComponentActivity's fully-drawn executor, private in androidx.activity: it keeps one
 * pending Runnable until it is run.
 */
package androidx.activity;

public class ReportFullyDrawnExecutorImpl {
    public Runnable currentRunnable;

    public ReportFullyDrawnExecutorImpl(Runnable pending) {
        this.currentRunnable = pending;
    }
}
