package com.elrafen.dataviews.widgets;

/**
 * Styles a view for an item, knowing whether its row is even.
 */
public interface IViewDecoration<T, V> {
    void decorate(boolean isEvenRow, T item, V view);
}
