/* Stand-in for Play services measurement internals: a value wrapping the commands table (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

import java.util.List;

public class u9_2 extends n_2 {
    public final v5_2 commands;

    public u9_2(v5_2 commands) {
        this.commands = commands;
    }

    /** Applied as require: answers the table entry named by the first argument. */
    public n_2 a(List<n_2> arguments) {
        return (n_2) commands.X.get(((r_2) arguments.get(0)).value);
    }
}
