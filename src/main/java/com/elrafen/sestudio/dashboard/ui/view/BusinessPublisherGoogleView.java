/*
 * Renders the Google card for a business listing on the dashboard: total views with a colored
 * trend, the average star rating, and the newest review with its owner reply. The base class calls
 * initView from its constructors, which inflates the layout and caches the child views. After the
 * base class loads review data, it calls the three overridden updateUI hooks in the order
 * performance, rating, review. The review hook stores the newest review in the shared reviewer
 * field, and the reply, edit and delete buttons read it from there. Deleting goes through a
 * confirmation dialog and a server call; on success the reply section is reset locally.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ImageViewCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BPIDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.BusinessPerformanceInfo;
import com.elrafen.ondeck.entities.BusinessReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingTarget;
import com.elrafen.ondeck.entities.ServicePublishingTargetRating;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class BusinessPublisherGoogleView extends BusinessPublisherSocialView {
    /**
     * All view fields start null and are assigned in initView, which the superclass constructors
     * invoke.
     */
    private AvatarImageGroupView ggAvatar;
    private TextView ggNumberView;
    private TextView ggPercent;
    private ImageView ggImgArrow;

    /**
     * ggHaveRating and ggNoRating are alternatives: updateUIRating always shows exactly one of
     * them.
     */
    private View ggHaveRating;
    private View ggNoRating;
    private TextView ggScore;
    private RatingBar ggRating;
    private TextView ggNumberReview;

    /**
     * llLastReview and llNoLastReview are alternatives toggled by updateUIReview; the reviewer and
     * reply views below live inside the last-review panel.
     */
    private View llLastReview;
    private View llNoLastReview;
    private TextView txtNoReview;
    private TextView ggReviewerName;
    private RatingBar ggRating2;
    private TextView ggReviewTime;
    private TextView ggReview;
    /**
     * lineReply and llReplier are shown only when the review has a reply, and ggBtnReply only when
     * it has none.
     */
    private View lineReply;
    private View llReplier;
    private Button ggBtnReply;
    private AvatarImageGroupView avatarReplier;
    private TextView replierName;
    private TextView lastUpdate;
    private TextView ggReply;
    private Button ggBtnEditReply;
    private Button ggBtnDeleteReply;

    public BusinessPublisherGoogleView(Context context) {
        super(context);
    }

    public BusinessPublisherGoogleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessPublisherGoogleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Inflating with attachToRoot set to true adds the layout's views as children of this
        // LinearLayout, so the findViewById calls below search this card's own subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.business_publisher_gg_view,this,true);
        ggNumberView = (TextView) findViewById(R.id.gg_number_view);
        ggPercent = (TextView) findViewById(R.id.gg_percent);
        ggImgArrow = (ImageView) findViewById(R.id.img_arrow);

        ggHaveRating = findViewById(R.id.gg_have_rating);
        ggNoRating = findViewById(R.id.gg_no_rating);
        ggScore = (TextView) findViewById(R.id.gg_score);
        ggRating = (RatingBar) findViewById(R.id.gg_rating);
        ggNumberReview = (TextView) findViewById(R.id.gg_number_review);

        llLastReview = findViewById(R.id.llLastReview);
        llNoLastReview = findViewById(R.id.llNoLastReview);
        txtNoReview = (TextView) findViewById(R.id.txtNoReview);
        ggReviewerName = (TextView)findViewById(R.id.gg_reviewer_name);
        ggAvatar = (AvatarImageGroupView) findViewById(R.id.gg_avatar);
        ggRating2 = (RatingBar)findViewById(R.id.gg_rating2);
        ggReviewTime = (TextView)findViewById(R.id.gg_review_time);
        ggReview = (TextView)findViewById(R.id.gg_review);
        lineReply = findViewById(R.id.lineReply);
        llReplier = findViewById(R.id.llReplier);
        ggBtnReply = (Button)findViewById(R.id.gg_reply);
        avatarReplier = (AvatarImageGroupView)findViewById(R.id.avatarReplier);
        replierName = (TextView) findViewById(R.id.replierName);
        lastUpdate = (TextView) findViewById(R.id.lastUpdate);
        ggReply= (TextView) findViewById(R.id.ggReply);
        ggBtnEditReply = (Button)findViewById(R.id.gg_edit_reply);
        ggBtnDeleteReply = (Button)findViewById(R.id.gg_delete_reply);

        // Reply and edit use the same handler, so both open the same reply dialog seeded with the
        // current reviewer.
        ggBtnReply.setOnClickListener(view -> navigationToReplyView());
        ggBtnEditReply.setOnClickListener(view -> navigationToReplyView());
        ggBtnDeleteReply.setOnClickListener(view -> deleteReply());
    }


    private void deleteReply(){
        // The analytics event is sent when the delete button is tapped, before the user confirms
        // or cancels.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_business_publisher", "google_reply_delete");
        // The deletion runs only if the user picks "Delete"; no action is passed for "Cancel".
        GuiUtil.askAndExecute(getContext(), "Confirm",
                "Are you sure you want to delete this reply?",
                "Delete",
                "Cancel",
                this::deleteBusinessReplyReview, null);
    }

    private void deleteBusinessReplyReview() {
        // reviewer is assigned only when the last-review panel was filled, so nothing is deleted
        // before a recent review has been shown.
        if(reviewer == null)
            return;
        // The reply is identified by the target id, the GOOGLE service type name and the review
        // id, and progress is reported through the activity's default watcher.
        BPIDataManager.deleteBusinessReplyReview(servicePublishingTargetId, ServicePublishingTarget.ServiceType.GOOGLE.name(),
                reviewer.reviewId, new BaseDataManager.DataManagerListener<Void>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(Void reviewInfo) {
                        Toast.makeText(getContext(), UIHelper.getResourceString(getContext(), R.string.gg_delete_reply), Toast.LENGTH_SHORT).show();
                        // On success the reply is cleared in the local model and the reply views
                        // are reset, so the Reply button returns without reloading.
                        reviewer.reviewReply = null;
                        updateUIReply(null);
                    }

                    @Override
                    public void onError(String message) {
                        // On failure only a toast with the server message appears; the reply stays
                        // on screen.
                        Toast.makeText(getContext(), "deleteBusinessReplyReview failed: " + message, Toast.LENGTH_SHORT).show();
                    }
                }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    private void navigationToReplyView() {
        // The bundle carries the current reviewer, which must be Serializable for putSerializable,
        // and the names set through setServicePublishingInformation; the dialog is opened with
        // "CREATE" for both new and edited replies.
        Bundle bundle = new Bundle();
        bundle.putSerializable("Reviewer", reviewer);
        bundle.putString("LocationName", locationName);
        bundle.putString("TargetName", servicePublishingTargetName);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), bundle, "CREATE", BusinessPublisherGoogleReplyView.class);
    }

    @Override
    protected void updateUIPerformance(BusinessPerformanceInfo performanceInfo) {
        super.updateUIPerformance(performanceInfo);
        // Total views are map views plus search views, and a missing key counts as 0. For example,
        // VIEWS_MAPS 120.0 with no VIEWS_SEARCH shows 120. Present values are cast to Double, so
        // those map entries must hold Double.
        double totalViews = (performanceInfo.performances.containsKey("VIEWS_MAPS") ? (Double)performanceInfo.performances.get("VIEWS_MAPS") : 0)
                + (performanceInfo.performances.containsKey("VIEWS_SEARCH") ? (Double)performanceInfo.performances.get("VIEWS_SEARCH") : 0);
        ggNumberView.setText(UIHelper.prettyCount(totalViews));
        double percent = performanceInfo.performances.containsKey("TOTAL_VIEWS_CHANGE_AS_PERCENT") ? (Double)performanceInfo.performances.get("TOTAL_VIEWS_CHANGE_AS_PERCENT") : 0d;
        // A change of zero counts as growth: 0.0 tints the arrow and text green and shows "0.0 %",
        // while -3.5 turns them red and shows "-3.5 %".
        int color = percent >= 0 ? UIHelper.getResourceColor(R.color.primary_green) : UIHelper.getResourceColor(R.color.primary_red);
        ImageViewCompat.setImageTintList(ggImgArrow, ColorStateList.valueOf(color));
        ggPercent.setTextColor(color);
        ggPercent.setText(percent + " %");
    }

    @Override
    protected void updateUIReview(BusinessReviewInfo reviewInfo, boolean haveReview, boolean lastMonthHasReview) {
        super.updateUIReview(reviewInfo, haveReview, lastMonthHasReview);
        // The last-review panel needs a review created within the last 30 days. In every other
        // case the no-review panel shows, so exactly one of the two is visible.
        llLastReview.setVisibility((haveReview && lastMonthHasReview) ? View.VISIBLE : View.GONE);
        llNoLastReview.setVisibility((!haveReview || !lastMonthHasReview)  ? View.VISIBLE : View.GONE);

        if(llLastReview.getVisibility() == View.VISIBLE)
        {
            // The first element is the review the base class checked against the 30-day cutoff; it
            // is kept in the shared reviewer field for the reply actions.
            reviewer = reviewInfo.reviews.get(0);
            ggAvatar.setUrlImagegroupView(reviewer.reviewer.profilePhotoUrl, R.color.gray);
            ggReviewerName.setText(reviewer.reviewer.displayName);
            ggRating2.setRating(reviewer.starRating.getStar());
            ggReview.setText(reviewer.reviewText);
            ggReviewTime.setText(DateTimeUtil.getDueDateString(reviewer.createdTime,System.currentTimeMillis()));

            updateUIReply(reviewer.reviewReply);
        }
        if(llNoLastReview.getVisibility() == View.VISIBLE)
        {
            // If reviews exist but the newest is older than 30 days, the "none in last 30 days"
            // text shows; if there are no reviews at all, the plain "no review" text shows.
            txtNoReview.setText(UIHelper.getResourceString(getContext(), haveReview ? R.string.gg_no_last_review_in_last_30_day : R.string.gg_no_last_review));
        }

    }

    @Override
    protected void updateUIRating(ServicePublishingTargetRating ratingInfo, boolean haveRatingData) {
        super.updateUIRating(ratingInfo, haveRatingData);
        ggHaveRating.setVisibility(haveRatingData ? View.VISIBLE : View.GONE);
        ggNoRating.setVisibility(haveRatingData ? View.GONE : View.VISIBLE);

        // The base class sets haveRatingData only when ratingInfo and its averageRating are both
        // non-null, so unboxing averageRating here cannot hit null.
        if(haveRatingData)
        {
            ggScore.setText(String.valueOf(ratingInfo.averageRating));
            ggRating.setRating(ratingInfo.averageRating.floatValue());
            // The count is shown with a fixed suffix, for example 12 becomes "12 Reviews".
            ggNumberReview.setText(ratingInfo.totalReviewCount + " Reviews");
        }
    }

    private void updateUIReply(ServicePublishingReviewInfo.ReviewReply reply){
        // A null reply hides the divider and replier block and shows the Reply button; a non-null
        // reply does the reverse and then fills in the replier details.
        boolean haveReply = reply != null;
        lineReply.setVisibility(haveReply ? View.VISIBLE : View.GONE);
        llReplier.setVisibility(haveReply ? View.VISIBLE : View.GONE);
        ggBtnReply.setVisibility(haveReply ? View.GONE : View.VISIBLE);

        if(!haveReply)
            return;

        // An empty reply photo URL is replaced with the default Google location logo by
        // getUrlImageOwner.
        avatarReplier.setUrlImagegroupView(getUrlImageOwner(reply.replyPhotoUrl), R.color.gray);
        replierName.setText(reply.replyDisplayName);
        lastUpdate.setText("Last updated: " + DateTimeUtil.getDueDateString(reply.updateTime,System.currentTimeMillis()));
        ggReply.setText(reply.replyText);
    }

    /**
     * Returns fileName unchanged unless it is null or empty (TextUtils.isEmpty); in that case it
     * returns the configured default Google location logo URL.
     */
    public static String getUrlImageOwner(String fileName){
        return TextUtils.isEmpty(fileName) ? URLConfiguration.Companion.getLogoGoogleLocationDefault() : fileName;
    }
}
