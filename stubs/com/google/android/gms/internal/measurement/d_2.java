/* Stand-in for Play services measurement internals: a block of values (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class d_2 extends n_2 {
    public final List<n_2> items;

    public d_2(List<n_2> items) {
        this.items = items;
    }

    /** Iterates the indices. */
    public Iterator<Integer> o() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            indices.add(i);
        }
        return indices.iterator();
    }

    public n_2 q(int index) {
        return items.get(index);
    }
}
