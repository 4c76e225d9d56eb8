/*
 * Holds a capture stage's fixed settings, its image count and virtual-camera flag, plus its input
 * and two readers, which are assigned after construction.
 */
package nodes;

/** The stage that receives captured images. */
public class CaptureStage {
    public final int maxImages;
    public final boolean virtualCamera;
    public Object input, primaryReader, secondaryReader;

    public CaptureStage(int maxImages, boolean virtualCamera) {
        this.maxImages = maxImages;
        this.virtualCamera = virtualCamera;
    }
}
