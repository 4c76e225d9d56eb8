package tasks;

/** Hosts tasks. */
public interface TaskHost {
}
