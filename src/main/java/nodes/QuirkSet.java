package nodes;

import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.Executor;

import camera.DeviceQuirk;
import camera.ImageSource;

/** Kind 2 is an image source over a plain image reader; any other kind holds a list of device quirks. */
public class QuirkSet implements ImageSource {
    public final int kind;
    public final Object value;

    public QuirkSet(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The first quirk of the class, or null. */
    public DeviceQuirk get(Class<?> quirkClass) {
        for (Object quirk : (List<?>) value) {
            if (quirkClass.isInstance(quirk)) {
                return (DeviceQuirk) quirk;
            }
        }
        return null;
    }

    public boolean contains(Class<?> quirkClass) {
        return get(quirkClass) != null;
    }

    @Override
    public Surface getSurface() {
        return ((ImageReader) value).getSurface();
    }

    @Override
    public void setImageListener(ImageAvailableListener listener, Executor executor) {
        ((ImageReader) value).setOnImageAvailableListener(r -> executor.execute(() -> listener.onImageAvailable(null)), new Handler(Looper.getMainLooper()));
    }

    @Override
    public void close() {
        ((ImageReader) value).close();
    }
}
