package camera;

import android.util.Size;
import android.view.Surface;

import concurrent.FutureResult;

/** A surface of fixed size and format; closing it terminates it. */
public class FixedSurface {
    public final Surface surface;
    public final Size size;
    public final int format;
    public final FutureResult terminationFuture = new FutureResult();

    public FixedSurface(Surface surface, Size size, int format) {
        this.surface = surface;
        this.size = size;
        this.format = format;
    }

    public void close() {
        terminationFuture.set(null);
    }
}
