/*
 * Holds the string key for the I/O executor option; it cannot be instantiated.
 */
package targets;

/** I/O option keys. */
public final class IoOptions {
    public static final String IO_EXECUTOR = "camerax.core.io.ioExecutor";
    private IoOptions() {
    }
}
