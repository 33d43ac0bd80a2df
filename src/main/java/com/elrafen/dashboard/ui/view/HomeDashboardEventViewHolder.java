/*
 * Dashboard card for upcoming events. The layout's ltContent list is filled with the item's
 * events, and tapping an event opens its meet detail view on MainActivity. The card's own
 * navigation opens the meet entries view with the dashboard bundle. Both paths cast
 * BaseActivity.getInstance() to MainActivity, so the current activity must be a MainActivity.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.model.HomeDashboardEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.MEMeet;

import java.util.Arrays;

public class HomeDashboardEventViewHolder extends HomeDashboardViewHolder<HomeDashboardEvent> {

    public HomeDashboardEventViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_event_item;
    }

    @Override
    protected void navigationDestinationFragment() {
        MainActivity mainActivity = (MainActivity) BaseActivity.getInstance();
        // The bundle from getDashboardNavigateBundle(true) becomes the parameters of the entries
        // view.
        Bundle params = getDashboardNavigateBundle(true);
        mainActivity.showMeetEntriesView(params);
    }

    @Override
    protected void setInfoContainer(View itemView, HomeDashboardEvent item) {
        // The base class fills the shared card parts first; this override then adds the event
        // list.
        super.setInfoContainer(itemView, item);
        HomeDashboardEventListView listView = itemView.findViewById(R.id.ltContent);
        listView.setItems(item.getEvents());
        listView.setOnItemClicked((index, item1) -> {
            // A click on an item that is not an MEMeet does nothing beyond returning false.
            if (item1 instanceof MEMeet) {
                // Analytics are sent before navigating, tagged with the current account's member
                // count.
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_upcoming_events", "view_events_detail", "", CacheDataManager.getCurrentAccountMemberCount());
                // look up the full MEMeet by event id, falling back to the clicked item
                MEMeet meetEvent = DashboardManager.getInstance().getEventById(((MEMeet) item1).getId());
                if (meetEvent == null) {
                    meetEvent = (MEMeet) item1;
                }

                MainActivity mainActivity = (MainActivity) BaseActivity.getInstance();
                // The detail view receives the meet alone as its list.
                mainActivity.showMeetEntriesMeetDetailView(meetEvent, Arrays.asList(meetEvent), true);
            }
            return false;
        });
    }
}
