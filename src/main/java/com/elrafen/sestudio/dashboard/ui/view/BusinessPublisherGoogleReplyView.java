/*
 * Dialog for posting or editing a reply to a Google review. onCreate reads the review, location
 * name and target name from the fragment arguments and switches to edit mode when the review
 * already has a reply. onViewCreated fills in the review header, prefills any existing reply,
 * wires send and cancel buttons that log analytics, and allows sending only while the text is
 * non-empty. postReply sends the text through BPIDataManager and closes the dialog only on
 * success.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BPIDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.ServicePublishingReviewInfo;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class BusinessPublisherGoogleReplyView extends BaseDialog {

    /**
     * Set in onCreate from the Reviewer argument; onViewCreated and postReply read it, so it must
     * be filled before the view is built.
     */
    private ServicePublishingReviewInfo reviewer;
    private String location;
    private String targetName;

    private AvatarImageGroupView avatarReviewer;
    private AvatarImageGroupView avatarReplier;

    private TextView locationName;
    private TextView review;
    private TextView reviewerName;
    private TextView reviewTime;
    private TextView replierName;
    private TextView lastUpdate;
    private RatingBar rating;
    private TextView txtTerms;

    /**
     * True when the review already carries a reply; it picks the title, button label, analytics
     * names, last-updated visibility and success message.
     */
    private boolean isEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reviewer = (ServicePublishingReviewInfo) getArguments().getSerializable("Reviewer");
        location = getArguments().getString("LocationName");
        targetName = getArguments().getString("TargetName");
        isEdit = reviewer.reviewReply != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the caller of onCreateView attaches the returned view.
        View view =  inflater.inflate(R.layout.business_publisher_google_reply, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ODTextView title = view.findViewById(R.id.title);
        final ODEditText edReply = view.findViewById(R.id.txtMessage);
        final ODButton btnCancel = view.findViewById(R.id.cancel);
        final ODButton btnSend = view.findViewById(R.id.confirm);
        avatarReviewer = view.findViewById(R.id.avatarReviewer);
        avatarReplier = view.findViewById(R.id.avatarReplier);
        locationName = view.findViewById(R.id.locationName);
        review = view.findViewById(R.id.review);
        reviewerName = view.findViewById(R.id.reviewerName);
        reviewTime = view.findViewById(R.id.reviewTime);
        replierName = view.findViewById(R.id.replierName);
        lastUpdate = view.findViewById(R.id.lastUpdate);
        rating = view.findViewById(R.id.rating);
        txtTerms = view.findViewById(R.id.txtTerms);
        title.setText(isEdit ? "Edit Reply" : "Reply Review");
        btnSend.setText(isEdit ? "Update Reply" : "Post Reply");
        locationName.setText(location);
        avatarReviewer.setUrlImagegroupView(reviewer.reviewer.profilePhotoUrl, R.color.gray);
        reviewerName.setText(reviewer.reviewer.displayName);
        rating.setRating(reviewer.starRating.getStar());
        review.setText(reviewer.reviewText);
        reviewTime.setText(DateTimeUtil.getDueDateString(reviewer.createdTime, System.currentTimeMillis()));

        boolean isExistReply = reviewer.reviewReply != null;
        // When there is no reply, null is passed to getUrlImageOwner for the owner avatar.
        avatarReplier.setUrlImagegroupView( BusinessPublisherGoogleView.getUrlImageOwner(isExistReply ? reviewer.reviewReply.replyPhotoUrl : null), R.color.gray);
        replierName.setText(targetName + " (owner)");
        // The last-updated line is visible only in edit mode, and its text is empty when no reply
        // exists.
        lastUpdate.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        lastUpdate.setText(isExistReply ? "Last updated: " + DateTimeUtil.getDueDateString(reviewer.reviewReply.updateTime, System.currentTimeMillis()) : "");
        edReply.setText(isExistReply ? reviewer.reviewReply.replyText : "");

        setLinkTerms();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics names depend on the mode: google_reply with post-reply for a new
                // reply, google_reply_edit with update_reply for an edit.
                String category = isEdit ? "google_reply_edit" : "google_reply";
                String keyAction = isEdit ? "update_reply" : "post-reply";
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_business_publisher", category, keyAction);
                postReply(edReply.getText().toString());
            }
        });

        btnCancel.setOnClickListener(v -> {
            String category = isEdit ? "google_reply_edit" : "google_reply";
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_business_publisher", category, "cancel");
            dismiss();
        });

        // Send starts disabled. The prefilled reply text was set before this watcher is attached,
        // so the button enables only after the user changes the text, and it disables again
        // whenever the field becomes empty.
        enableBtnSend(btnSend, false);
        edReply .addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                enableBtnSend(btnSend, !TextUtils.isEmpty(s.toString()));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void setLinkTerms() {
        String strSpannableTerms = "Please note that your reply will be displayed publicly on Google and must comply with Google's local content policies.Terms of service";
        // startTerm marks where the trailing "Terms of service" phrase of 16 characters begins, so
        // the blue span covers exactly that phrase at the end of the string.
        int startTerm = strSpannableTerms.length() - "Terms of service".length();
        SpannableString termsContent = new SpannableString(strSpannableTerms);
        termsContent.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), startTerm, termsContent.length(), 0);

        txtTerms.setText(termsContent);
        // The click listener is on the whole TextView, not only the colored span, so a tap
        // anywhere on the text opens the terms page.
        txtTerms.setOnClickListener(view -> navigationToGoogleTerms());
    }

    private void navigationToGoogleTerms(){
        String url = "https://support.google.com/contributionpolicy/answer/7400114";
        String title = "Terms of service";
        // Opens the policy page through UIHelper with a fixed title.
        UIHelper.openWebLink(getContext(), url, title, false);
    }

    private void postReply(String text){
        // Sends the reply for this review's target id and review id, and passes along the current
        // activity's default progress watcher.
        BPIDataManager.replyBusinessReview(reviewer.targetId, reviewer.reviewId, text, new BaseDataManager.DataManagerListener<ServicePublishingReviewInfo.ReviewReply>() {
            @Override
            public void onPrepare() {

            }
            @Override
            public void onResponse(ServicePublishingReviewInfo.ReviewReply reviewReply) {
                // On success it shows the posted or updated message and closes the dialog; the
                // returned reply object is not used.
                int msgSuccess = isEdit ? R.string.gg_update_reply : R.string.gg_post_reply;
                Toast.makeText(getContext(), UIHelper.getResourceString(getContext(), msgSuccess), Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onError(String errorMessage) {
                // On failure only a toast is shown, and the dialog stays open with its text so the
                // user can try again.
                Toast.makeText(getContext(), "replyBusinessReview failed: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    private void enableBtnSend(View view, boolean isEnabled) {
        // The disabled state is shown at half opacity in addition to setEnabled(false).
        view.setAlpha(isEnabled ? 1 : 0.5f);
        view.setEnabled(isEnabled);
    }
}
