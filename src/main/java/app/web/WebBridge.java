/*
 * Exposes methods to page JavaScript through @JavascriptInterface, so calls arrive on a WebView
 * background thread rather than the UI thread. mapTouch sets a flag on MainActivity, and retry
 * posts a reload to the UI thread. saveFile decodes base64 content, writes it to a downloads
 * location, then posts a UI task with the saved name or path.
 */
package app.web;

import app.support.LoaderCallback;

import app.ui.UiTask;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.omganeshservices.mpr.MainActivity;
import com.omganeshservices.mpr.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

public final class WebBridge {
    public final MainActivity activity;

    public WebBridge(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @JavascriptInterface
    public final void mapTouch(boolean enabled) {
        this.activity.mapTouchEnabled = enabled;
    }

    @JavascriptInterface
    public final void retry() {
        // Posted with runOnUiThread because the reload calls WebView.loadUrl, which must run on
        // the UI thread.
        this.activity.runOnUiThread(new DeferredAction(0, this.activity));
    }

    @JavascriptInterface
    public final boolean saveFile(String name, String mime, String base64) {
        boolean saved = false;
        // Every character other than letters, digits, dot, underscore, space and hyphen becomes _,
        // so "a/b?.pdf" gives "a_b_.pdf". A name that is empty or all whitespace becomes
        // "download".
        String fileName = Pattern.compile("[^A-Za-z0-9._ -]").matcher(name).replaceAll("_");
        int index = 0;
        while (true) {
            if (index >= fileName.length()) {
                fileName = "download";
                break;
            } else if (!Character.isWhitespace(fileName.charAt(index)) && !Character.isSpaceChar(fileName.charAt(index))) {
                break;
            } else {
                index++;
            }
        }
        try {
            // Malformed base64 throws IllegalArgumentException, which the outer catch turns into a
            // false return.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // From SDK 29 the file goes through MediaStore into the shared Downloads collection.
            // Older versions write to the app's external Downloads folder, or to internal files
            // when that folder is unavailable.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", fileName);
                boolean blank = true;
                int mimeIndex = 0;
                while (true) {
                    if (mimeIndex >= mime.length()) {
                        break;
                    } else if (!Character.isWhitespace(mime.charAt(mimeIndex)) && !Character.isSpaceChar(mime.charAt(mimeIndex))) {
                        blank = false;
                        break;
                    } else {
                        mimeIndex++;
                    }
                }
                // An empty or all-whitespace mime type becomes application/octet-stream.
                if (blank) {
                    mime = "application/octet-stream";
                }
                contentValues.put("mime_type", mime);
                contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS);
                Uri insert = this.activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                if (insert == null) {
                    return false;
                }
                OutputStream openOutputStream = this.activity.getContentResolver().openOutputStream(insert);
                if (openOutputStream == null) {
                    return false;
                }
                // On a write failure, the stream and the original error go to closeFinally, and
                // the error is rethrown to the outer catch.
                try {
                    openOutputStream.write(bytes);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        LoaderCallback.closeFinally(openOutputStream, error);
                        throw rethrown;
                    }
                }
                openOutputStream.close();
                // The message posted afterwards is a string resource followed by the display name.
                // The older path reports the absolute file path instead.
                fileName = this.activity.getString(R.string.file_saved) + ": " + fileName;
            } else {
                File externalFilesDir = this.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (externalFilesDir == null) {
                    externalFilesDir = this.activity.getFilesDir();
                }
                File file = new File(externalFilesDir, fileName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fileOutputStream.write(bytes);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        LoaderCallback.closeFinally(fileOutputStream, error);
                        throw rethrown;
                    }
                }
                fileOutputStream.close();
                fileName = file.getAbsolutePath();
            }
            this.activity.runOnUiThread(new UiTask(this.activity, 1, fileName));
            // Returns true only after the bytes are written and the UI task is posted; any
            // Exception returns false.
            saved = true;
            return true;
        } catch (Exception e) {
            return saved;
        }
    }
}
