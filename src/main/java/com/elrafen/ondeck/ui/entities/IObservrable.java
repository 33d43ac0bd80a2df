/*
 * Minimal observer contract: register an observer, unregister it and notify the registered
 * observers.
 */
package com.elrafen.ondeck.ui.entities;

public interface IObservrable {
    void addObserver(IObserver observer);
    void removeObserver(IObserver observer);
    void notifyObservers();
}
