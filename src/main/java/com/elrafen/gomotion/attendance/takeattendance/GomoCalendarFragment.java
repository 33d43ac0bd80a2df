/*
 * Extends the practice calendar screen. It swaps in the studio summary layout and, once the view
 * is created, adds a row of toggle buttons to it. Each button flips one flag in the
 * CalendarGlobalFilter and then redraws all four button states from that filter. It also posts a
 * view_practice_by_changed MessageEvent on the default EventBus for subscribers to react to. The
 * row is inflated and wired once per fragment instance, guarded by filterOptionBinding, while
 * visibility and button states are refreshed on every call to setupOptionalFilters.
 */
package com.elrafen.gomotion.attendance.takeattendance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.LayoutGmCalendarSummaryDistanceFilterOptionBinding;
import com.elrafen.gomotion.databinding.LayoutGomoCalendarFilterOptionBinding;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.CacheDataManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The studio (GoMotion) attendance calendar: the practice calendar with the studio summary bar
 * and the event type options (classes, practices, appointments, my view) that narrow what the
 * calendar shows. Each option is a toggle kept in the shared calendar filter.
 */
public class GomoCalendarFragment extends PracticeFragment {

    protected LayoutGomoCalendarFilterOptionBinding filterOptionBinding;

    @Override
    protected void createSummaryFilterView() {
        // Inflated without a parent; setupOptionalFilters later looks up the action container in
        // this view, so it must exist before that setup runs.
        summaryDistanceFilterOptionView = LayoutGmCalendarSummaryDistanceFilterOptionBinding
                .inflate(getLayoutInflater(), null, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placed after super.onViewCreated so that the base screen's setup comes first; the
        // options then go into the summary view created above.
        setupOptionalFilters();
    }

    /**
     * Adds the event type options above the list actions once, and shows each option's current
     * selection. Classes and appointments are offered only when the team uses them.
     */
    protected void setupOptionalFilters() {
        // The null check keeps a second call from adding another row and another set of listeners;
        // later calls only refresh visibility and states.
        if (filterOptionBinding == null) {
            LinearLayout container = summaryDistanceFilterOptionView.findViewById(R.id.listSwimFilterActionContainer);
            filterOptionBinding = LayoutGomoCalendarFilterOptionBinding.inflate(getLayoutInflater(), container, false);
            // Index 0 puts the options ahead of the container's existing children.
            container.addView(filterOptionBinding.getRoot(), 0);

            // Each listener flips the option's current value, so one tap turns it on and the next
            // tap turns it off.
            final CalendarGlobalFilter filter = getGlobalFilterInstance();
            filterOptionBinding.btnClassesOption.setListener(() -> {
                filter.setFilterByClass(!filter.isFilterByClassSelected());
                onOptionalFilterChanged();
            });
            filterOptionBinding.btnPracticesOption.setListener(() -> {
                filter.setFilterByPractice(!filter.isFilterByPracticeSelected());
                onOptionalFilterChanged();
            });
            filterOptionBinding.btnAppointmentsOption.setListener(() -> {
                filter.setFilterByAppointment(!filter.isFilterByAppointmentSelected());
                onOptionalFilterChanged();
            });
            filterOptionBinding.btnMyViewOption.setListener(() -> {
                filter.setFilterByMyView(!filter.isFilterByMyViewSelected());
                onOptionalFilterChanged();
            });
        }
        // Visibility is worked out again on every call, so a change in the team's features shows
        // the next time this method runs.
        filterOptionBinding.btnClassesOption.setVisibility(TeamFeaturesManager.isClassEnabled() ? View.VISIBLE : View.GONE);
        filterOptionBinding.btnAppointmentsOption.setVisibility(TeamFeaturesManager.isBookingsEnabled() ? View.VISIBLE : View.GONE);
        filterOptionBinding.btnPracticesOption.setVisibility(TeamFeaturesManager.isPracticeEnabled() ? View.VISIBLE : View.GONE);
        // NAA users always see only their own events.
        filterOptionBinding.btnMyViewOption.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
        // Button states are read from the filter, not kept in the buttons, so they match whatever
        // the filter already holds.
        showOptionalFilterStates();
    }

    private void showOptionalFilterStates() {
        CalendarGlobalFilter filter = getGlobalFilterInstance();
        // Hidden buttons get their state set too, so a hidden option still shows the right state
        // if it later becomes visible.
        filterOptionBinding.btnClassesOption.setStatus(filter.isFilterByClassSelected());
        filterOptionBinding.btnPracticesOption.setStatus(filter.isFilterByPracticeSelected());
        filterOptionBinding.btnAppointmentsOption.setStatus(filter.isFilterByAppointmentSelected());
        filterOptionBinding.btnMyViewOption.setStatus(filter.isFilterByMyViewSelected());
    }

    private void onOptionalFilterChanged() {
        // All four states are redrawn before the event is posted; the event carries only this key
        // and no filter values.
        showOptionalFilterStates();
        EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
    }
}
