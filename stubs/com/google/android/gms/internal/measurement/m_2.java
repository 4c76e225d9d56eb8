/* Stand-in for Play services measurement internals: a call of a bound command (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

public class m_2 extends n_2 {
    public final String name;

    public m_2(String name) {
        this.name = name;
    }
}
