package remote;

/** A client's record: whether a call is running (X), the pending holder (Y) and the dispatcher (Z). */
public class ClientRecord {
    public final State state = new State();

    public static class State {
        public boolean X;
        public Object Y;
        public Object Z;
    }
}
