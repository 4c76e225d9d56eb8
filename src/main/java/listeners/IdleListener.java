package listeners;

/** Told when work goes idle. */
public interface IdleListener {
    void onIdle();
}
