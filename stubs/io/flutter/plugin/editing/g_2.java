/* Stand-in for the Flutter engine's scribe (stylus handwriting) handler (host code). */
package io.flutter.plugin.editing;

public interface g_2 {
    /** Whether the scribe feature is available. */
    boolean a();

    /** Whether stylus handwriting is available. */
    boolean b();

    /** Starts stylus handwriting. */
    void c();
}
