/* Stand-in for Play services measurement internals: a name reference, resolved in the scope (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

public class o_2 extends n_2 {
    public final String name;

    public o_2(String name) {
        this.name = name;
    }
}
