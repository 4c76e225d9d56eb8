/* Stand-in for Play services measurement internals: a parsed statement (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

public class y3_2 {
    public final n_2 value;

    public y3_2(n_2 value) {
        this.value = value;
    }
}
