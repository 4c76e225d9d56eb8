package session;

import java.util.LinkedHashSet;
import java.util.List;

/** A capture session with deferred surfaces, a close signal and the registry that tracks it. */
public class SyncCaptureSession {
    public final Object lock = new Object();
    public List<Object> deferredSurfaces;
    public final Signal closeSignal = new Signal();
    public final Registry registry;

    public SyncCaptureSession(Registry registry, List<Object> deferredSurfaces) {
        this.registry = registry;
        this.deferredSurfaces = deferredSurfaces;
    }

    /** Fires once. */
    public static class Signal {
        public volatile boolean fired;

        public void fire() {
            fired = true;
        }
    }

    /** The sessions being closed and those that finished. */
    public static class Registry {
        public final Object lock = new Object();
        public final LinkedHashSet<Object> closingSessions = new LinkedHashSet<>();
        public final List<SyncCaptureSession> finished = new java.util.ArrayList<>();

        public void onSessionFinished(SyncCaptureSession session) {
            synchronized (lock) {
                finished.add(session);
            }
        }
    }
}
