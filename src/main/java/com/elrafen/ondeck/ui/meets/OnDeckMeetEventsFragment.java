/*
 * Meet events screen that sets its view name in the constructor and supplies its own layout
 * resource to the base fragment.
 */
package com.elrafen.ondeck.ui.meets;

import com.elrafen.core.ui.meets.MeetEventsFragment;
import com.elrafen.ondeck.R;

public class OnDeckMeetEventsFragment extends MeetEventsFragment {
    public OnDeckMeetEventsFragment(){
        this.viewName = "OnDeckMeetEventsFragment";
    }
    @Override
    protected int getResourceId() {
        return R.layout.meet_entries_fm;
    }
}
