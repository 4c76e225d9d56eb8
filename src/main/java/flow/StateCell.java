package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import datastore.StoreState;
import flowinternal.NullMarker;

/** One atomically swapped slot; null is stored as NullMarker.NULL. */
public class StateCell {
    public static final AtomicReferenceFieldUpdater<StateCell, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(StateCell.class, Object.class, "state");

    public volatile Object state;

    public StateCell(Object initial) {
        state = initial == null ? NullMarker.NULL : initial;
    }

    public boolean compareAndSet(Object expected, Object update) {
        return STATE.compareAndSet(this, expected, update);
    }

    /** Merges the state in by the store's update rules. */
    public void publish(StoreState newState) {
        new app.plugin.ValueWrapper(0, this).updateState(newState);
    }
}
