/*
 * Watches an activity that is being recreated. When the old instance is destroyed without having
 * been stopped, it is stopped through ActivityThread's performStop method, posted on the main
 * handler, so that it does not stay visible to the platform as started.
 */
package app.recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Activity activity;
    // The old instance's token, handed over by RecreateTask kind 0.
    public Object token;
    public boolean stopped;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityStopped(Activity stoppedActivity) {
        if (stoppedActivity == this.activity) {
            this.stopped = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyedActivity) {
        if (destroyedActivity != this.activity) {
            return;
        }
        this.activity = null;
        Object oldToken = this.token;
        if (this.stopped || oldToken == null) {
            return;
        }
        this.token = null;
        try {
            Object thread = ActivityRestarter.mainThreadField.get(destroyedActivity);
            ActivityRestarter.mainHandler.post(() -> {
                try {
                    if (ActivityRestarter.performStopMethod != null) {
                        ActivityRestarter.performStopMethod.invoke(thread, oldToken, false, "recreate");
                    } else {
                        ActivityRestarter.performStopLegacyMethod.invoke(thread, oldToken, false);
                    }
                } catch (Throwable e) {
                    // the platform may refuse; the new instance runs either way
                }
            });
        } catch (Throwable e) {
            // no main thread to stop it through
        }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity started) {}

    @Override
    public void onActivityResumed(Activity resumed) {}

    @Override
    public void onActivityPaused(Activity paused) {}

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {}
}
