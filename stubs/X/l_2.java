/*
 * Stand-in for the Kotlin runtime's empty map.
 */
package X;

import java.util.Collections;
import java.util.Map;

public final class l_2 {
    public static final Map a = Collections.emptyMap();
}
