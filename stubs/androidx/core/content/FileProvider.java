/*
 * Stand-in for androidx FileProvider: gives the path strategy for an authority, with the app's
 * cache directory as its one root.
 */
package androidx.core.content;

import android.content.Context;

import java.io.IOException;

import q.d_2;

public class FileProvider {
    public static d_2 c(Context context, String authority) {
        d_2 strategy = new d_2(authority);
        try {
            strategy.b.put("cache", context.getCacheDir().getCanonicalFile());
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve the cache directory", e);
        }
        return strategy;
    }
}
