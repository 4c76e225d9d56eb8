package support;

import app.platform.dispatch.StringIntMap;

/** What a channel handler is bound to: a target, a cursor target or a text-input plugin. */
public class ChannelBinding {
    /** System cursor types by name, built on first use. */
    public static StringIntMap systemCursors;

    public Object target;
    public Object cursorTarget;
    public Object textInputPlugin;
}
