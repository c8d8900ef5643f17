/*
 * Stand-in for androidx FileProvider's path strategy, which the library keeps private: the
 * provider's authority and its named root directories, which content Uris are built against, with
 * the app's cache directory as its one root.
 */
package androidx.core.content;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

public class FileProvider {
    public static SimplePathStrategy getPathStrategy(Context context, String authority) {
        SimplePathStrategy strategy = new SimplePathStrategy(authority);
        try {
            strategy.mRoots.put("cache", context.getCacheDir().getCanonicalFile());
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve the cache directory", e);
        }
        return strategy;
    }

    public static final class SimplePathStrategy {
        public final String mAuthority;
        // root name to canonical root directory
        public final HashMap mRoots = new HashMap();

        public SimplePathStrategy(String authority) {
            this.mAuthority = authority;
        }

        /** Whether the canonical path is the root itself or lies below it. */
        public static boolean belongsToRoot(String path, String root) {
            return path.equals(root) || path.startsWith(root.endsWith("/") ? root : root + "/");
        }
    }
}
