package edges;

import java.util.function.Consumer;

/** Connects a producer to the consumer of what it produces. */
public class Edge {
    public Consumer<Object> consumer;
}
