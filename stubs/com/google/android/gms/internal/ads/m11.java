/* Stand-in for a Mobile Ads SDK iterator that walks the first iterator, then the second. */
package com.google.android.gms.internal.ads;

import java.util.Iterator;

public final class m11 implements Iterator<Object> {
    private final Iterator<?> first;
    private final Iterator<?> second;

    public m11(Iterator<?> first, Iterator<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean hasNext() {
        return first.hasNext() || second.hasNext();
    }

    @Override
    public Object next() {
        return first.hasNext() ? first.next() : second.next();
    }
}
