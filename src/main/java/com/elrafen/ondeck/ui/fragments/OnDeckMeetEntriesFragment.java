/*
 * Routes meet-entries actions to the matching screen. It extends MeetEntriesFragment, and its
 * onEvent override lets the base class handle every event first. It then acts only on a
 * MeetEntriesMessageAction that carries a non-null meet, switching on its function. Managing
 * entries opens the management activity only in UPCOMING display mode. Results, running the meet
 * and declaring each go to their own view, and VIEW_COMMITMENT shares the declare view.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;

import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class OnDeckMeetEntriesFragment extends MeetEntriesFragment{

    public OnDeckMeetEntriesFragment(){
        viewName = OnDeckMeetEntriesFragment.class.getSimpleName();
    }

    @Override
    public void onEvent(Object event) {
        // The base class handles each event before this routing runs.
        super.onEvent(event);
        if (event instanceof MeetEntriesMessageAction) {
            MEMeet meet = ((MeetEntriesMessageAction) event).getMeet();
            // An action without a meet is dropped for every function.
            if (meet == null) return;
            List<MEMeet> meets = ((MeetEntriesMessageAction) event).getMeets();
            switch (((MeetEntriesMessageAction) event).getMeetFuntion()) {
                case MANAGE_ENTRIES:
                    // Zero is passed as both the start segment id and the swim event id.
                    gotoMeetEntryManagementScreen(meet, meets, 0, 0);
                    break;
                case MEET_RESULTS:
                    Meet meetResult = new Meet();
                    // The Meet passed to the results view carries only the id from
                    // getMeetResultMeetId, along with an empty list.
                    meetResult.setId(meet.getMeetResultMeetId());
                    CoreAppService.getInstance()
                            .getTUViewHelper()
                            .getViewNavigation()
                            .showMeetResultsView(meetResult, new ArrayList<>());
                    break;
                case RUNMEET:
                    gotoRunMeetManagementScreen(meet, meets);
                    break;
                case VIEW_COMMITMENT:
                // VIEW_COMMITMENT falls through to DECLARE, so both open the declare view with a
                // null first argument.
                case DECLARE:
                    getMainActivity().showMeetEntriesDeclareMeetEventsView(null, meet, meets);
                    break;
                default:
                    break;
            }
        }
    }

    private void gotoRunMeetManagementScreen(MEMeet meet, List<MEMeet> meets) {
        getHostActivity().gotoRunMeetScreen(meet, meets);
    }

    private void gotoMeetEntryManagementScreen(MEMeet meet, List<MEMeet> meets, int startSegmentId, int swimEventId) {
        // Any display mode other than UPCOMING shows only a "Coming soon" dialog.
        if(this.displayMode == Constants.ME_DISPLAY_MODE.UPCOMING) {
            Bundle arguments = new Bundle();
            // UIMeetDetailInfo takes swimEventId before startSegmentId, which is the reverse of
            // this method's parameter order.
            UIMeetDetailInfo uiMeetDetailInfo = new UIMeetDetailInfo(meet, meets, swimEventId, startSegmentId);
            // The detail info travels serialized under the key "UIMeetDetailInfo".
            arguments.putSerializable("UIMeetDetailInfo", uiMeetDetailInfo);
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntryManagementActivity(arguments);
        } else {
            DialogHelper.displayInfoDialog(getActivity(), "Coming soon");
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.meet_entries_fm;
    }
}
