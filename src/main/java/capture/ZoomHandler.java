/*
 * Tracks camera zoom: updates from capture results, applies ratios through a completion handle,
 * reports limits and crop, writes it into request options.
 */
package capture;

import android.graphics.Rect;
import android.hardware.camera2.TotalCaptureResult;

import futures.CompletionHandle;
import options.RequestOptionsBuilder;

/** Tracks the zoom crop region. */
public interface ZoomHandler {
    void onCaptureCompleted(TotalCaptureResult result);

    void applyZoom(float zoomRatio, CompletionHandle completer);

    Rect getCropRegion();

    float getMaxZoom();

    float getMinZoom();

    void reset();

    void applyCropRegion(RequestOptionsBuilder builder);
}
