package scribe;

import io.flutter.plugin.editing.g_2;

/** The scribe channel's binding to its handler. */
public class ScribeChannel {
    public g_2 handler;
}
