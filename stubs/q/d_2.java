/*
 * Stand-in for androidx FileProvider's path strategy: the provider's authority and its named root
 * directories, which content Uris are built against.
 */
package q;

import java.util.HashMap;

public final class d_2 {
    public final String a;
    // root name to canonical root directory
    public final HashMap b = new HashMap();

    public d_2(String authority) {
        this.a = authority;
    }

    /** Whether the canonical path is the root itself or lies below it. */
    public static boolean a(String path, String root) {
        return path.equals(root) || path.startsWith(root.endsWith("/") ? root : root + "/");
    }
}
