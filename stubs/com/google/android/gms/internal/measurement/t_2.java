/* Stand-in for Play services measurement internals: the script interpreter (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

import app.wrapper.ObjectHolder;

public class t_2 {
    public t_2(int kind) {
    }

    /** Evaluates a value in a scope: a name reference resolves there, and other values stand for themselves. */
    public n_2 c(ObjectHolder scope, n_2 value) {
        if (value instanceof o_2) {
            return scope.resolve(((o_2) value).name);
        }
        return value;
    }
}
