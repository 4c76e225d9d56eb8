package coordination;

/** Coordinates concurrent cameras. */
public class CameraCoordination {
}
