/*
 * Callback with a single, argument-free click notification.
 */
package com.elrafen.ondeck.ui.widgets;

public interface IButtonListener {
    void onButtonClicked();
}
