package errors;

/** A state that no update rule covers. */
public class UnmatchedStateException extends IllegalStateException {
}
