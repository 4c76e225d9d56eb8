package client;

/** A client bound to a remote service. */
public abstract class BaseClient {
    public abstract Object getService();
}
