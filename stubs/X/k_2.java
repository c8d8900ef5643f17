/*
 * Stand-in for the Kotlin runtime's empty list.
 */
package X;

import java.util.Collections;
import java.util.List;

public final class k_2 {
    public static final List a = Collections.emptyList();
}
