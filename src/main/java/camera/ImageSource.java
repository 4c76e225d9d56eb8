/*
 * A producer of images on a surface, with a nodes listener and close.
 */
package camera;

import android.view.Surface;

import java.util.concurrent.Executor;

/** Produces images on a surface. */
public interface ImageSource {
    Surface getSurface();

    void setImageListener(nodes.ImageAvailableListener listener, Executor executor);

    void close();
}
