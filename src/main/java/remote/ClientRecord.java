package remote;

/** A client's record: whether a call is running, the pending holder and the dispatcher. */
public class ClientRecord {
    public final State state = new State();

    public static class State {
        public boolean callRunning;
        public Object pendingHolder;
        public Object dispatcher;
    }
}
