/*
 * Keeps only the most recent value an edge delivers and drops the earlier one without closing it.
 */
package nodes;

import java.util.function.Consumer;

/** Takes what an edge delivers to the stage. */
public class RequestConsumer implements Consumer<Object> {
    public final int kind;
    public final CaptureStage node;
    public Object last;

    public RequestConsumer(int kind, CaptureStage node) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public void accept(Object value) {
        last = value;
    }
}
