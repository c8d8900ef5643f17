/*
 * A UI-thread task chosen by kind. Kind 1 shows the text in a short Toast; other kinds do nothing.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

public final class UiTask implements Runnable {
    public final Activity activity;
    public final int kind;
    public final String text;

    public UiTask(Activity activity, int kind, String text) {
        this.activity = activity;
        this.kind = kind;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 1) {
            Toast.makeText(this.activity, this.text, Toast.LENGTH_SHORT).show();
        }
    }
}
