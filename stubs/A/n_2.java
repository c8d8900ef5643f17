/*
 * Stand-in for the shrunk helper base that holds the permission check (ContextCompat) and the
 * one-element list builder (Kotlin's listOf).
 */
package A;

import android.content.Context;
import android.os.Process;

import java.util.Collections;
import java.util.List;

public abstract class n_2 {
    public static int g(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static List v(Object element) {
        return Collections.singletonList(element);
    }
}
