/* Stand-in for Play services measurement internals: a call of a bound command (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

import java.util.Arrays;
import java.util.List;

public class m_2 extends n_2 {
    public final String name;
    public final List<n_2> arguments;

    public m_2(String name, n_2... arguments) {
        this.name = name;
        this.arguments = Arrays.asList(arguments);
    }
}
