/*
 * Holds only an int kind, fixed at construction.
 */
package loader;

/** Installs native libraries. */
public class NativeInstaller {
    public final int kind;

    public NativeInstaller(int kind) {
        this.kind = kind;
    }
}
