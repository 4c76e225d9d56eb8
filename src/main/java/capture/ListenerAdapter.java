/*
 * Forwards availability callbacks so the listener sees the wrapping reader, not the reader that
 * fired.
 */
package capture;

import camera.ImageAvailableListener;
import camera.ImageReaderSource;

/** Reports the wrapping reader, rather than the inner one, to the listener. */
public class ListenerAdapter implements ImageAvailableListener {
    public final int kind;
    public final ImageReaderSource source;
    public final ImageAvailableListener listener;

    public ListenerAdapter(int kind, ImageReaderSource source, ImageAvailableListener listener) {
        this.kind = kind;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReaderSource inner) {
        // The inner reader is ignored: the listener is always given source, so it acquires images
        // through the wrapper.
        listener.onImageAvailable(source);
    }
}
