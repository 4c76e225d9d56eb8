/* Stand-in for Play services measurement internals: the feature-flag loader (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

public class p8_2 {
    public static void a() {
    }
}
