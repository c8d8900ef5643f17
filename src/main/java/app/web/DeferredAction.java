/*
 * Runs one of several deferred jobs chosen by kind, as a Runnable posted to another thread. Kind 0
 * reloads the WebView, and kinds 1 and 2 run pending work. Kind 3 builds an emoji typeface and
 * metadata and reports to a callback under a lock. Kind 4 dispatches lifecycle events gated by
 * counters, and kind 5 recreates an activity, using a reflective relaunch on some platform levels.
 * Other kinds do nothing.
 */
package app.web;

import app.support.LoaderCallback;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.webkit.WebView;

import androidx.activity.ReportFullyDrawnExecutorImpl;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.omganeshservices.mpr.MainActivity;

import app.delegate.DelegateTask;
import app.files.FileMapper;
import app.font.FontEntry;
import app.recreate.ActivityRestarter;
import app.recreate.RecreateCallbacks;
import app.recreate.RecreateTask;
import app.typeface.TypefaceLoader;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                WebView web = activity.web;
                String failedUrl = activity.lastFailedUrl;
                // Retries the last main-frame URL that failed to load, or a fixed start page when
                // none is recorded.
                web.loadUrl(failedUrl == null ? "https://portal.example/login.php" : failedUrl);
                return;
            }
            case 1: {
                ReportFullyDrawnExecutorImpl executor = (ReportFullyDrawnExecutorImpl) this.target;
                // Runs the stored Runnable once, then clears currentRunnable so that a repeat run
                // does nothing. If run throws, currentRunnable stays set.
                Runnable pending = executor.currentRunnable;
                if (pending != null) {
                    pending.run();
                    executor.currentRunnable = null;
                }
                return;
            }
            case 2:
                DelegateTask.runPending((DelegateTask) this.target);
                return;
            case 3: {
                FontRequestMetadataLoader loader = (FontRequestMetadataLoader) this.target;
                // Returns early when no callback is set in mCallback. The check uses mLock, which
                // also guards the later delivery.
                synchronized (loader.mLock) {
                    if (loader.mCallback == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    FontEntry font = loader.retrieveFontInfo();
                    int resultCode = font.resultCode;
                    // A code of 2 only makes this thread pass through mLock once. Any nonzero code,
                    // 2 included, then fails the load.
                    if (resultCode == 2) {
                        // only waits for the lock
                        synchronized (loader.mLock) {}
                    }
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo repo;
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontEntry[] fonts = {font};
                        Typeface typeface = TypefaceLoader.impl.createTypeface(loader.mContext, fonts, Typeface.NORMAL);
                        MappedByteBuffer buffer = FileMapper.mapFile(loader.mContext, font.uri);
                        // Both the typeface and the mapped file are needed to build the metadata
                        // repository, so a null from either counts as failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = new MetadataRepo(typeface, LoaderCallback.readMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // mCallback is read again under the lock rather than reused from the first
                    // check, and a null mCallback skips delivery. Both the success and failure paths
                    // end by calling loader.cleanUp().
                    synchronized (loader.mLock) {
                        LoaderCallback callback = loader.mCallback;
                        if (callback != null) {
                            callback.onLoaded(repo);
                        }
                    }
                    loader.cleanUp();
                    return;
                } catch (Throwable e) {
                    // Any throwable from fetching, building or the onLoaded call ends up here and
                    // is passed to onFailed.
                    failure = e;
                }
                synchronized (loader.mLock) {
                    LoaderCallback callback = loader.mCallback;
                    if (callback != null) {
                        callback.onFailed(failure);
                    }
                }
                loader.cleanUp();
                return;
            }
            case 4: {
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                LifecycleRegistry registry = owner.registry;
                // ON_PAUSE is sent only when resumedCounter is zero, which also sets pauseSent.
                // ON_STOP needs both a zero startedCounter and pauseSent set, so it never goes out
                // before pauseSent has been marked.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }
                return;
            }
            case 5: {
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    // From SDK 28 the platform recreate is used directly. On 26 and 27 the
                    // reflected relaunch method is also required. Below 28, one of the performStop
                    // methods must be found; otherwise it falls back to a plain recreate.
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 28) {
                        activity.recreate();
                    } else {
                        boolean relaunchNeeded = sdk == 26 || sdk == 27;
                        Method relaunch = ActivityRestarter.relaunchMethod;
                        if ((!relaunchNeeded || relaunch != null)
                                && (ActivityRestarter.performStopMethod != null || ActivityRestarter.performStopLegacyMethod != null)) {
                            try {
                                Object token = ActivityRestarter.tokenField.get(activity);
                                if (token != null) {
                                    Object thread = ActivityRestarter.mainThreadField.get(activity);
                                    if (thread != null) {
                                        Application application = activity.getApplication();
                                        // The callbacks are registered and RecreateTask kind 0 is
                                        // posted before relaunching. RecreateTask kind 1 is posted
                                        // in finally, so it is queued even if the relaunch throws.
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = ActivityRestarter.mainHandler;
                                        handler.post(new RecreateTask(callbacks, 0, token));
                                        try {
                                            if (relaunchNeeded) {
                                                // The argument count and order must match the
                                                // reflected method. Any throw here reaches the outer
                                                // catch, which ends in a plain recreate.
                                                relaunch.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new RecreateTask(application, callbacks, 1, false));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable e) {
                                // fall back to a plain recreate below
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
            }
            default:
                // other kinds have nothing to run
                return;
        }
    }
}
