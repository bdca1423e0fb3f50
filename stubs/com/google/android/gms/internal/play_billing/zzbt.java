// Stand-in for the billing library's immutable list; only the empty one is made.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public final class zzbt<E> extends AbstractList<E> {
    private static final zzbt<Object> EMPTY = new zzbt<>();

    @SuppressWarnings("unchecked")
    public static <E> zzbt<E> zzk() {
        return (zzbt<E>) EMPTY;
    }

    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
