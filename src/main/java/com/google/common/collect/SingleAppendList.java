/*
 * Presents an existing list with one element appended. The list is held by reference and not
 * copied, so later changes to head change this list's contents and size. Index head.size() returns
 * tail, and every other index is passed to head.
 */
package com.google.common.collect;

import java.util.List;

public final class SingleAppendList<T> extends ImmutableList<T> {

    private final List<? extends T> head;
    private final T tail;

    public SingleAppendList(List<? extends T> head, T tail) {
        this.head = head;
        this.tail = tail;
    }

    @Override
    public T get(int index) {
        return index == head.size() ? tail : head.get(index);
    }

    @Override
    public int size() {
        return head.size() + 1;
    }

    @Override
    boolean isPartialView() {
        return false;
    }

}
