package tracing;

/** Receives trace lines. */
public class TraceSink {
}
