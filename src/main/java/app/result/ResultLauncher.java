/*
 * Starts a request from an activity under one request code: launch starts an Intent for a result,
 * or requests a String[] of permissions. The activity hands the answer to callback.
 */
package app.result;

import android.app.Activity;
import android.content.Intent;

import app.callback.ResultHandler;

public final class ResultLauncher {
    public final Activity activity;
    public final int requestCode;
    public final ResultHandler callback;

    public ResultLauncher(Activity activity, int requestCode, ResultHandler callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public final void launch(Object input) {
        if (input instanceof Intent) {
            activity.startActivityForResult((Intent) input, requestCode);
        } else {
            activity.requestPermissions((String[]) input, requestCode);
        }
    }
}
