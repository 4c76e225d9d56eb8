package pipeline;

import camera.CameraResource;

/** Closes a reader once its surface has terminated; kind tells main, postview or secondary. */
public class SurfaceCloser implements Runnable {
    public final CameraResource reader;
    public final int kind;

    public SurfaceCloser(CameraResource reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (reader != null) {
            reader.close();
        }
    }
}
