/*
 * Shows the practice (comp) side of the members attendance history list, mirroring the class
 * variant. It binds CompMembersAttendanceHistoryListViewModel and wires the same two header
 * buttons, which post a view-by event on the default EventBus. It hides a shorter set of sort
 * options. Location lookups are left to the superclass. The practices button starts selected here.
 */
package com.elrafen.gomotion.attendance.history.members;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewTreeViewModelKt;

import com.elrafen.attendance.history.members.SwimmersAttendanceHistoryListView;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

import org.greenrobot.eventbus.EventBus;

public class CompMembersAttendanceHistoryListView extends SwimmersAttendanceHistoryListView {
    public CompMembersAttendanceHistoryListView(Context context) {
        super(context);
    }

    public CompMembersAttendanceHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompMembersAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ODCompoundCenterButton btnClassMembers;
    private ODCompoundCenterButton btnCompMembers;

    @Override
    protected void initializeViewModel() {
        // The view model comes from the nearest ViewModelStoreOwner up the view tree, so every
        // view under that owner gets the same CompMembersAttendanceHistoryListViewModel.
        this.historyListViewModel = new ViewModelProvider(ViewTreeViewModelKt.findViewTreeViewModelStoreOwner(this)).get(CompMembersAttendanceHistoryListViewModel.class);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        View headerView = view.findViewById(R.id.ltMembersFilters);
        // Both features must be enabled for the header to be visible. With only one, its button is
        // still set up below, but hidden with the header.
        headerView.setVisibility(TeamFeaturesManager.isClassEnabled() && TeamFeaturesManager.isPracticeEnabled() ? VISIBLE : GONE);

        if (TeamFeaturesManager.isClassEnabled()) {
            // This button is found inside the header, but the practices button is found in the
            // whole view. Each field stays null when its feature is off.
            btnClassMembers = headerView.findViewById(R.id.btnClassMembers);
            btnClassMembers.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_classes));
            btnClassMembers.setListener(new IButtonListener() {
                @Override
                public void onButtonClicked() {
                    // Clicking only posts a view-by event carrying CLASS; any switch to the class
                    // list is done by the event's subscriber, not here.
                    MessageEvent event = new MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY");
                    event.setExtraData(Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS);
                    EventBus.getDefault().post(event);
                }
            });
            // Selection states are the reverse of the class variant: classes unselected, practices
            // (below) selected, matching the list this view shows.
            btnClassMembers.setStatus(false);
        }

        if (TeamFeaturesManager.isPracticeEnabled()) {
            btnCompMembers = view.findViewById(R.id.btnCompMembers);
            btnCompMembers.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_practices));
            btnCompMembers.setListener(new IButtonListener() {
                @Override
                public void onButtonClicked() {
                    MessageEvent event = new MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY");
                    // Same event name as the classes button, told apart only by the COMP extra
                    // data.
                    event.setExtraData(Constants.ATTENDANCE_HISTORY_MEMBERS.COMP);
                    EventBus.getDefault().post(event);
                }
            });
            btnCompMembers.setStatus(true);
        }
    }

    @Override
    protected Constants.ATTENDANCE_HISTORY_SORT_BY[] getHiddenSortOptions() {
        // Seven options are hidden, so ROSTER_GROUP and LOCATION stay available here, unlike in
        // the class variant.
        return new Constants.ATTENDANCE_HISTORY_SORT_BY[]{
                Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER,
                Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT,
                Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS,
                Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION,
                Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION,
                Constants.ATTENDANCE_HISTORY_SORT_BY.COMP_STUDENTS,
                Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM,
        };
    }
}
