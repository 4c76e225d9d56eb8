package loader;

/** Loads native libraries. */
public class NativeLoader {
}
