/* Stand-in for the Flutter engine's JNI bridge (host code, not served by any registry). */
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean surfaceControlEnabled;
    public static String lastTrace;

    public boolean IsSurfaceControlEnabled() {
        return surfaceControlEnabled;
    }

    /** Hands a trace line to the engine; here it is kept as the last trace. */
    public static void a(String trace) {
        lastTrace = trace;
    }
}
