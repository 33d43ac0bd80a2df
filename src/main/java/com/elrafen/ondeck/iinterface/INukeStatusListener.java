/*
 * Callback that reports a status change and whether a full sync is needed.
 */
package com.elrafen.ondeck.iinterface;

public interface INukeStatusListener {
    void onStatusChanged(boolean needFullSync);
}
