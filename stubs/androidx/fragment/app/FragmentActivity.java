/*
 * Stand-in for androidx FragmentActivity, the fragment host that HostHolder can be made for.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {}
