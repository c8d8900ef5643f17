/*
 * The main-thread handler and the hidden platform members that recreating an activity below SDK 28
 * needs, found by reflection once. A member that this platform does not have stays null.
 */
package app.recreate;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ActivityRestarter {
    /**
     * Posts onto the main looper, so work handed to it runs on the UI thread whatever thread posts
     * it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Private fields of Activity, looked up once when the class is first used; either one is null
     * where this platform lacks it.
     */
    public static final Field tokenField = field("mToken");
    public static final Field mainThreadField = field("mMainThread");
    /**
     * Two forms of the same stop method; RecreateCallbacks calls the three-argument one when it
     * was found and falls back to the two-argument one.
     */
    public static final Method performStopMethod = threadMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStopLegacyMethod = threadMethod("performStopActivity", IBinder.class, boolean.class);
    public static final Method relaunchMethod = threadMethod("requestRelaunchActivity", IBinder.class, List.class, List.class,
            int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);

    /**
     * Catches every Throwable, so a missing member or a refused setAccessible leaves the field
     * null instead of failing class initialization.
     */
    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method threadMethod(String name, Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
