/*
 * Defines the "my jobs" tile on the home dashboard. `setInfoContainer` fills an inner job list
 * with `data.getJobHavingSlots()` and wires taps on a row to open that event's detail by id.
 * `navigationDestinationFragment` opens the job manager screen instead. Both paths send an
 * analytics action under "home_screen_my_jobs" before they navigate.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dashboard.model.HomeDashboardJob;
import com.elrafen.jobmanager.events.JobManagerFragment;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class HomeDashboardJobViewHolder extends HomeDashboardViewHolder<HomeDashboardJob> {
    public HomeDashboardJobViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void navigationDestinationFragment() {
        // The analytics event is sent before the fragment is built, so it is recorded even if
        // navigation later fails.
        CoreAppService
                .getInstance()
                .sendGoogleAnalyticsActionTracking("home_screen_my_jobs", "view_job_signup", "", CacheDataManager.getCurrentAccountMemberCount());

        BaseFragment fragment = new JobManagerFragment();
        fragment.setTitle(UIHelper.getResourceString(R.string.title_menu_job_manager));
        // Request code 0 is set explicitly, and the null second argument to `dashboardNavigateTo`
        // passes no extra arguments.
        fragment.setFragmentCodeRequest(0);
        dashboardNavigateTo(fragment, null);
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_job_item;
    }

    @Override
    protected void setInfoContainer(View containerView, HomeDashboardJob data) {
        super.setInfoContainer(containerView, data);

        HomeDashboardJobListView contentListView = containerView.findViewById(R.id.ltContent);
        contentListView.setItems(data.getJobHavingSlots());
        // The type check guards the cast to `Job`, so an item of another type does nothing and
        // only the false result is returned.
        contentListView.setOnItemClicked((position, item) -> {
            if ((item instanceof Job)) {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_my_jobs"
                        , "view_job_listing", "", CacheDataManager.getCurrentAccountMemberCount());

                Bundle bundle = new Bundle();
                // The event detail view receives the job id under the key "eventId".
                bundle.putInt("eventId", ((Job) item).getId());
                ((MainActivity) MainActivity.getInstance()).showEventDetailView(bundle);
            }
            return false;
        });
    }
}
