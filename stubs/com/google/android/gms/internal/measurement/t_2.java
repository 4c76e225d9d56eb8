/* Stand-in for Play services measurement internals: the script interpreter (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

import app.wrapper.ObjectHolder;

public class t_2 {
    public t_2(int kind) {
    }

    /**
     * Evaluates a value in a scope: a name reference resolves there, a call applies the command
     * bound to its name to its evaluated arguments, and other values stand for themselves.
     */
    public n_2 c(ObjectHolder scope, n_2 value) {
        if (value instanceof o_2) {
            return scope.resolve(((o_2) value).name);
        }
        if (value instanceof m_2) {
            m_2 call = (m_2) value;
            n_2 command = scope.resolve(call.name);
            List<n_2> arguments = new ArrayList<>();
            for (n_2 argument : call.arguments) {
                arguments.add(c(scope, argument));
            }
            return ((u9_2) command).a(arguments);
        }
        return value;
    }
}
