/* Stand-in for Play services measurement internals: a script value (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

public class n_2 {
    /** The undefined value. */
    public static final n_2 a = new n_2();
}
