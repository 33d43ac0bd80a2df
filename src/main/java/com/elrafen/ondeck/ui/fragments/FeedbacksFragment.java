/*
 * Hosts a ProvideFeedBackView under the provide-feedback title, registers itself as the view's
 * callback and tags the view with the "navigation" analytics label. When constructed it asks
 * BusinessReviewDataManager to check whether business review is enabled, and on first display it
 * logs a screen view.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ProvideFeedBackView;

public class FeedbacksFragment extends BaseFragment implements ProvideFeedBackView.ProvideFeedbackInterface {
    private ProvideFeedBackView feedbackView;
    public FeedbacksFragment(){
        viewName = "FeedbacksFragment";
        setTitle(UIHelper.getResourceString(R.string.title_menu_provide_feedback));
        // Both arguments are null, so the result of this check is not handled here.
        BusinessReviewDataManager.Companion.checkBusinessReviewEnabled(null, null);
    }
    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        AnalyticsService.INSTANCE.trackScreenView("Provide Feedback");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.feedback_fm, container, false);
        initUIControls(v);
        return v;
    }

    @Override
    protected void initUIControls(View parentView) {
        super.initUIControls(parentView);
        feedbackView = parentView.findViewById(R.id.feedbackView);
        feedbackView.setAnInterface(this);
        feedbackView.setAnalyticsLabel("navigation");
    }

    @Override
    public void endFlowProvideFeedback() {

    }

    @Override
    public void hideFeedback() {

    }
}
