/*
 * Holds the string key for the target name option; it cannot be instantiated.
 */
package targets;

/** Target option keys. */
public final class TargetOptions {
    public static final String TARGET_NAME = "camerax.core.target.name";
    private TargetOptions() {
    }
}
