package pipeline;

import camera.ImageHandle;
import nodes.CaptureStage;

import java.util.function.Consumer;

/** Takes the images a reader delivers to the stage, keeping the newest and closing the one it replaces. */
public class ImageHandler implements Consumer<Object> {
    public final int kind;
    public final CaptureStage node;
    public Object last;

    public ImageHandler(int kind, CaptureStage node) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public void accept(Object value) {
        if (last instanceof ImageHandle) {
            ((ImageHandle) last).close();
        }
        last = value;
    }
}
