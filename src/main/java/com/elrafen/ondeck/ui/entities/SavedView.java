/*
 * A saved filter that also remembers the position and key of the selected list item and a snapshot
 * of the practice list view's state. Its nested StateInfo extends that view's state with a flag
 * for whether every bucket is collapsed.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.mainset.model.SavedFilter;

public class SavedView extends SavedFilter {
    /**
     * The position and the key both default to 0 until they are set.
     */
    private int selectedListItemPosition;
    private int selectedListItemKey;
    /**
     * Stays null until setStateInfo is called, so callers restoring a view must check for null.
     */
    private StateInfo stateInfo;


    public int getSelectedListItemPosition() {
        return selectedListItemPosition;
    }

    public void setSelectedListItemPosition(int selectedListItemPosition) {
        this.selectedListItemPosition = selectedListItemPosition;
    }

    public int getSelectedListItemKey() {
        return selectedListItemKey;
    }

    public void setSelectedListItemKey(int selectedListItemKey) {
        this.selectedListItemKey = selectedListItemKey;
    }

    public StateInfo getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(StateInfo stateInfo) {
        this.stateInfo = stateInfo;
    }

    /**
     * Adds a single flag to PracticeListView.StateInfo that records whether all buckets were
     * collapsed; it defaults to false.
     */
    public static class StateInfo extends PracticeListView.StateInfo {
        private boolean isAllBucketCollapsed;

        public boolean isAllBucketCollapsed() {
            return isAllBucketCollapsed;
        }

        public void setAllBucketCollapsed(boolean allBucketCollapsed) {
            isAllBucketCollapsed = allBucketCollapsed;
        }
    }

}
