package synchronization;

/** Guards synchronization work. */
public class SyncGuard {
}
