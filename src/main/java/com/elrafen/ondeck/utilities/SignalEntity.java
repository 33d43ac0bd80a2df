/*
 * Holds a key event together with a permission flag through plain accessors; until set, the flag
 * is false and the event is null.
 */
package com.elrafen.ondeck.utilities;

import android.view.KeyEvent;

public class SignalEntity {
    public boolean isPermissionAllowed() {
        return isPermissionAllowed;
    }

    public void setPermissionAllowed(boolean permissionAllowed) {
        isPermissionAllowed = permissionAllowed;
    }

    private boolean isPermissionAllowed;

    public KeyEvent getKeyEvent() {
        return keyEvent;
    }

    public void setKeyEvent(KeyEvent keyEvent) {
        this.keyEvent = keyEvent;
    }

    private KeyEvent keyEvent;
}
