/* Stand-in for the Flutter engine's platform views host (host code, not served by any registry). */
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;

import io.flutter.embedding.engine.FlutterJNI;

public class s_2 {
    public final Registry X = new Registry();
    public Context Z;
    public final HashMap<Integer, j_2> h0 = new HashMap<>();
    public FlutterJNI d0;

    public s_2(Context context) {
        Z = context;
    }

    /** View factories by view type. */
    public static class Registry {
        public final HashMap<String, k_2> Y = new HashMap<>();
    }
}
