/*
 * Contract for a container that redraws one tab by position, or all tabs.
 */
package com.elrafen.dashboard.ui.interfaces;

public interface ITabContainer {
    void invalidateAtPosition(int pos);
    void invalidateAll();
}
