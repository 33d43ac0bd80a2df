/*
 * Abstract base for per-service publisher cards. It loads one publishing target's reviews and
 * passes the results to subclass hooks. Callers first set the target id and names and the
 * performance info, then call loadReviewAndShow. The response is reduced to three flags and passed
 * to updateUIPerformance, updateUIRating and updateUIReview in that order; these hooks do nothing
 * in this class. Each constructor calls initView, so every subclass builds its children during
 * construction. An optional IHaveReview callback is told whether a view-more control should show.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BPIDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.BusinessPerformanceInfo;
import com.elrafen.ondeck.entities.BusinessReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingTargetRating;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class BusinessPublisherSocialView extends LinearLayout {
    /**
     * Kept until the next load; updateView passes it to updateUIPerformance as is, without a null
     * check.
     */
    private BusinessPerformanceInfo performanceInfo;

    public interface IHaveReview {
        /**
         * Receives VISIBLE when there is at least one review for a reviewable target, otherwise
         * GONE.
         */
        void setVisibilityBtnViewMore(int visibility);
    }

    protected String locationName;
    /**
     * Stays 0 until setServicePublishingInformation is called; it is the key used to fetch
     * reviews.
     */
    protected int servicePublishingTargetId;
    protected String servicePublishingTargetName;
    /**
     * The review that subclass reply actions work on; subclasses set it while filling their review
     * UI.
     */
    protected ServicePublishingReviewInfo reviewer;
    private IHaveReview iHaveReview;

    public void setServicePublishingInformation(String locationName, int servicePublishingTargetId, String servicePublishingTargetName) {
        this.locationName = locationName;
        this.servicePublishingTargetId = servicePublishingTargetId;
        this.servicePublishingTargetName = servicePublishingTargetName;
    }

    public void setPerformanceInfo(BusinessPerformanceInfo performanceInfo) {
        this.performanceInfo = performanceInfo;
    }

    public void setHaveReview(IHaveReview iHaveReview) {
        this.iHaveReview = iHaveReview;
    }

    public BusinessPublisherSocialView(Context context) {
        super(context);
        // The constructor ends with initView, so the subclass inflates and binds its views before
        // the subclass constructor body runs.
        this.initView();
    }

    public BusinessPublisherSocialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public BusinessPublisherSocialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    abstract void initView();

    public void loadReviewAndShow(boolean showIndicator, BaseDataManager.DataManagerListener<BusinessReviewInfo> listener) {
        // The card is made visible before the request, so its previous or empty content shows
        // while data loads.
        this.setVisibility(VISIBLE);

        BPIDataManager.getContactBusinessReview(servicePublishingTargetId, new BaseDataManager.DataManagerListener<BusinessReviewInfo>() {
            @Override
            public void onPrepare() {
                listener.onPrepare();
            }

            @Override
            public void onResponse(BusinessReviewInfo reviewInfo) {
                // A null response is routed into onError, so the caller gets onError("Data null")
                // and a toast appears instead of onResponse.
                if (reviewInfo == null) {
                    this.onError("Data null");
                    return;
                }

                // The card is updated before the caller's listener is notified, so the listener
                // sees a filled UI.
                updateView(reviewInfo);
                listener.onResponse(reviewInfo);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(getContext(), "getContactBusinessReview failed: " + message, Toast.LENGTH_SHORT).show();
                listener.onError(message);
            }
        }, showIndicator ? BaseActivity.getInstance().getDefaultProgressWatcher() : null);
    }

    private void updateView(BusinessReviewInfo reviewInfo) {
        updateUIPerformance(performanceInfo);
        // A rating counts as present only if both the rating object and its average exist.
        boolean haveRating = reviewInfo.ratingInfo != null && reviewInfo.ratingInfo.averageRating != null;
        updateUIRating(reviewInfo.ratingInfo, haveRating);

        // A missing reviewable state counts as reviewable, and a non-empty review list is also
        // required. For example, reviewable false with 5 reviews gives haveReview false.
        boolean haveReview = reviewInfo.reviewableState == null || reviewInfo.reviewableState.reviewable;
        haveReview = haveReview && (reviewInfo.reviews != null && reviewInfo.reviews.size() > 0);
        if (iHaveReview != null)
            iHaveReview.setVisibilityBtnViewMore(haveReview ? VISIBLE : GONE);
        Date past30Days = get30DaysAgo();
        boolean lastMonthHasReview = false;
        if (haveReview) {
            // Only the first review's creation time is checked, and it must be strictly after the
            // cutoff.
            lastMonthHasReview = reviewInfo.reviews.get(0).createdTime.after(past30Days);
        }

        updateUIReview(reviewInfo, haveReview, lastMonthHasReview);
    }

    /**
     * Steps the calendar back 30 days from now while keeping the current time of day.
     */
    private Date get30DaysAgo(){
        Date currentDate = new Date();
        Calendar c = new GregorianCalendar();
        c.setTime(currentDate);
        c.add(Calendar.DATE, -30);
        return c.getTime();
    }

    protected void updateUIPerformance(BusinessPerformanceInfo performanceInfo) {

    }

    protected void updateUIReview(BusinessReviewInfo reviewInfo, boolean haveReveiwData, boolean lastMonthHasReview) {

    }

    protected void updateUIRating(ServicePublishingTargetRating ratingInfo, boolean haveRatingData) {

    }
}
