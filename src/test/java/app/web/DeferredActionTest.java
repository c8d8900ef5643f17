/*
 * DeferredAction's kinds 1 to 5, each run as `new DeferredAction(kind, target).run()`.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import androidx.activity.ReportFullyDrawnExecutorImpl;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.delegate.DelegateTask;
import app.support.LoaderCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeferredActionTest {
    /**
     * Collects what each action or loader callback produced; JUnit makes a new test instance per
     * test, so it starts empty in each.
     */
    private final List<Object> results = new ArrayList<>();

    @Test
    public void kind1RunsThePendingRunnableOnce() {
        ReportFullyDrawnExecutorImpl executor = new ReportFullyDrawnExecutorImpl(() -> results.add("ran"));
        new DeferredAction(1, executor).run();
        // The second run finds the pending runnable already cleared, so "ran" is recorded once and
        // currentRunnable stays null.
        new DeferredAction(1, executor).run();
        assertEquals(List.of("ran"), results);
        assertNull(executor.currentRunnable);
    }

    @Test
    public void kind2RunsTheDelegatedWork() {
        new DeferredAction(2, new DelegateTask(() -> results.add("ran"))).run();
        assertEquals(List.of("ran"), results);
    }

    @Test
    public void kind3LoadsTheEmojiFontAndItsMetadata() throws Exception {
        // The font built by font() carries the Emji data map, so the loader reports a MetadataRepo
        // whose metadata is the four-byte slice holding 0x01020304.
        FontRequestMetadataLoader loader = load(font(0x456D6A69));
        MetadataRepo repo = (MetadataRepo) results.get(0);
        assertNotNull(repo.typeface);
        assertEquals(4, repo.metadata.remaining());
        assertEquals(0x01020304, repo.metadata.getInt());
        // The loader drops its callback once it has reported, on success here and on failure in
        // the next test.
        assertNull(loader.mCallback);
    }

    @Test
    public void kind3FailsOnAMissingFontOrMissingMetadata() throws Exception {
        // A file that does not exist makes the font fetch come back with result code 1, reported
        // as a failure.
        FontRequestMetadataLoader missing = load(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.ttf"));
        assertTrue(results.get(0).toString().contains("fetchFonts result is not OK. (1)"));
        assertNull(missing.mCallback);
        // A data map with any tag other than Emji makes readMetadata end its search with Cannot
        // read metadata.
        load(font(0x58585858));
        assertTrue(results.get(1).toString().contains("Cannot read metadata."));
    }

    @Test
    public void kind4PausesAndStopsOnlyAsTheCountersAllow() {
        ProcessLifecycleOwner resumed = resumedOwner();
        // One resumed activity still counted keeps the owner RESUMED; one started activity lets it
        // pause to STARTED but not stop; with both counters zero it pauses and stops down to
        // CREATED.
        resumed.resumedCounter = 1;
        new DeferredAction(4, resumed).run();
        assertEquals(State.RESUMED, resumed.registry.getCurrentState());

        ProcessLifecycleOwner started = resumedOwner();
        started.startedCounter = 1;
        new DeferredAction(4, started).run();
        assertEquals(State.STARTED, started.registry.getCurrentState());
        assertFalse(started.stopSent);

        ProcessLifecycleOwner stopped = resumedOwner();
        new DeferredAction(4, stopped).run();
        assertEquals(State.CREATED, stopped.registry.getCurrentState());
        assertTrue(stopped.pauseSent && stopped.stopSent);
    }

    @Test
    public void kind5RecreatesAnActivityThatIsNotFinishing() {
        // setup takes the activity through create, start and resume, so kind 5 acts on a live
        // instance.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity first = controller.get();
        new DeferredAction(5, first).run();
        // The recreation runs from the main looper, so idling it replaces the controller's
        // activity and destroys the first one.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, controller.get());
        assertTrue(first.isDestroyed());

        Activity finishing = controller.get();
        // A finishing activity is left alone: after idling, the controller still holds the same
        // instance.
        finishing.finish();
        new DeferredAction(5, finishing).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(finishing, controller.get());
    }

    private static ProcessLifecycleOwner resumedOwner() {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        return owner;
    }

    // Runs kind 3 with a loader for the file, recording what its callback is told.
    private FontRequestMetadataLoader load(File file) {
        FontRequestMetadataLoader loader = new FontRequestMetadataLoader(RuntimeEnvironment.getApplication(), Uri.fromFile(file), new LoaderCallback() {
            public void onLoaded(MetadataRepo repo) { results.add(repo); }
            public void onFailed(Throwable error) { results.add(error); }
        });
        new DeferredAction(3, loader).run();
        return loader;
    }

    // An OpenType file with a meta table whose one data map has the tag and four bytes of data.
    private static File font(int mapTag) throws Exception {
        // Traced through readMetadata: the table count at offset 4 is 1; the one record at 12 has
        // tag meta and offset 28; the map count at 28 + 12 = 40 is 1; the map record at 28 + 16 =
        // 44 gives data offset 28 and length 4, so the data starts at 28 + 28 = 56 and the file
        // ends at 60.
        ByteBuffer font = ByteBuffer.allocate(60);
        font.putInt(0x00010000).putShort((short) 1).position(12);
        font.putInt(0x6D657461).putInt(0).putInt(28).putInt(32);
        font.putInt(1).putInt(0).putInt(0).putInt(1);
        font.putInt(mapTag).putInt(28).putInt(4);
        font.putInt(0x01020304);
        File file = File.createTempFile("emoji", ".ttf", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes only up to the buffer's position, which is 60 here, the full allocated size.
            out.write(font.array(), 0, font.position());
        }
        return file;
    }
}
