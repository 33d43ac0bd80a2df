/*
 * Facebook variant of the business publisher card. It inflates its own layout, and after the base
 * class handles each update it fills in page views and new unique fans, the latest recent review
 * or a no-recommendation message, and the average rating with its rating count. Each update method
 * toggles a pair of views, one shown and one hidden, so exactly one of each pair is visible.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.entities.BusinessPerformanceInfo;
import com.elrafen.ondeck.entities.BusinessReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingTargetRating;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class BusinessPublisherFacebookView extends BusinessPublisherSocialView {

    public BusinessPublisherFacebookView(Context context) {
        super(context);
    }

    public BusinessPublisherFacebookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessPublisherFacebookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView fbNumberView;
    private TextView fbNumberLike;
    private TextView fbScore;
    private TextView fbNumberOpinion;

    private View llRecommendation;
    private View llNoNewRecommendation;
    private TextView txtNoRecommendation;
    private AvatarImageGroupView fbAvatar;
    private TextView fbReviewerName;
    private TextView fbReviewTime;
    private TextView fbReview;

    private View fbRating;
    private View fbNoRating;

    @Override
    public void initView(){
        // Passing true attaches the layout to this view, so the findViewById calls that follow
        // search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.business_publisher_fb_view, this, true);
        fbNumberView = findViewById(R.id.fb_page_number_view);
        fbNumberLike = findViewById(R.id.fb_page_number_like);
        fbScore = findViewById(R.id.fb_score);
        fbNumberOpinion = findViewById(R.id.fb_number_opinion);

        llRecommendation = findViewById(R.id.llRecommendation);
        llNoNewRecommendation = findViewById(R.id.llNoNewRecommendation);
        txtNoRecommendation = findViewById(R.id.txtNoRecommendation);

        fbAvatar = findViewById(R.id.fb_avatar);
        fbReviewerName = findViewById(R.id.fb_reviewer_name);
        fbReviewTime = findViewById(R.id.fb_review_time);
        fbReview = findViewById(R.id.fb_review);

        fbNoRating = findViewById(R.id.fb_no_rating);
        fbRating = findViewById(R.id.fb_rating);
    }

    @Override
    protected void updateUIPerformance(BusinessPerformanceInfo performanceInfo) {
        // The base class runs first, then this subclass fills its Facebook-specific views.
        super.updateUIPerformance(performanceInfo);

        // A missing metric key leaves the count at 0; a value that is present must be a Double, or
        // the cast throws ClassCastException.
        double pageViewsTotal = 0;
        if (performanceInfo.performances.containsKey("page_views_total")) {
            pageViewsTotal = (Double) performanceInfo.performances.get("page_views_total");
        }
        fbNumberView.setText(UIHelper.prettyCount(pageViewsTotal));

        double pageFanAddsUnique = 0;
        if (performanceInfo.performances.containsKey("page_fan_adds_unique")) {
            pageFanAddsUnique = (Double) performanceInfo.performances.get("page_fan_adds_unique");
        }
        fbNumberLike.setText(UIHelper.prettyCount(pageFanAddsUnique));
    }

    @Override
    protected void updateUIReview(BusinessReviewInfo reviewInfo, boolean isExistReviews, boolean isExistNewReviewsInLastMonth) {
        super.updateUIReview(reviewInfo, isExistReviews, isExistNewReviewsInLastMonth);

        // The recommendation block appears only when reviews exist and at least one is from the
        // last month; the fallback block takes the opposite state, so exactly one is visible.
        llRecommendation.setVisibility(isExistReviews && isExistNewReviewsInLastMonth ? View.VISIBLE : View.GONE);
        llNoNewRecommendation.setVisibility(isExistReviews && isExistNewReviewsInLastMonth ? View.GONE : View.VISIBLE);

        // Reads back the visibility just set instead of recomputing the condition; showing this
        // block requires reviewInfo.reviews to hold at least one entry, since get(0) puts the
        // first one into the inherited reviewer field.
        if (llRecommendation.getVisibility() == View.VISIBLE) {
            reviewer = reviewInfo.reviews.get(0);
            String avatarUrl = URLConfiguration.Companion.getExecutableUrl(reviewer.reviewer.profilePhotoUrl);
            fbAvatar.setUrlImagegroupView(avatarUrl, R.color.gray);
            fbReviewerName.setText(reviewer.reviewer.displayName);
            fbReview.setText(reviewer.reviewText);
            fbReviewTime.setText(DateTimeUtil.getDueDateString(reviewer.createdTime, System.currentTimeMillis()));
        }

        // Example: if reviews exist but none are recent, the last-30-day message is used; if there
        // are no reviews at all, the general no-recommendation message is used.
        if (llNoNewRecommendation.getVisibility() == View.VISIBLE) {
            int resString = isExistReviews ? R.string.fb_no_new_recommendation_in_last_30_day : R.string.fb_no_new_recommendation;
            txtNoRecommendation.setText(UIHelper.getResourceString(getContext(), resString));
        }
    }

    @Override
    protected void updateUIRating(ServicePublishingTargetRating rating, boolean isExistRating) {
        super.updateUIRating(rating, isExistRating);

        // The rating and no-rating views are mutually exclusive, and rating is only read when
        // isExistRating is true.
        fbRating.setVisibility(isExistRating ? View.VISIBLE : View.GONE);
        fbNoRating.setVisibility(isExistRating ? View.GONE : View.VISIBLE);

        if (isExistRating) {
            fbScore.setText(String.valueOf(rating.averageRating));
            fbNumberOpinion.setText("Based on the opinion of " + rating.totalRatingCount + " people");
        }
    }
}
