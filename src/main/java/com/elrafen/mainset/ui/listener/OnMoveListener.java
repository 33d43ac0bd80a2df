/*
 * Callback reporting that a view moved from one position to another.
 */
package com.elrafen.mainset.ui.listener;

import android.view.View;

public interface OnMoveListener {
    public void move(View holder, int from, int to);
}
