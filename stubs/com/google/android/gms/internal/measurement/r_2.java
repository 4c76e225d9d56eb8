/* Stand-in for Play services measurement internals: a string value (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

public class r_2 extends n_2 {
    public final String value;

    public r_2(String value) {
        this.value = value;
    }
}
