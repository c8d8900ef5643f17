/*
 * Stand-in for androidx LifecycleRegistry: keeps the state and moves it by each event it is sent.
 */
package androidx.lifecycle;

public final class t_2 {
    public enum State { CREATED, STARTED, RESUMED }

    public State state = State.RESUMED;

    public void d(l_2 event) {
        state = event == l_2.ON_PAUSE ? State.STARTED : State.CREATED;
    }
}
