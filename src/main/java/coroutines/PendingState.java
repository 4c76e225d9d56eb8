package coroutines;

/** A signal that is not complete yet. */
public class PendingState {
}
