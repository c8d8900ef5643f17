/*
 * Stand-in for androidx ProcessLifecycleOwner, whose counters and flags the library keeps private:
 * started and resumed counters, whether pause and stop were sent, and its registry.
 */
package androidx.lifecycle;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
