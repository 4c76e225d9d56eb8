package camera;

/** Known cameras. */
public class CameraRegistry {
}
