/*
 * A tooltip view that notifies observers, can be shown to a given observer and can be laid out to
 * a width and height.
 */
package com.elrafen.ondeck.ui.entities;

public interface IToolTipsViewObservrable extends IObservrable {
    void display(IObserver observer);
    void doLayout(int width, int height);
}
