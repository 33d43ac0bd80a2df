/*
 * A numpad view that notifies observers, can be shown to a given observer and can be laid out to a
 * width and height.
 */
package com.elrafen.ondeck.ui.entities;

public interface INumpadViewObservrable extends IObservrable {
    void display(IObserver observer, boolean checkCornerArrow);
    void doLayout(int width, int height);
}
