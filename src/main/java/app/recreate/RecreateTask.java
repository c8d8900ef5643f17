/*
 * A main-thread step of recreating an activity, chosen by kind. Kind 0 hands the old instance's
 * token to the callbacks; kind 1 unregisters the callbacks from the application.
 */
package app.recreate;

import android.app.Application;

public final class RecreateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public RecreateTask(RecreateCallbacks callbacks, int kind, Object token) {
        this.kind = kind;
        this.target = callbacks;
        this.value = token;
    }

    public RecreateTask(Application application, RecreateCallbacks callbacks, int kind, boolean unused) {
        this.kind = kind;
        this.target = application;
        this.value = callbacks;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 0) {
            ((RecreateCallbacks) this.target).token = this.value;
        } else {
            ((Application) this.target).unregisterActivityLifecycleCallbacks((RecreateCallbacks) this.value);
        }
    }
}
