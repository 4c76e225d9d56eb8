/* Stand-in for Play services measurement internals: a control-flow result such as return (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

public class f extends n_2 {
    public final n_2 value;

    public f(n_2 value) {
        this.value = value;
    }
}
