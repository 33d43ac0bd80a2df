/*
 * An ArrayList that keeps each item's preItem and nextItem in step with its position. Every add,
 * addAll, set and remove override lets ArrayList make the change, clears the links of any item
 * taken out, and then calls relink. relink walks the whole list and rewrites every item's
 * neighbours, so each change costs a pass over the list. clear unlinks all items instead. The
 * links live on the items, so an item held in two such lists keeps whichever links were written
 * last.
 */
package com.elrafen.mainset.ui.widget;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list whose items know their neighbours: after every change each item's previous and next
 * item are set to the items before and after it.
 */
public class SimpleLinkList<T extends SimpleLinkList.SimpleLinkItem<T>> extends ArrayList<T> {

    /**
     * An item that knows the item before and the item after it in its SimpleLinkList.
     */
    public static class SimpleLinkItem<T> {
        /**
         * Written only by the enclosing list; null for the first item and for an item that is not
         * in a list.
         */
        private T preItem;
        private T nextItem;

        public T getPreItem() {
            return preItem;
        }

        public T getNextItem() {
            return nextItem;
        }
    }

    public SimpleLinkList() {
        super();
    }

    /**
     * Returns null on an empty list rather than throwing as get(0) would.
     */
    public T getRootItem() {
        return isEmpty() ? null : get(0);
    }

    public T getLastItem() {
        return isEmpty() ? null : get(size() - 1);
    }

    @Override
    public boolean add(T item) {
        boolean added = super.add(item);
        relink();
        return added;
    }

    @Override
    public void add(int index, T item) {
        super.add(index, item);
        relink();
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        boolean added = super.addAll(items);
        relink();
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> items) {
        boolean added = super.addAll(index, items);
        relink();
        return added;
    }

    @Override
    public T set(int index, T item) {
        T old = super.set(index, item);
        // Unlinks the replaced item so it no longer points at its old neighbours; if the same item
        // is set back, relink restores the links cleared here.
        unlink(old);
        relink();
        return old;
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        unlink(removed);
        relink();
        return removed;
    }

    @Override
    public boolean remove(Object item) {
        boolean removed = super.remove(item);
        // remove(Object) accepts any Object, so the instanceof check guards the cast; relink runs
        // even when nothing was removed.
        if (removed && item instanceof SimpleLinkItem) unlink((SimpleLinkItem<?>) item);
        relink();
        return removed;
    }

    @Override
    public void clear() {
        // Unlinking must come before super.clear(), because afterwards the items can no longer be
        // reached through the list.
        for (T item : this) unlink(item);
        super.clear();
    }

    private void unlink(SimpleLinkItem<?> item) {
        if (item == null) return;
        item.preItem = null;
        item.nextItem = null;
    }

    private void relink() {
        for (int i = 0; i < size(); i++) {
            SimpleLinkItem<T> item = get(i);
            // ArrayList allows null elements. They are skipped but still take a position, so an
            // item next to a null gets null as that link.
            if (item == null) continue;
            item.preItem = i > 0 ? get(i - 1) : null;
            item.nextItem = i < size() - 1 ? get(i + 1) : null;
        }
    }
}
