/* Stand-in for Play services measurement internals: a value wrapping the commands table (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

public class u9_2 extends n_2 {
    public final v5_2 commands;

    public u9_2(v5_2 commands) {
        this.commands = commands;
    }
}
