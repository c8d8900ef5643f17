/*
 * Drives MainActivity's page-loading UI and navigation rules for the WebView. The progress view
 * changes visibility when a page starts and finishes. A finished page stops the swipe refresh and
 * flushes cookies. A failed main-frame load records its URL and shows a bundled offline page, and
 * WebBridge.retry later reloads that recorded URL.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.omganeshservices.mpr.MainActivity;

public final class AppWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public AppWebViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        this.activity.progress.setVisibility(View.GONE);
        this.activity.swipe.setRefreshing(false);
        // Flushing writes cookies to persistent storage, so a session survives the process being
        // killed.
        CookieManager.getInstance().flush();
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.activity.progress.setVisibility(View.VISIBLE);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // Subresource errors are ignored, so a failed image or script does not replace the page.
        if (request.isForMainFrame()) {
            this.activity.lastFailedUrl = request.getUrl().toString();
            webView.loadUrl("file:///android_asset/offline.html");
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Uri url = request.getUrl();
        MainActivity mainActivity = this.activity;
        // URLs that isInternalUrl rejects open in another app and are never loaded here. If no app
        // can handle one, a toast shows the URL instead.
        if (!MainActivity.isInternalUrl(url)) {
            try {
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mainActivity, url.toString(), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }
}
