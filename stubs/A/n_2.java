/*
 * Stand-in for the shrunk helper base that holds the permission check (ContextCompat).
 */
package A;

import android.content.Context;
import android.os.Process;

public abstract class n_2 {
    public static int g(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
