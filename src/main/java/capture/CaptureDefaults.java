package capture;

/** Default capture settings. */
public class CaptureDefaults {
}
