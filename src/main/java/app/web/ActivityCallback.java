/*
 * Delivers activity results back to MainActivity's pending WebView requests, choosing what to do
 * by kind. Kind 2 takes a map of permission results and answers the stored geolocation prompt.
 * Every other kind takes a ResultData and completes the stored file chooser callback with the
 * picked or captured URIs. Each pending callback is cleared after use, so it is answered at most
 * once.
 */
package app.web;

import app.callback.ResultHandler;
import app.callback.ResultListener;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import app.result.ResultCallback;
import app.result.ResultData;
import app.util.Pair;

import com.omganeshservices.mpr.MainActivity;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ActivityCallback implements ResultListener, ResultHandler, ResultCallback {
    public final int kind;
    public final KeyEvent.Callback activity;

    public ActivityCallback(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.activity = callback;
    }

    @Override // ResultHandler
    public void onActivityResult(Object value) {
        int index = 0;
        KeyEvent.Callback target = this.activity;
        boolean granted = true;
        switch (this.kind) {
            case 2:
                Map map = (Map) value;
                Collection values = map.values();
                // granted when at least one permission was granted
                granted = false;
                Iterator it = values.iterator();
                while (it.hasNext()) {
                    if ((Boolean) it.next()) {
                        granted = true;
                        break;
                    }
                }
                MainActivity mainActivity = (MainActivity) target;
                // pair holds the origin in first and the GeolocationPermissions.Callback in
                // second. The prompt is answered with retain set to false, and the pending pair is
                // cleared even when no prompt was waiting.
                Pair pair = mainActivity.pendingGeolocationRequest;
                if (pair != null) {
                    ((GeolocationPermissions.Callback) pair.second).invoke((String) pair.first, granted, false);
                }
                mainActivity.pendingGeolocationRequest = null;
                return;
            default:
                ResultData result = (ResultData) value;
                MainActivity owner = (MainActivity) target;
                ValueCallback valueCallback = owner.filePathCallback;
                if (valueCallback != null) {
                    // Cleared before answering, so a later result cannot call the same callback
                    // twice.
                    owner.filePathCallback = null;
                    int resultCode = result.resultCode;
                    Intent intent = result.data;
                    Uri[] uris = null;
                    // Any result code other than RESULT_OK completes the chooser with null.
                    if (resultCode != Activity.RESULT_OK) {
                        valueCallback.onReceiveValue(null);
                        return;
                    }
                    // URIs come from the first source present: every ClipData item, else the
                    // intent's single data URI, else the camera URI when its file under
                    // cacheDir/camera is non-empty. If none of these is present, uris stays null.
                    if ((intent != null ? intent.getClipData() : null) != null) {
                        ClipData clipData = intent.getClipData();
                        int itemCount = clipData.getItemCount();
                        uris = new Uri[itemCount];
                        while (index < itemCount) {
                            uris[index] = intent.getClipData().getItemAt(index).getUri();
                            index++;
                        }
                    } else {
                        if ((intent != null ? intent.getData() : null) != null) {
                            uris = new Uri[1];
                            uris[0] = intent.getData();
                        } else if (owner.cameraImageUri != null) {
                            File cacheDir = owner.getCacheDir();
                            Uri photoUri = owner.cameraImageUri;
                            // File.length is 0 for a missing or empty file, and in either case the
                            // camera URI is not reported.
                            if (new File(cacheDir, "camera/" + photoUri.getLastPathSegment()).length() > 0) {
                                uris = new Uri[1];
                                uris[0] = owner.cameraImageUri;
                            }
                        }
                    }
                    valueCallback.onReceiveValue(uris);
                    return;
                }
                return;
        }
    }
}
