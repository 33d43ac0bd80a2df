/*
 * Keeps the state of a meet detail screen in a serializable form by storing meet ids only. The ids
 * are turned back into MEMeet objects through MeetDataManager.getEntryMeetById whenever a getter
 * is called. Before storing ids, setUpMeets and setMeets register the meets with
 * MeetDataManager.appendEntryMeet so those lookups can find them. Alongside the full id list, it
 * keeps sign-up-enabled and run-meet-enabled subsets, the selected meet id, and tab and button
 * indexes.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UIMeetDetailInfo implements Serializable {
    private List<Integer> meets;
    private List<Integer> signUpEnabledMeets;
    private int selectedMeetId;
    private List<Integer> runMeetEnabledMeets;
    private int tabIndex;
    private int buttonIndex;

    /**
     * Resets both indexes to 0 and rebuilds all three id lists. A meet is sign-up enabled if
     * sign-up is not disabled and it is not an e-registration event. It must also either be a
     * yes/no response meet while the selected meet is one too, or have meet entries while the
     * selected meet is not a yes/no meet. A meet is run-meet enabled if it is not a yes/no meet
     * and MeetDataManager reports run-meet as enabled.
     */
    private void setUpMeets(MEMeet selectedMeet, List<MEMeet> allSwimmerMeets){
        buttonIndex = 0;
        tabIndex = 0;
        this.meets = new ArrayList<>();
        signUpEnabledMeets = new ArrayList<>();
        runMeetEnabledMeets = new ArrayList<>();
        // Registering the meets first is what lets getMeet and the list getters resolve these ids
        // later.
        MeetDataManager.appendEntryMeet(allSwimmerMeets);
        for (int i = 0; i < allSwimmerMeets.size(); i++) {
            meets.add(allSwimmerMeets.get(i).getId());
            if (!allSwimmerMeets.get(i).isSignUpDisabled()
                    && !allSwimmerMeets.get(i).isERegEvent()
                    && ((selectedMeet.isYesNoResponse() && allSwimmerMeets.get(i).isYesNoResponse())
            || (!selectedMeet.isYesNoResponse() && allSwimmerMeets.get(i).isHasMeetEntries()))) {
                signUpEnabledMeets.add(allSwimmerMeets.get(i).getId());
            }

            if (!allSwimmerMeets.get(i).isYesNoResponse()
                    && MeetDataManager.isRunmeetEnabled(allSwimmerMeets.get(i))) {
                runMeetEnabledMeets.add(allSwimmerMeets.get(i).getId());
            }
        }
        selectedMeetId = selectedMeet.getId();
    }

    public UIMeetDetailInfo(MEMeet selectedMeet, List<MEMeet> allSwimmerMeets) {
        setUpMeets(selectedMeet, allSwimmerMeets);
    }

    /**
     * The indexes are assigned after setUpMeets because that method resets them to 0.
     */
    public UIMeetDetailInfo(MEMeet selectedMeet, List<MEMeet> allSwimmerMeets, int tabIndex, int buttonIndex) {
        setUpMeets(selectedMeet, allSwimmerMeets);
        this.tabIndex = tabIndex;
        this.buttonIndex = buttonIndex;
    }

    public MEMeet getMeet() {
        return MeetDataManager.getEntryMeetById(selectedMeetId);
    }

    public void setMeet(MEMeet meet) {
        this.selectedMeetId = meet.getId();
    }

    /**
     * Resolves any list of ids, whatever its name says. It keeps the list's order and skips ids
     * whose lookup returns null.
     */
    public List<MEMeet> getRunMeetMeets(List<Integer> runMeetMeetIds){
        List<MEMeet> result = new ArrayList<>();
        for (int i = 0; i < runMeetMeetIds.size(); i++) {
            MEMeet signedupMeet = MeetDataManager.getEntryMeetById(runMeetMeetIds.get(i));
            if (signedupMeet != null)
                result.add(signedupMeet);
        }
        return result;
    }

    public List<MEMeet> getSignUpEnabledMeets() {
        return getRunMeetMeets(this.signUpEnabledMeets);
    }

    public List<MEMeet> getRunMeetEnabledMeets() {
        return getRunMeetMeets(this.runMeetEnabledMeets);
    }

    public List<MEMeet> getMeets() {
        return getRunMeetMeets(this.meets);
    }

    /**
     * Replaces only the full id list. The sign-up and run-meet subsets and the selected id are not
     * recomputed.
     */
    public void setMeets(List<MEMeet> meets) {
        this.meets = new ArrayList<>();
        MeetDataManager.appendEntryMeet(meets);
        for (int i = 0; i < meets.size(); i++) {
            this.meets.add(meets.get(i).getId());
        }
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getButtonIndex() {
        return buttonIndex;
    }

    /**
     * selectedMeetId is boxed to an Integer, so indexOf searches by value rather than by position.
     * It returns -1 when the selected id is not in the list, for example after setMeets is given
     * meets without it.
     */
    public int getCurrentMeetIndex()
    {
        return meets.indexOf(selectedMeetId);
    }
}
