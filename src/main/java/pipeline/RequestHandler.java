/*
 * Keeps only the latest value an edge delivers; unlike ImageHandler, it replaces the previous
 * value without closing it.
 */
package pipeline;

import nodes.CaptureStage;

import java.util.function.Consumer;

/** Takes what an edge delivers to the stage. */
public class RequestHandler implements Consumer<Object> {
    public final int kind;
    public final CaptureStage node;
    public Object last;

    public RequestHandler(int kind, CaptureStage node) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public void accept(Object value) {
        last = value;
    }
}
