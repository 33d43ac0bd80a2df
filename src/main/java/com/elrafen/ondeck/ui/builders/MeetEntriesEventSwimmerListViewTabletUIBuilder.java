/*
 * Another cell builder subclass with an empty buildUIControls, so the passed cell view stays as
 * given.
 */
package com.elrafen.ondeck.ui.builders;

import android.content.Context;
import android.view.View;

public class MeetEntriesEventSwimmerListViewTabletUIBuilder extends MeetEntriesEventSwimmerListViewUIBuilder {
    @Override
    public void buildUIControls(Context context, View cellView) {
    }
}
