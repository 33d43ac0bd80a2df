/*
 * Shows the class side of the members attendance history list. It binds a class-specific view
 * model and wires a header with two toggle buttons that post a members view-by choice on the
 * default EventBus. It also narrows the sort options and resolves location ids against lesson
 * locations before falling back to the superclass. The superclass runs setup and calls these
 * overridden hooks. initializeViewModel needs a ViewModelStoreOwner somewhere up the view tree.
 * The classes button starts selected and the practices button unselected.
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
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.sestudio.entities.AttendanceElement;
import com.elrafen.sestudio.managers.ClassDataManager;

import org.greenrobot.eventbus.EventBus;

public class ClassMembersAttendanceHistoryListView extends SwimmersAttendanceHistoryListView {
    public ClassMembersAttendanceHistoryListView(Context context) {
        super(context);
    }

    public ClassMembersAttendanceHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassMembersAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ODCompoundCenterButton btnClassMembers;
    private ODCompoundCenterButton btnCompMembers;

    @Override
    protected void initializeViewModel() {
        // The view model is scoped to the nearest ViewModelStoreOwner found up the view tree, so
        // views under the same owner share one ClassMembersAttendanceHistoryListViewModel
        // instance.
        this.historyListViewModel = new ViewModelProvider(ViewTreeViewModelKt.findViewTreeViewModelStoreOwner(this)).get(ClassMembersAttendanceHistoryListViewModel.class);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        View headerView = view.findViewById(R.id.ltMembersFilters);
        // The header is shown only when both features are on, because with one feature there is
        // nothing to switch between. The enabled button below is still configured either way.
        headerView.setVisibility(TeamFeaturesManager.isClassEnabled() && TeamFeaturesManager.isPracticeEnabled() ? VISIBLE : GONE);

        if (TeamFeaturesManager.isClassEnabled()) {
            // Each button is looked up and configured only when its feature is enabled, otherwise
            // its field stays null. This one is searched inside the header, while the practices
            // button is searched in the whole view.
            btnClassMembers = headerView.findViewById(R.id.btnClassMembers);
            btnClassMembers.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_classes));
            btnClassMembers.setListener(new IButtonListener() {
                @Override
                public void onButtonClicked() {
                    // The click does not change this view itself. It posts a view-by event
                    // carrying CLASS, and the switch happens wherever that event name is handled.
                    MessageEvent event = new MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY");
                    event.setExtraData(Constants.ATTENDANCE_HISTORY_MEMBERS.CLASS);
                    EventBus.getDefault().post(event);
                }
            });
            btnClassMembers.setStatus(true);
        }

        if (TeamFeaturesManager.isPracticeEnabled()) {
            btnCompMembers = view.findViewById(R.id.btnCompMembers);
            btnCompMembers.setButtonCaption(UIHelper.getResourceString(R.string.gm_attendance_history_members_practices));
            btnCompMembers.setListener(new IButtonListener() {
                @Override
                public void onButtonClicked() {
                    MessageEvent event = new MessageEvent("ATTENDANCE_MEMBERS_VIEW_BY");
                    event.setExtraData(Constants.ATTENDANCE_HISTORY_MEMBERS.COMP);
                    EventBus.getDefault().post(event);
                }
            });
            btnCompMembers.setStatus(false);
        }
    }

    @Override
    protected Constants.ATTENDANCE_HISTORY_SORT_BY[] getHiddenSortOptions() {
        // Nine sort options are hidden here. Compared with the comp variant, this list also hides
        // ROSTER_GROUP and LOCATION.
        return new Constants.ATTENDANCE_HISTORY_SORT_BY[]{
                Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER,
                Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION,
                Constants.ATTENDANCE_HISTORY_SORT_BY.COMP_STUDENTS,
                Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT,
                Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_GROUP,
                Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS,
                Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION,
                Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM,
                Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION,
        };
    }

    @Override
    protected FilterOption getLocationById(final int locationId) {
        // Lesson locations from the class attendance filters are scanned in order, and the first
        // with a matching id is returned as a FilterOption of its id and name. If none matches,
        // for example id 7 with no lesson location 7, the superclass lookup decides.
        for (AttendanceElement entity : ClassDataManager.getAttendanceFilters().getLessonLocs()) {
            if (entity.getId() == locationId) {
                FilterOption filterOption = new FilterOption(entity.getId(), entity.getName());
                return filterOption;
            }
        }
        return super.getLocationById(locationId);
    }
}
