package com.elrafen.sestudio.ui.views;

import com.elrafen.ondeck.ui.widgets.IButtonListener;

/**
 * Listeners of the multi-state (toggle) buttons of the attendance views.
 */
public interface OnMultiStateButton {

    /**
     * Told when the button is pressed, whatever state it goes to; the listener decides the new
     * state.
     */
    interface SimpleStateChangedListener extends IButtonListener {
    }
}
