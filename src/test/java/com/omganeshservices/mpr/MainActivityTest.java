/*
 * The screen's jobs, from MainActivity as Robolectric starts it: the WebView's clients, the bridge
 * and the launchers are reached through the activity.
 */
package com.omganeshservices.mpr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import app.web.AppWebViewClient;
import app.web.MainChromeClient;
import app.web.WebBridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowWebView web;
    private AppWebViewClient client;
    private MainChromeClient chrome;
    private WebBridge bridge;
    // What the page's file chooser callbacks were answered with, in order.
    private final List<Uri[]> answers = new ArrayList<>();

    @Before
    public void start() {
        // setupActivity drives create, start and resume, so onCreate has already loaded START_URL
        // and installed the clients and bridge read below.
        activity = Robolectric.setupActivity(MainActivity.class);
        web = shadowOf(activity.web);
        // The casts hold only while onCreate installs these exact client types and registers the
        // bridge under the name Android.
        client = (AppWebViewClient) web.getWebViewClient();
        chrome = (MainChromeClient) web.getWebChromeClient();
        bridge = (WebBridge) web.getJavascriptInterface("Android");
    }

    @Test
    public void startLoadsThePortalWithItsClientsAndBridge() {
        assertEquals("https://portal.example/login.php", web.getLastLoadedUrl());
        WebSettings settings = activity.web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // The geolocation getter is read through Robolectric's RoboWebSettings fake, which backs
        // the settings here.
        assertTrue(((RoboWebSettings) settings).getGeolocationEnabled());
        assertTrue(client != null && chrome != null && bridge != null);
    }

    @Test
    public void progressShowsWhileAPageLoads() {
        client.onPageStarted(activity.web, "https://portal.example/a", null);
        assertEquals(View.VISIBLE, activity.progress.getVisibility());
        chrome.onProgressChanged(activity.web, 40);
        assertEquals(40, activity.progress.getProgress());
        // Set before the page finishes so the test can see onPageFinished end the pull-to-refresh
        // spinner.
        activity.swipe.setRefreshing(true);
        client.onPageFinished(activity.web, "https://portal.example/a");
        assertEquals(View.GONE, activity.progress.getVisibility());
        assertFalse(activity.swipe.isRefreshing());
    }

    @Test
    public void mainFrameErrorShowsTheOfflinePageWhoseRetryReloadsOnTheUiThread() throws Exception {
        // An error for a sub-resource is ignored and leaves lastFailedUrl unset.
        client.onReceivedError(activity.web, request("https://portal.example/img.png", false), null);
        assertNull(activity.lastFailedUrl);
        // A main-frame error records the failed URL for retry and swaps in the bundled offline
        // page.
        client.onReceivedError(activity.web, request("https://portal.example/home.php", true), null);
        assertEquals("https://portal.example/home.php", activity.lastFailedUrl);
        assertEquals("file:///android_asset/offline.html", web.getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("offline.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("onclick=\"Android.retry()\""));
        }

        // retry is called from another thread, as bridge calls from the page arrive; the load
        // shows only after the main looper is idled, so it is posted to the UI thread.
        Thread pageThread = new Thread(bridge::retry);
        pageThread.start();
        pageThread.join();
        assertEquals("file:///android_asset/offline.html", web.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://portal.example/home.php", web.getLastLoadedUrl());

        // With no failed URL recorded, retry falls back to START_URL; called here on the test's
        // main thread, it loads without idling.
        activity.lastFailedUrl = null;
        bridge.retry();
        assertEquals("https://portal.example/login.php", web.getLastLoadedUrl());
    }

    @Test
    public void portalLinksStayAndOthersOpenInAnotherApp() {
        // false lets the WebView load a portal URL itself; true for another host means the
        // activity handled it by starting an ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(activity.web, request("https://portal.example/list.php", true)));
        assertTrue(client.shouldOverrideUrlLoading(activity.web, request("https://maps.example/x", true)));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://maps.example/x", view.getDataString());

        // From here startActivity throws when no activity can take the intent, so the tel: link
        // has no handler and the test expects a Toast showing the URL instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.web, request("tel:123", true)));
        assertEquals("tel:123", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveFileWritesToDownloadsUnderTheCleanedName() {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // With the next id at 0, the two inserts below get the ids 1 and 2, whose output streams
        // are registered before each save.
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1"), written);

        // The slash and the question mark in the name each become an underscore; the flag 0 is
        // Base64.DEFAULT.
        assertTrue(bridge.saveFile("a/b?.pdf", "application/pdf", Base64.encodeToString(new byte[] {1, 2, 3}, 0)));
        assertArrayEquals(new byte[] {1, 2, 3}, written.toByteArray());
        assertEquals(activity.getString(R.string.file_saved) + ": a_b_.pdf", ShadowToast.getTextOfLatestToast());
        assertEquals("a_b_.pdf", resolver.getInsertStatements().get(0).getContentValues().getAsString("_display_name"));

        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "2"), new ByteArrayOutputStream());
        // A blank name and a blank type fall back to download and application/octet-stream; empty
        // content still saves.
        assertTrue(bridge.saveFile(" ", " ", ""));
        assertEquals("download", resolver.getInsertStatements().get(1).getContentValues().getAsString("_display_name"));
        assertEquals("application/octet-stream", resolver.getInsertStatements().get(1).getContentValues().getAsString("mime_type"));

        // The asterisk makes the content invalid Base64, so this save reports false.
        assertFalse(bridge.saveFile("x.txt", "text/plain", "not*base64"));
    }

    @Test
    public void pullingDownReloadsUnlessTheMapTakesTheTouch() throws ReflectiveOperationException {
        // Each pull is a full drag ending in onRefresh, so the WebView's reload count goes up by
        // one for each pull that starts a refresh.
        pull();
        assertEquals(1, web.getReloadInvocations());
        // While the page reports map touch, the child-scroll callback says the WebView can still
        // scroll up, so the drag never starts a refresh.
        bridge.mapTouch(true);
        pull();
        assertEquals(1, web.getReloadInvocations());
        bridge.mapTouch(false);
        pull();
        assertEquals(2, web.getReloadInvocations());
    }

    @Test
    public void locationPromptIsAllowedWhenAPermissionIsHeld() {
        // Coarse location alone is enough: the prompt is allowed at once, not retained, and no
        // permission is requested.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> answers = new ArrayList<>();
        chrome.onGeolocationPermissionsShowPrompt("https://portal.example", (origin, allow, retain) -> answers.add(origin + allow + retain));
        assertEquals(List.of("https://portal.example" + true + false), answers);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void locationPromptWaitsForThePermissionAnswerOnce() {
        List<String> answers = new ArrayList<>();
        chrome.onGeolocationPermissionsShowPrompt("https://portal.example", (origin, allow, retain) -> answers.add(origin + allow + retain));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Without either permission, fine and coarse are both requested and the WebView's callback
        // is held until the answer comes.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, asked.requestedPermissions);
        assertTrue(answers.isEmpty());

        // -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED: fine denied but coarse granted
        // still allows the origin.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, 0});
        // The first answer cleared the pending prompt, so this second answer reaches no callback
        // and answers keeps one entry.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        assertEquals(List.of("https://portal.example" + true + false), answers);
        assertNull(activity.pendingGeolocationRequest);
    }

    @Test
    public void fileChooserStartsForAResultWithTheAcceptedTypesAndACameraUri() {
        // The accept string holds two comma-separated entries; the test expects the spaces trimmed
        // and the .JPG extension turned into image/jpeg.
        assertTrue(chrome.onShowFileChooser(activity.web, answers::add, params("image/png, .JPG")));
        // The started intent is a chooser titled pick_media that wraps an ACTION_GET_CONTENT
        // intent; its request code is the file chooser launcher's, which routes the result back
        // through onActivityResult.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(activity.fileChooserLauncher.requestCode, started.requestCode);
        assertEquals(activity.getString(R.string.pick_media), started.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent content = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        assertArrayEquals(new String[] {"image/png", "image/jpeg"}, content.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // A camera photo Uri is prepared when the chooser opens, as a content Uri under the
        // cache's camera folder.
        assertEquals("content", activity.cameraImageUri.getScheme());
        assertTrue(activity.cameraImageUri.getPath().startsWith("/cache/camera/photo_"));
    }

    @Test
    public void fileChooserResultGivesThePickedUrisOrTheCameraPhoto() throws Exception {
        Uri first = Uri.parse("content://media/1");
        Uri second = Uri.parse("content://media/2");
        Intent clip = new Intent();
        clip.setClipData(new ClipData("picked", new String[] {"image/*"}, new ClipData.Item(first)));
        clip.getClipData().addItem(new ClipData.Item(second));
        // RESULT_OK (-1) with ClipData returns every item, in order.
        choose(-1, clip);
        // With only getData, the single Uri is returned.
        choose(-1, new Intent().setData(first));
        // No data and no photo written gives null, even though a camera Uri was prepared.
        choose(-1, null);
        chrome.onShowFileChooser(activity.web, answers::add, params("image/*"));
        Uri photoUri = activity.cameraImageUri;
        // Writing a byte into the photo file makes the camera shot count as taken, so the next OK
        // result with no data returns the photo Uri.
        try (FileOutputStream photo = new FileOutputStream(new File(activity.getCacheDir(), "camera/" + photoUri.getLastPathSegment()))) {
            photo.write(1);
        }
        answer(-1, null);
        // Result code 0 is RESULT_CANCELED, which answers null even with data.
        choose(0, new Intent().setData(first));
        assertArrayEquals(new Uri[] {first, second}, answers.get(0));
        assertArrayEquals(new Uri[] {first}, answers.get(1));
        assertNull(answers.get(2));
        assertArrayEquals(new Uri[] {photoUri}, answers.get(3));
        assertNull(answers.get(4));
    }

    @Test
    public void aSecondChooserAnswersTheFirstWithNull() {
        chrome.onShowFileChooser(activity.web, answers::add, params("image/*"));
        ValueCallback<Uri[]> second = uris -> answers.add(new Uri[0]);
        // Opening a second chooser while the first waits answers the first with null and keeps
        // only the second as filePathCallback, which stays unanswered.
        chrome.onShowFileChooser(activity.web, second, params("image/*"));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertEquals(second, activity.filePathCallback);
    }

    // Opens an image chooser and answers it with the given result.
    private void choose(int resultCode, Intent data) {
        chrome.onShowFileChooser(activity.web, answers::add, params("image/*"));
        answer(resultCode, data);
    }

    private void answer(int resultCode, Intent data) {
        // getNextStartedActivity takes the chooser intent out of the started list; receiveResult
        // finds the request code it was started with and delivers the result to onActivityResult.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, data);
    }

    private void pull() throws ReflectiveOperationException {
        // Clears any spinner left by the last pull, so each pull can start a new refresh.
        activity.swipe.setRefreshing(false);
        // Down at y = 10, moves to 300 and 400, up at 400: a 390-pixel downward drag.
        activity.swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        activity.swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 400, 0));
        activity.swipe.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 400, 0));
        // Robolectric runs the spinner's settle animation, but not the View.onAnimationEnd that
        // ends it in onRefresh, so it is called on the spinner (the child after the WebView).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(activity.swipe.getChildAt(1));
    }

    /**
     * Only the URL and whether it is the main frame vary; the other members return fixed values.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Gives a single accept string, which may hold several comma-separated types, in MODE_OPEN.
     */
    private static WebChromeClient.FileChooserParams params(String accept) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {accept}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }
}
