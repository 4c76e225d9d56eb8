/*
 * Holds the key under which a use case's capture unpacker is stored.
 */
package camera;

/** Use-case option keys. */
public final class UseCaseOptions {
    public static final String CAPTURE_UNPACKER = "camerax.core.useCase.captureConfigUnpacker";
    private UseCaseOptions() {
    }
}
