/*
 * Hosts a USASCertificationSwimmerListView and keeps it in step with member data and "ReloadData"
 * events. viewFirstShown registers with the default EventBus, starts analytics tracking and
 * replaces the static persistSavedView; onDestroy unregisters. loadSavedView passes an empty list
 * to onAllSavedViewsLoaded, which fetches members for caching and asks the list to show data once
 * they arrive. Resuming forwards to the list's onViewResumed, and each ReloadData event makes the
 * list refresh.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.USASCertificationSwimmerListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class USASCertificationFragment extends BaseFragment {

    /**
     * Static, so it is shared by all instances; it is replaced with a new SavedView each time the
     * view is first shown.
     */
    public static SavedView persistSavedView;
    private USASCertificationSwimmerListView swimmersListView;

    public USASCertificationFragment() {
        super();
        viewName = USASCertificationFragment.class.getSimpleName();
        savedViewSpecId = "ama-members";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.usas_certification_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        swimmersListView = (USASCertificationSwimmerListView)view.findViewById(R.id.swimmersListView);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Registration happens here, so events reach onEvent only after the first show and until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        startGoogleAnalyticsScreenTracking("USAS_CERTIFICATION");

        persistSavedView = new SavedView();

    }

    @Override
    public void onPause() {
        super.onPause();
        getMainActivity().resetStatusBarColor();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        swimmersListView.onViewResumed();
    }

    @Subscribe
    public void onEvent(EBMessage message) {
        // Only messages that identify as "ReloadData" trigger a refresh; all others are ignored.
        if (message.isMe("ReloadData")) {
            swimmersListView.refreshData();
        }
    }

    @Override
    protected void loadSavedView() {
        // Passing an empty list straight on means no saved views are fetched, and member loading
        // starts at once.
        List<com.elrafen.dataviews.models.SavedView> savedViews = new ArrayList<>();
        onAllSavedViewsLoaded(savedViews);
    }

    @Override
    protected void onAllSavedViewsLoaded(List<com.elrafen.dataviews.models.SavedView> savedViews) {
        super.onAllSavedViewsLoaded(savedViews);
        // The returned member list is not read here; a successful fetch only tells the list view
        // to show its data. Errors leave the list view as it was.
        UserDataManager.getMembersForCachingUsage(new BaseDataManager.DataManagerListener<List<DataViewMemberInfo>>() {
            @Override
            public void onResponse(List<DataViewMemberInfo> responseObject) {
                swimmersListView.showData();
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onPrepare() {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    @Override
    public String getTitle() {
        // An empty title, so no text is shown for this screen's title.
        return "";
    }

    @Override
    protected boolean showHeader() {
        return true;
    }
}
