/*
 * Stand-in for androidx ProcessLifecycleOwner: started and resumed counters, whether pause and stop
 * were sent, and its registry.
 */
package androidx.lifecycle;

public final class y_2 {
    public int a;
    public int b;
    public boolean c_2;
    public boolean d;
    public final t_2 f = new t_2();
}
