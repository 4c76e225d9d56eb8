/* Stand-in for Play services measurement internals: a number value (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

public class g_2 extends n_2 {
    public final Double value;

    public g_2(Double value) {
        this.value = value;
    }
}
