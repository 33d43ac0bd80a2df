/*
 * Dashboard card hosting a ProvideFeedBackView. setInfoContainer tags the view with the home_page
 * analytics label and passes on the callback stored through setAnInterface. The card hides its
 * navigation, and shows its title icon only while BusinessReviewDataManager reports that it is
 * prompting for feedback.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.ui.views.ProvideFeedBackView;

public class HomeDashboardFeedbackViewHolder extends HomeDashboardViewHolder {
    /**
     * Must be set before setInfoContainer runs: the value held at that moment is what the feedback
     * view receives, or null if it was never set.
     */
    private ProvideFeedBackView.ProvideFeedbackInterface anInterface;

    public HomeDashboardFeedbackViewHolder(Context context) {
        super(context);
    }

    public void setAnInterface(ProvideFeedBackView.ProvideFeedbackInterface anInterface) {
        this.anInterface = anInterface;
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_feedback_item;
    }

    @Override
    protected int getVisibilityNavigation() {
        return View.GONE;
    }

    @Override
    protected int getVisibilityIconTitle() {
        return BusinessReviewDataManager.Companion.isPromptingForFeedback()? View.VISIBLE: View.GONE;
    }

    @Override
    protected int getBackgroundResourceIconTitle() {
        return R.drawable.icn_provide_feedback;
    }

    @Override
    protected void setInfoContainer(View itemView, HomeDashboardObject item) {
        super.setInfoContainer(itemView, item);
        ProvideFeedBackView feedbackView = itemView.findViewById(R.id.feedbackView);
        feedbackView.setAnalyticsLabel("home_page");
        feedbackView.setAnInterface(anInterface);
    }
}
