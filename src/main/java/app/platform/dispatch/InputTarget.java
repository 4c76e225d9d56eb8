package app.platform.dispatch;

/** What text input goes to: a target kind and its id. */
public class InputTarget {
    public final Object type;
    public final int id;

    public InputTarget(Object type, int id) {
        this.type = type;
        this.id = id;
    }
}
