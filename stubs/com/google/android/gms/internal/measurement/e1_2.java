/* Stand-in for Play services measurement internals: the platform command (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

public class e1_2 {
    public static final n_2 a = new n_2();
}
