/*
 * Cell builder whose buildUIControls override is empty, leaving the passed cell view unchanged.
 */
package com.elrafen.ondeck.ui.builders;

import android.content.Context;
import android.view.View;

public class MeetEntriesEventSwimmerListViewHandsetUIBuilder extends MeetEntriesEventSwimmerListViewUIBuilder {
    @Override
    public void buildUIControls(Context context, View cellView) {
    }
}
