package tasks;

/** A call made on a remote service client, completed through a completion source. */
public interface RemoteCall {
    void accept(Object client, Object completion);
}
