/*
 * Handset variant of the meet entries fragment; it keeps all inherited loading and display
 * behavior and only sets its own viewName.
 */
package com.elrafen.ondeck.ui.fragments;

import com.elrafen.ondeck.ui.views.MeetEntriesMeetListView;

public class MeetEntriesHandsetFragment extends MeetEntriesFragment implements MeetEntriesMeetListView.BaseMeetEntriesMeetListViewListener {
    public MeetEntriesHandsetFragment() {
        super();
        this.viewName= MeetEntriesHandsetFragment.class.getSimpleName();
    }
}
