/*
 * Holds a piece of work handed over for later; runPending runs it once and forgets it.
 */
package app.delegate;

public final class DelegateTask {
    public Runnable pending;

    public DelegateTask(Runnable pending) {
        this.pending = pending;
    }

    public static void runPending(DelegateTask task) {
        Runnable work = task.pending;
        task.pending = null;
        if (work != null) {
            work.run();
        }
    }
}
