/*
 * Describes what a capture stage reads: its size, input format, output formats, virtual-camera
 * flag, and the edges for requests and errors, all fixed at construction. The three surfaces are
 * assigned afterwards.
 */
package pipeline;

import android.util.Size;

import java.util.List;

import camera.FixedSurface;
import edges.Edge;

/** What a capture stage reads: its surfaces, formats and edges. */
public class CaptureInput {
    public final Size size;
    public final int inputFormat;
    public final List<Integer> outputFormats;
    public final boolean virtualCamera;
    public final Edge requestEdge, errorEdge;
    /**
     * These are null until set.
     */
    public FixedSurface surface, secondarySurface, postviewSurface;

    public CaptureInput(Size size, int inputFormat, List<Integer> outputFormats, boolean virtualCamera, Edge requestEdge, Edge errorEdge) {
        this.size = size;
        this.inputFormat = inputFormat;
        this.outputFormats = outputFormats;
        this.virtualCamera = virtualCamera;
        this.requestEdge = requestEdge;
        this.errorEdge = errorEdge;
    }
}
