/* Stand-in for Play services measurement internals: a commands table (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

public class v5_2 {
    public final HashMap<Object, Object> X = new HashMap<>();

    public v5_2(int kind) {
    }
}
