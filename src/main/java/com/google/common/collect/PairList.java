/*
 * Represents an immutable list of exactly two elements, head at index 0 and tail at index 1, with
 * no backing array. It lives in Guava's package because isPartialView is package-private in
 * ImmutableList.
 */
package com.google.common.collect;

import com.google.common.base.Preconditions;

public final class PairList<T> extends ImmutableList<T> {

    private final T head;
    private final T tail;

    public PairList(T head, T tail) {
        this.head = head;
        this.tail = tail;
    }

    @Override
    public T get(int index) {
        Preconditions.checkElementIndex(index, 2);
        return index == 0 ? head : tail;
    }

    @Override
    public int size() {
        return 2;
    }

    @Override
    boolean isPartialView() {
        return false;
    }

}
