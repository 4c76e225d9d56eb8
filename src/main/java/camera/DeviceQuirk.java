package camera;

/** A known device-specific behaviour. */
public interface DeviceQuirk {
}
