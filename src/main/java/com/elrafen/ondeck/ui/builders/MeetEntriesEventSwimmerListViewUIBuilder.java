/*
 * Abstract hook that subclasses implement to set up controls inside a list cell view.
 */
package com.elrafen.ondeck.ui.builders;

import android.content.Context;
import android.view.View;

public abstract class MeetEntriesEventSwimmerListViewUIBuilder {
    abstract public void buildUIControls(Context context, View cellView);
}
