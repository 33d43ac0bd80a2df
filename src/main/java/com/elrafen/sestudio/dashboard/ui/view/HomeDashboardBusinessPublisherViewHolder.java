/*
 * Displays a home dashboard card with Google and Facebook review and performance data for the
 * logged-in team's locations. Binding a connected item sets up the tab layout and a location
 * spinner, then selects the first location. A location selection starts a chain of calls: fetch
 * the contact's publishing targets, fill each social view, fetch performance data, record which
 * services returned it without error, then programmatically click a default tab. The tab listener
 * decides whether the selected service's reviews load and whether the main content or the
 * not-connected panel is shown. The callbacks share the tab map, the allowed-tags list, the
 * selected tab and the loading flag.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BPIDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AssociatedContact;
import com.elrafen.ondeck.entities.BusinessPerformanceInfo;
import com.elrafen.ondeck.entities.BusinessReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingTarget;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MultiLocationSpiner;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.sestudio.dashboard.model.HomeDashboardBusinessPublisher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDashboardBusinessPublisherViewHolder  extends HomeDashboardViewHolder<HomeDashboardBusinessPublisher> implements BusinessPublisherSocialView.IHaveReview {
    /**
     * Starts false and is reset on bind and when a review load finishes; only the spinner's
     * userInteractive callback sets it true. While true, data requests are given the activity's
     * progress watcher, and while false they get null.
     */
    private boolean showLoading = false;
    private static final String facebookTag = "facebook";
    private static final String googleTag = "google";
    private AppCompatTextView btnViewMore;
    private View llMain;
    private View llNotConnection;
    private View containerTab;
    private MultiLocationSpiner llMultiLocation;
    private BusinessPublisherSocialView llFacebook;
    private BusinessPublisherSocialView llGoogle;
    private ODTabBarButton tabGoogle;
    private ODTabBarButton tabFacebook;
    private ODTabBarButton tabSelected;
    private View divider;
    /**
     * Maps each tab button to its social view. It is cleared when a contact's targets are
     * requested and refilled when they arrive; the tab listener reads it to reset tab states and
     * find the view to load.
     */
    private Map<ODTabBarButton, BusinessPublisherSocialView> mapButtonSocialView = new HashMap<>();
    /**
     * Holds the tags of services whose performance entry had a null error. It is cleared on each
     * location selection. The tab listener loads reviews only for tags in this list, and the tab
     * bar is hidden when the list is empty.
     */
    private List<String> allowContentVisibleTabs = new ArrayList<>();

    public HomeDashboardBusinessPublisherViewHolder(Context context) {
        super(context);
        llMain = itemView.findViewById(R.id.llMain);
        containerTab = itemView.findViewById(R.id.containerTab);

        llNotConnection = itemView.findViewById(R.id.llNotConnection);
        llMultiLocation = itemView.findViewById(R.id.llMultiLocation);
        tabGoogle = itemView.findViewById(R.id.tabGoogle);
        // The tab tags serve both as analytics name prefixes and as the keys checked in
        // allowContentVisibleTabs.
        tabGoogle.setTag(googleTag);
        tabFacebook = itemView.findViewById(R.id.tabFacebook);
        tabFacebook.setTag(facebookTag);
        divider = itemView.findViewById(R.id.divider);
        llFacebook = itemView.findViewById(R.id.llFacebook);
        llGoogle = itemView.findViewById(R.id.llGoogle);
        llFacebook.setHaveReview(this);
        llGoogle.setHaveReview(this);

        btnViewMore = itemView.findViewById(R.id.btnViewMore);
        // Sends an analytics event named after the selected tab, e.g. "google_view_more", only
        // when a tab is selected. The web page opens either way.
        btnViewMore.setOnClickListener(v -> {
            if (tabSelected != null) {
                String name = tabSelected.getTag().toString();
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_business_publisher", name + "_view_more");
            }
            navigationToWebPage();
        });
    }

    /**
     * Builds the reviews URL from the current team alias and tries to open it in Chrome by setting
     * the intent's package explicitly.
     */
    private void navigationToWebPage() {
        String currentContactBiz = URLConfiguration.Companion.getBusinessPublisherReviews(CacheDataManager.getCurrentLoggedInTeamAlias());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentContactBiz));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            BaseActivity.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Chrome is not available, fall back to opening the web link through the app
            UIHelper.openWebLink(context, currentContactBiz, "Business Publisher", true);
        }
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_business_publisher_item;
    }

    @Override
    public void setVisibilityBtnViewMore(int visibility) {
        btnViewMore.setVisibility(visibility);
    }

    @Override
    protected int getVisibilityNavigation() {
        return View.GONE;
    }

    @Override
    protected boolean isSupportHideEmpty(HomeDashboardBusinessPublisher itemData) {
        return false;
    }

    /**
     * Resets the loading flag before setup, so the load that binding starts runs without the
     * progress watcher.
     */
    @Override
    protected void setInfoContainer(View viewContainer, HomeDashboardBusinessPublisher businessPublisher) {
        super.setInfoContainer(viewContainer, businessPublisher);
        showLoading = false;
        setupBusinessPublisherView(businessPublisher);
    }

    private void setupBusinessPublisherView(HomeDashboardBusinessPublisher item) {
        // A null item or one without a connection leaves every view in this holder unchanged.
        boolean hasConnection = item != null && item.hasConnection();
        if (hasConnection) {
            setupSocialView(item);
        }
    }

    /**
     * Shows exactly one of the main content and the not-connected panel.
     */
    private void setHasContent(boolean hasContent) {
        UIHelper.setGoneView(llMain, !hasContent);
        UIHelper.setGoneView(llNotConnection, hasContent);
    }

    private void setupSocialView(HomeDashboardBusinessPublisher item) {
        // The spinner appears only for more than one location. With zero or one location it is
        // hidden.
        boolean isMultiLocation = item.getLocations().size() > 1;
        // The only caller of setupLayoutTabButton, and it always passes true for isMultiButton.
        setupLayoutTabButton(isMultiLocation, true);
        llMultiLocation.setVisibility(isMultiLocation ? View.VISIBLE: View.GONE);
        MultiLocationSpiner.LocationSpinnerAdapter locationSpinnerAdapter = llMultiLocation.setupSpinerLocation(item.getLocations());
        llMultiLocation.setiSelectedLocation(new MultiLocationSpiner.ISelectedLocation() {
            @Override
            public void selectedLocation(AssociatedContact associatedContact) {
                // Stale service tags from the previous location are dropped before the new
                // location's data is requested.
                allowContentVisibleTabs.clear();
                loadAssociatedContactTargets(associatedContact);
            }

            @Override
            public void userInteractive() {
                showLoading = true;
            }
        });

        // Selects adapter position 0, the first location passed to setupSpinerLocation.
        llMultiLocation.selectedLocation(locationSpinnerAdapter, 0);
    }

    private void loadAssociatedContactTargets(AssociatedContact associatedContact) {
        // Cleared at request time. Until the response arrives the tab listener sees no buttons and
        // no views.
        mapButtonSocialView.clear();
        BPIDataManager.getAssociatedContactTargets(associatedContact.getId(), new BaseDataManager.DataManagerListener<List<ServicePublishingTarget>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<ServicePublishingTarget> servicePublishingTargets) {
                // Passes along the id and location name of the contact captured by this callback,
                // so the performance request uses the same contact.
                loadUIContactTargets(servicePublishingTargets, associatedContact.getId(), associatedContact.getLocationName());
            }

            @Override
            public void onError(String err) {
                Toast.makeText(context, "getAssociatedContactTargets failed: " + err, Toast.LENGTH_SHORT).show();
            }
        }, showLoading ? BaseActivity.getInstance().getDefaultProgressWatcher() : null);
    }

    private void loadUIContactTargets(List<ServicePublishingTarget> servicePublishingTargets,
                                      int currentContactInfoId,
                                      String locationName) {
        // Both tabs are registered whatever target types come back, so after any response the map
        // always holds both buttons.
        setStartStateContactBusiness(tabFacebook, llFacebook);
        setStartStateContactBusiness(tabGoogle, llGoogle);

        // Each FACEBOOK or GOOGLE target passes its location name, id and name to the matching
        // social view. Other service types are ignored.
        for (ServicePublishingTarget servicePublishingTarget : servicePublishingTargets) {
            if (servicePublishingTarget.serviceType == ServicePublishingTarget.ServiceType.FACEBOOK) {
                setInformationSocialView(llFacebook, locationName, servicePublishingTarget.getId(), servicePublishingTarget.name);
            }
            if (servicePublishingTarget.serviceType == ServicePublishingTarget.ServiceType.GOOGLE) {
                setInformationSocialView(llGoogle, locationName, servicePublishingTarget.getId(), servicePublishingTarget.name);
            }
        }

        // Performance data is requested only after the targets have been applied to the views.
        loadContactPerformances(currentContactInfoId);
    }

    private void loadContactPerformances(int contactInfoId) {
        BPIDataManager.getContactBusinessPerformances(contactInfoId, new BaseDataManager.DataManagerListener<List<BusinessPerformanceInfo>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<BusinessPerformanceInfo> businessPerformanceInfos) {
                loadReviewAndShow(businessPerformanceInfos);
            }

            @Override
            public void onError(String err) {
                Toast.makeText(context, "getContactBusinessPerformances failed: " + err, Toast.LENGTH_SHORT).show();
            }
        }, showLoading ? BaseActivity.getInstance().getDefaultProgressWatcher() : null);
    }

    /**
     * Attaches the shared tab listener to the button and pairs it with its social view.
     */
    private void setStartStateContactBusiness(ODTabBarButton button, BusinessPublisherSocialView socialView) {
        button.setListener(listener);
        mapButtonSocialView.put(button, socialView);
    }

    /**
     * Unchecks every tab, checks the clicked one and shows the not-connected panel. Reviews load
     * only if the service's tag is allowed. Otherwise the card stays in the not-connected state.
     */
    ODTabBarButton.TabBarButtonListener listener = tabSelected -> {
        for (ODTabBarButton button : mapButtonSocialView.keySet()) {
            button.setStatus(false);
        }
        tabSelected.setStatus(true);
        setHasContent(false);
        this.tabSelected = tabSelected;
        String service = tabSelected.getTag().toString();
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_business_publisher", service + "_data");
        if (allowContentVisibleTabs.contains(service)) {
            //hide all social views before loading the selected one
            for (BusinessPublisherSocialView businessPublisherSocialView : mapButtonSocialView.values()) {
                businessPublisherSocialView.setVisibility(View.GONE);
            }
            // Only the selected service's view is asked to load reviews. All views are hidden
            // first, so any view that becomes visible can only be the selected one.
            mapButtonSocialView.get(tabSelected).loadReviewAndShow(true, new BaseDataManager.DataManagerListener<BusinessReviewInfo>() {

                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(BusinessReviewInfo result) {
                    showLoading = false;

                    // A result with no reviewableState counts as content. With one, its reviewable
                    // flag decides.
                    boolean hasContent = result.reviewableState == null || result.reviewableState.reviewable;
                    setHasContent(hasContent);
                }

                @Override
                public void onError(String err) {
                    // On error only the flag is reset, so the not-connected panel set earlier
                    // stays visible.
                    showLoading = false;
                }
            });
        }
    };

    private void setInformationSocialView(BusinessPublisherSocialView socialView, String locationName, int targetId, String targetName) {
        socialView.setServicePublishingInformation(locationName, targetId, targetName);
    }

    private void loadReviewAndShow(List<BusinessPerformanceInfo> businessPerformanceInfos) {
        // Google is chosen whenever any entry has the GOOGLE type, because that branch always
        // overwrites the choice. Facebook is kept only if it came first and no Google entry
        // follows. For [FACEBOOK, GOOGLE] or [GOOGLE, FACEBOOK] the result is tabGoogle. For
        // [FACEBOOK] alone it is tabFacebook. These picks ignore the entry's error, so the chosen
        // tab may still not be allowed.
        ODTabBarButton selectedFirstButton = null;
        for (BusinessPerformanceInfo businessPerformanceInfo : businessPerformanceInfos) {
            if (businessPerformanceInfo.socialServiceType == ServicePublishingTarget.ServiceType.FACEBOOK) {
                setInformationSocialView(businessPerformanceInfo, tabFacebook, llFacebook);
                if (selectedFirstButton == null) {
                    selectedFirstButton = tabFacebook;
                }
            }
            if (businessPerformanceInfo.socialServiceType == ServicePublishingTarget.ServiceType.GOOGLE) {
                setInformationSocialView(businessPerformanceInfo, tabGoogle, llGoogle);
                selectedFirstButton = tabGoogle;
            }
        }
        //google - default
        if (selectedFirstButton == null) {
            selectedFirstButton = tabGoogle;
        }
        tabSelected = selectedFirstButton;
        // Invokes the registered listener directly instead of waiting for a tap. This relies on
        // setStartStateContactBusiness having run in loadUIContactTargets.
        tabSelected.getListener().onButtonClicked(tabSelected);
        //hide the tabs when no service has content
        UIHelper.setGoneView(containerTab, allowContentVisibleTabs.isEmpty());
    }

    /**
     * Despite the parameter names, this is called for both services. Only an entry with a null
     * error is applied to the view, and only then is the button's tag added to the allowed list.
     */
    private void setInformationSocialView(BusinessPerformanceInfo businessPerformanceInfo, ODTabBarButton tabGoogle, BusinessPublisherSocialView llGoogle) {
        String tagService = tabGoogle.getTag().toString();
        if (businessPerformanceInfo.error == null) {
            llGoogle.setPerformanceInfo(businessPerformanceInfo);
            allowContentVisibleTabs.add(tagService);
        }
    }

    private void setupLayoutTabButton(boolean isMultiLocation, boolean isMultiButton) {
        divider.setVisibility(isMultiButton ? View.VISIBLE : View.GONE);

        // With isMultiButton true, both tabs get a horizontal container value of 1. With false,
        // both would get 3.
        tabGoogle.setHorizontalContainer(isMultiButton ? 1 : 3);
        tabFacebook.setHorizontalContainer(!isMultiButton ? 3 : 1);
        // For a single location, the Google tab uses top-left drawables and the Facebook tab
        // top-right ones. For multiple locations, both tabs share the same bordered drawables.
        if (!isMultiLocation) {
            tabGoogle.setSelectedBgAndUnSelectedBg(
                    UIHelper.getDrawable(isMultiButton ? R.drawable.rectangle_corners_topleft_white_bg : R.drawable.rectangle_top_corners_bottom_line),
                    UIHelper.getDrawable(isMultiButton ? R.drawable.rectangle_corners_topleft_gray_bg : R.drawable.rectangle_top_corners_bottom_line));
            tabFacebook.setSelectedBgAndUnSelectedBg(
                    UIHelper.getDrawable(isMultiButton ? R.drawable.rectangle_corners_topright_white_bg : R.drawable.rectangle_top_corners_bottom_line),
                    UIHelper.getDrawable(isMultiButton ? R.drawable.rectangle_corners_topright_gray_bg : R.drawable.rectangle_top_corners_bottom_line));
        } else {
            tabGoogle.setSelectedBgAndUnSelectedBg(
                    UIHelper.getDrawable(isMultiButton ? R.drawable.border_rectangle_top_gray : R.drawable.rectangle_top_corners_bottom_line),
                    UIHelper.getDrawable(isMultiButton ? R.drawable.border_rectangle_no_left_no_right_gray : R.drawable.rectangle_top_corners_bottom_line));
            tabFacebook.setSelectedBgAndUnSelectedBg(
                    UIHelper.getDrawable(isMultiButton ? R.drawable.border_rectangle_top_gray : R.drawable.rectangle_top_corners_bottom_line),
                    UIHelper.getDrawable(isMultiButton ? R.drawable.border_rectangle_no_left_no_right_gray : R.drawable.rectangle_top_corners_bottom_line));
        }

    }

}
