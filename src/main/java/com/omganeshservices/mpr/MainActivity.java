/*
 * The app's start: shows the portal in a WebView inside a SwipeRefreshLayout, with a progress bar
 * above it. The fields below are read and written by the WebView's clients, the JavaScript bridge
 * and the result callbacks. Activity and permission results come back here and go on to the
 * ActivityCallback of the launcher that asked for them.
 */
package com.omganeshservices.mpr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.result.ResultData;
import app.result.ResultLauncher;
import app.util.Pair;
import app.web.ActivityCallback;
import app.web.AppWebViewClient;
import app.web.MainChromeClient;
import app.web.WebBridge;

import java.util.HashMap;
import java.util.Map;

public final class MainActivity extends Activity {
    public static final String START_URL = "https://portal.example/login.php";

    public WebView web;
    public ProgressBar progress;
    public SwipeRefreshLayout swipe;
    // The main-frame URL that last failed to load, which Android.retry() loads again.
    public String lastFailedUrl;
    // Set by the page through Android.mapTouch while a map takes the drags.
    public volatile boolean mapTouchEnabled;
    public ValueCallback<Uri[]> filePathCallback;
    public Uri cameraImageUri;
    // Origin and GeolocationPermissions.Callback of the prompt waiting for permissions.
    public Pair pendingGeolocationRequest;
    public final ResultLauncher fileChooserLauncher = new ResultLauncher(this, 1, new ActivityCallback(this, 0));
    public final ResultLauncher locationPermissionLauncher = new ResultLauncher(this, 2, new ActivityCallback(this, 2));

    /** Whether the URL is on the portal's own host, over http or https. */
    public static boolean isInternalUrl(Uri uri) {
        String scheme = uri.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme))
                && Uri.parse(START_URL).getHost().equalsIgnoreCase(uri.getHost());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        web = findViewById(R.id.web);
        progress = findViewById(R.id.progress);
        swipe = findViewById(R.id.swipe);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        web.setWebViewClient(new AppWebViewClient(this));
        web.setWebChromeClient(new MainChromeClient(this));
        web.addJavascriptInterface(new WebBridge(this), "Android");
        swipe.setOnRefreshListener(() -> web.reload());
        // While the page has a map taking the drags, a pull does not refresh.
        swipe.setOnChildScrollUpCallback((parent, child) -> mapTouchEnabled || web.getScrollY() > 0);
        web.loadUrl(START_URL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == fileChooserLauncher.requestCode) {
            fileChooserLauncher.callback.onActivityResult(new ResultData(resultCode, data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == locationPermissionLauncher.requestCode) {
            Map<String, Boolean> granted = new HashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            locationPermissionLauncher.callback.onActivityResult(granted);
        }
    }
}
