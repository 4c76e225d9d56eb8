package capture;

import camera.CameraResource;
import camera.CaptureConfig;

/** Fills a resource from a configuration. */
public interface OptionUnpacker {
    void unpack(CaptureConfig config, CameraResource resource);
}
