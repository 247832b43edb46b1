// Stand-in for Minecraft's DefaultedList (intermediary class_2371): a fixed-size list that clears to a default.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;

public class class_2371<E> extends AbstractList<E> {
    private final Object[] items;
    private final E initial;

    private class_2371(int size, E initial) {
        this.items = new Object[size];
        this.initial = initial;
        Arrays.fill(items, initial);
    }

    public static <E> class_2371<E> ofSize(int size, E initial) {
        return new class_2371<>(size, initial);
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int i) {
        return (E) items[i];
    }

    /**
     * Null is stored as given here, while Minecraft's DefaultedList rejects a null element.
     */
    @Override
    public E set(int i, E e) {
        E old = get(i);
        items[i] = e;
        return old;
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public void clear() {
        Arrays.fill(items, initial);
    }
}
