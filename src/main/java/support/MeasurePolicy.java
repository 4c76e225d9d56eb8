package support;

/** Marks the handler that keeps the measure listeners. */
public class MeasurePolicy {
}
