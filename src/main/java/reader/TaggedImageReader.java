package reader;

import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import camera.ImageSource;
import nodes.ImageAvailableListener;

/** An image reader with a registry of callbacks for the images it delivers. */
public class TaggedImageReader implements ImageSource {
    public final ImageReader reader;
    public final List<Object> callbackRegistry = new ArrayList<>();

    public TaggedImageReader(int width, int height, int format, int maxImages) {
        reader = ImageReader.newInstance(width, height, format, maxImages);
    }

    @Override
    public Surface getSurface() {
        return reader.getSurface();
    }

    @Override
    public void setImageListener(ImageAvailableListener listener, Executor executor) {
        reader.setOnImageAvailableListener(r -> executor.execute(() -> listener.onImageAvailable(null)), new Handler(Looper.getMainLooper()));
    }

    @Override
    public void close() {
        reader.close();
    }
}
