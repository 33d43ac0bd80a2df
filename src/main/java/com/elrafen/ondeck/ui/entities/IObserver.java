/*
 * Receives updates from an IObservrable, along with an arbitrary data object.
 */
package com.elrafen.ondeck.ui.entities;

public interface IObserver {
    public void update(IObservrable observrable, Object data );
}
