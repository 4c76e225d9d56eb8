package camera;

/** Supplies the default capture settings. */
public interface DefaultConfigSource {
    capture.CaptureDefaults getDefault();
}
