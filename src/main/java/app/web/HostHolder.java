/*
 * Holds an owner, a copy-on-write listener list, a y_2 callback and an enabled flag; the activity
 * constructor starts enabled with kind 0, and the fragment-host constructor starts disabled with
 * kind 1.
 */
package app.web;

import androidx.activity.y_2;
import androidx.fragment.app.FragmentActivity;

import com.omganeshservices.mpr.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class HostHolder {
    public Object owner;
    public final CopyOnWriteArrayList listeners;
    public y_2 callback;
    public boolean enabled;
    // 0 when created for the activity, 1 when created for the fragment host
    public int kind;

    public HostHolder(boolean enabledFlag) {
        this.enabled = enabledFlag;
        this.listeners = new CopyOnWriteArrayList();
    }

    public HostHolder(MainActivity mainActivity) {
        this(true);
        kind = 0;
        owner = mainActivity;
    }

    public HostHolder(FragmentActivity fragmentActivity) {
        this(false);
        kind = 1;
        owner = fragmentActivity;
    }
}
