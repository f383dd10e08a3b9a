/*
 * Iterable that holds two lists, j and k; each iterator() call takes new iterators from both and
 * passes them to m11 in that order.
 */
package com.google.android.gms.internal.ads;

import java.util.Iterator;
import java.util.List;

public final class l11 implements Iterable {
    public final List j;
    public final List k;

    public l11(final List j, final List k) {
        this.j = j;
        this.k = k;
    }

    @Override
    public Iterator iterator() {
        return new m11(j.iterator(), k.iterator());
    }
}
