/*
 * Starts the app: MainActivity run by Robolectric, the Android host here, printing the URL its
 * WebView loaded. Run with: mvn -q test -Dtest=StartApp
 */
package com.omganeshservices.mpr;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println(shadowOf(activity.web).getLastLoadedUrl());
    }
}
