/*
 * Shows a feedback tile that asks how a business did for one of the user's associated locations.
 * Building the view loads the locations: with none it shows a message frame, otherwise a feedback
 * frame where the location is preselected from the last prompt. A positive answer records a review
 * and then shows links to review the location on Google or Facebook; a negative answer records a
 * review and then opens a dialog for written feedback. Finishing either path stores the review
 * time under a per-user, per-team key, ends the flow through the host interface and thanks the
 * user. The stored time, compared with the last prompt time, decides whether the hide button
 * appears.
 */
package com.elrafen.ondeck.ui.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AssociatedContact;
import com.elrafen.ondeck.entities.BusinessReview;
import com.elrafen.ondeck.entities.BusinessReviewContact;
import com.elrafen.ondeck.entities.BusinessReviewContact.AssociateTarget;
import com.elrafen.ondeck.entities.BusinessReviewContact.SocialMediaType;
import com.elrafen.ondeck.entities.ReviewPrompt;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MultiLocationSpiner.LocationSpinnerAdapter;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;

/**
 * Every button in the layout is wired to onClick, which picks the action by view id.
 */
public class ProvideFeedBackView extends LinearLayout implements View.OnClickListener {
    private Button btnNotSoGreat;
    private Button btnAwesome;
    private Button btnHide;
    private TextView txtMessage;
    private TextView txtThankyou;
    private TextView txtThankyouFeedback;
    private View btnReviewOnGoogle;
    private View btnReviewOnFacebook;
    private View frameFeedback;
    private View frameThankyouFeedback;
    private MultiLocationSpiner llMultiLocation;
    private FrameLayout llSingleLocation;
    private View frameNoLocation;
    /**
     * Set from the review returned by the server when a review is created, and null before that.
     * It is later saved as the hide timestamp when the feedback or social-review path finishes.
     */
    private Date reviewAt;
    /**
     * Label sent with the top-level click analytics events; it stays null unless the host sets it.
     */
    private String analyticsLabel;

    /**
     * Host callbacks for hiding the tile and ending the flow; every use checks it for null, so the
     * view also works without a host.
     */
    private ProvideFeedbackInterface anInterface;

    public void setAnInterface(ProvideFeedbackInterface anInterface) {
        this.anInterface = anInterface;
    }

    public void setAnalyticsLabel(String analyticsLabel) {
        this.analyticsLabel = analyticsLabel;
    }

    public ProvideFeedBackView(Context context) {
        super(context);
        initView();
    }

    public ProvideFeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProvideFeedBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this, so the location list starts loading as soon as the view
     * exists. Inflating with attachToRoot true makes the layout's children direct children of this
     * LinearLayout. The findViewById calls must come before loadListLocation, because its
     * callbacks write to these fields.
     */
    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.provide_feedback_view, this, true);

        frameNoLocation = findViewById(R.id.frameNoLocation);
        txtMessage = findViewById(R.id.txtMessage);
        frameFeedback = findViewById(R.id.frameFeedback);
        txtThankyou = findViewById(R.id.txtThankyou);
        frameThankyouFeedback = findViewById(R.id.frameThankyouFeedback);
        txtThankyouFeedback = findViewById(R.id.txtThankyouFeedback);
        btnReviewOnGoogle = findViewById(R.id.btnReviewOnGoogle);
        btnReviewOnFacebook = findViewById(R.id.btnReviewOnFacebook);
        llMultiLocation = findViewById(R.id.llMultiLocation);
        llSingleLocation = findViewById(R.id.llSingleLocation);
        btnAwesome = findViewById(R.id.btnAwesome);
        btnNotSoGreat = findViewById(R.id.btnNotSoGreat);
        btnHide = findViewById(R.id.btnHide);

        // A method reference to onClick does the same as passing this as the listener.
        btnAwesome.setOnClickListener(this::onClick);
        btnNotSoGreat.setOnClickListener(this::onClick);
        btnReviewOnGoogle.setOnClickListener(this::onClick);
        btnReviewOnFacebook.setOnClickListener(this::onClick);
        btnHide.setOnClickListener(this::onClick);

        loadListLocation();
    }

    /**
     * Reads the current fragment from the BaseActivity singleton. It decides whether the hide
     * button appears and whether async calls show the default progress watcher.
     */
    private boolean isCurrentHomeFragment(){
        return BaseActivity.getInstance().getCurrentFragment() instanceof HomeFragmentDashboard;
    }

    private void setVisibilityBtnHide(boolean isVisible) {
        btnHide.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Returns true only when the condition passes, no feedback prompt is running, a nonzero hide
     * timestamp is stored, and the last prompt time is null or not after that timestamp. For
     * example, with a stored stamp of 1000, a last prompt at 900 or 1000 gives true and one at
     * 1100 gives false. The condition is tested with a fresh Object because its callers ignore the
     * argument.
     */
    private static boolean allowHideFeedback(Date lastPromptedAt, Predicate<Object> condition) {
        boolean isValid = condition.test(new Object());
        if(!isValid){
            return false;
        }
        boolean isPrompting = BusinessReviewDataManager.Companion.isPromptingForFeedback();
        if(isPrompting){
            return false;
        }
        Long timeAppliedHideTimeStamp = PersistenceManager.getLong(getTimeProvideFeedbackKey("KEY_TIME_PROVIDE_FEEDBACK_V2"));
        Date timeAppliedHide = new Date(timeAppliedHideTimeStamp);
        // A stored value of zero means no hide timestamp has been recorded yet, so the button
        // stays hidden.
        if(timeAppliedHide.getTime() == 0){
            return false;
        }
        return lastPromptedAt == null || lastPromptedAt.before(timeAppliedHide) || lastPromptedAt.equals(timeAppliedHide);
    }

    /**
     * Adds the logged-in username and team alias to the setting name so each user and team has its
     * own stored value. For example, a user "u1" in team "t1" gives
     * "KEY_TIME_PROVIDE_FEEDBACK_V2_u1_t1".
     */
    public static String getTimeProvideFeedbackKey(String settingName) {
        return settingName + "_" + CacheDataManager.getCurrentLoggedInUsername() + "_" + CacheDataManager.getCurrentLoggedInTeamAlias();
    }

    @Override
    public void onClick(View v) {
        // Each branch logs its analytics action before it acts. Clicks from any other id do
        // nothing.
        int id = v.getId();
        if (id == R.id.btnAwesome) {
            sendGoogleAnalyticsActionTracking("good");
            awesomeClick();
        } else if (id == R.id.btnNotSoGreat) {
            sendGoogleAnalyticsActionTracking("not_good");
            notSoGreatClick();
        } else if (id == R.id.btnReviewOnGoogle) {
            sendGoogleAnalyticsActionTracking("google_review");
            // The Google and Facebook buttons share one handler; the AssociateTarget stored in the
            // view's tag says which service to use.
            checkBeforeReviewOnSocial(v);
        } else if (id == R.id.btnReviewOnFacebook) {
            sendGoogleAnalyticsActionTracking("facebook_review");
            checkBeforeReviewOnSocial(v);
        } else if (id == R.id.btnHide) {
            sendGoogleAnalyticsActionTracking("hide_tile");
            if (anInterface != null) {
                anInterface.hideFeedback();
            }
        }
    }

    /**
     * Uses the label the host set as the analytics label.
     */
    private void sendGoogleAnalyticsActionTracking(String action){
        sendGoogleAnalyticsActionTracking(action, analyticsLabel);
    }

    private void sendGoogleAnalyticsActionTracking(String action, String label){
        // Every event uses the fixed category "google_business_review" and also sends the current
        // account member count.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("google_business_review", action, label, CacheDataManager.getCurrentAccountMemberCount());
    }

    /**
     * Records a review for the selected location, then shows the thank-you frame with the new
     * review's id, its contact id and the location name captured when the request was sent.
     */
    private void awesomeClick() {
        makeDissatisfiedReview(new ReviewRunnable() {
            @Override
            public void run() {
                showFrameThankyouFeedback(getReview().getId(), getReview().getContactId(), getLocationName());
            }
        });
    }

    /**
     * Makes the same review request as awesomeClick, then opens the written-feedback dialog for
     * the new review id.
     */
    private void notSoGreatClick() {
        makeDissatisfiedReview(new ReviewRunnable() {
            @Override
            public void run() {
                showFrameSendFeedback(getReview().getId());
            }
        });
    }

    /**
     * The content view is inflated with no parent because the dialog takes ownership of it through
     * setView.
     */
    private void showFrameSendFeedback(long reviewId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.provide_feedback_notgood_view, null, false);
        builder.setView(contentView);
        AlertDialog dialog = builder.create();
        dialog.show();

        // This local txtMessage is the dialog's edit field and hides the field of the same name.
        ODEditText txtMessage = contentView.findViewById(R.id.txtMessage);
        ODButton btnCancelFeedback = contentView.findViewById(R.id.btnCancelFeedback);
        ODButton btnSendFeedback = contentView.findViewById(R.id.btnSendFeedback);

        btnCancelFeedback.setOnClickListener(view -> {
            sendGoogleAnalyticsActionTracking("not_good_feedback", "cancel_feedback");
            dialog.dismiss();
        });
        btnSendFeedback.setOnClickListener(view -> {
            sendGoogleAnalyticsActionTracking("not_good_feedback", "send_feedback");
            sendFeedback(reviewId, txtMessage.getText().toString());
            dialog.dismiss();
        });
        // Send starts disabled, and afterTextChanged turns it on for any non-empty text.
        // Whitespace alone counts as text, because TextUtils.isEmpty only checks the length.
        enableBtnSend(btnSendFeedback, false);
        txtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableBtnSend(btnSendFeedback, !TextUtils.isEmpty(s.toString()));
            }
        });
    }

    /**
     * Half alpha is the visual cue for the disabled state; setEnabled is what actually blocks
     * clicks.
     */
    private void enableBtnSend(View btnSendFeedback, boolean enable) {
        btnSendFeedback.setAlpha(enable ? 1f : 0.5f);
        btnSendFeedback.setEnabled(enable);
    }

    /**
     * On success it stores reviewAt as the hide timestamp and then refreshes with no follow-up
     * action. On failure the error appears in a dialog; the feedback dialog has already been
     * dismissed by then.
     */
    private void sendFeedback(long reviewId, String message) {
        BusinessReviewDataManager.Companion.sendFeedback(reviewId, message, new BaseDataManager.DataManagerListener<Void>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Void response) {
                // reviewAt holds the reviewedAt value from the review that makeDissatisfiedReview
                // created earlier.
                PersistenceManager.putLong(getTimeProvideFeedbackKey("KEY_TIME_PROVIDE_FEEDBACK_V2"), reviewAt != null ? reviewAt.getTime() : null);
                refreshProvideFeedback(null);
            }

            @Override
            public void onError(String errorMsg) {
                GuiUtil.askAndExecute(getContext(), "Error", errorMsg, "OK", null, null, null);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * Carries the review and location name from an async response into the follow-up action.
     * setData must run before run, otherwise the getters return null.
     */
    private abstract class ReviewRunnable implements Runnable {
        private BusinessReview review;
        private String locationName;

        public void setData(BusinessReview review, String locationName) {
            this.review = review;
            this.locationName = locationName;
        }

        public BusinessReview getReview() {
            return review;
        }

        public String getLocationName() {
            return locationName;
        }
    }

    /**
     * Reads the spinner's selection when called; the spinner holds the selection even when only
     * the single-location row is visible. The selected contact is captured, so the location name
     * passed on matches the contact id sent, even if the selection changes while the request is
     * running. On response it sets reviewAt first, then hands the data to the runnable and runs
     * it.
     */
    private void makeDissatisfiedReview(ReviewRunnable runnable) {
        AssociatedContact selAssociatedContact = llMultiLocation.getSelectedItem();

        BusinessReviewDataManager.Companion.makeSatisfiedReview(selAssociatedContact.getId(), new BaseDataManager.DataManagerListener<BusinessReview>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(BusinessReview response) {
                reviewAt = response.getReviewedAt();
                runnable.setData(response, selAssociatedContact.getLocationName());
                runnable.run();
            }

            @Override
            public void onError(String errorMsg) {
                GuiUtil.askAndExecute(getContext(), "Error", errorMsg, "OK", null, null, null);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * A null or false response counts as the hint not yet shown, so the recommendation dialog
     * comes first. Otherwise the review action runs at once.
     */
    private void checkShowedPublicSharingFacebook(String locationName, Runnable runnable) {
        BusinessReviewDataManager.Companion.isShowedPublicSharingFacebookHint(new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean response) {
                if(response == null || !response.booleanValue()){
                    showDialogRecommendPublicSharingFacebook(locationName, runnable);
                }
                else {
                    runnable.run();
                }
            }

            @Override
            public void onError(String errorMsg) {
                GuiUtil.askAndExecute(getContext(), "Error", errorMsg, "OK", null, null, null);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * Builds the title "Recommend \n<name>". Text before the first space is gray, and everything
     * after it is bold and black. For a name "Main St", the first space is at index 9, so
     * characters 0 to 9 ("Recommend") are gray and characters 10 to the end ("\nMain St") are bold
     * and black. The first space is always the one after "Recommend", whatever the name contains.
     */
    private void showDialogRecommendPublicSharingFacebook(String locationName, Runnable runnable) {
        View contentView = View.inflate(getContext(), R.layout.recommend_public_share_facebook, null);
        TextView lblTitle = contentView.findViewById(R.id.lblTitle);
        String title = String.format("Recommend \n%s", locationName);
        SpannableString formattedText = new SpannableString(title);
        formattedText.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.secondary_gray)), 0, title.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        formattedText.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)), title.indexOf(" ") + 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        formattedText.setSpan(new StyleSpan(Typeface.BOLD), title.indexOf(" ") + 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lblTitle.setText(formattedText, TextView.BufferType.SPANNABLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("RECOMMEND ON FACEBOOK");
        builder.setView(contentView);
        // Only the OK button marks the hint as shown and continues with the review. Closing the
        // dialog any other way drops the review action.
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
            // Passed null for the listener and progress watcher, so the result of marking the hint
            // is not observed.
            BusinessReviewDataManager.Companion.markShowedPublicSharingFacebookHint(null, null);
            runnable.run();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Tells the server that the user chose this service, using the enum name, before the link is
     * checked. If the target has no review link, an error names the service in lower case.
     * Otherwise the flow is refreshed and the link opens from the refresh callback.
     */
    private void reviewOnSocial(AssociateTarget associateTarget, long reviewId) {
        BusinessReviewDataManager.Companion.leaveReviewForService(reviewId, associateTarget.getServiceType().name(), new BaseDataManager.DataManagerListener<Void>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Void response) {
                if (TextUtils.isEmpty(associateTarget.getReviewLink())) {
                    String message = "Oops! There is no available link to review on " + associateTarget.getServiceType().name().toLowerCase() + " now.";
                    GuiUtil.askAndExecute(getContext(), "Error", message, null, "Close", null, null);
                } else {
                    refreshProvideFeedback(() -> showReviewLink(associateTarget));
                }
            }

            @Override
            public void onError(String errorMsg) {
                GuiUtil.askAndExecute(getContext(), "Error", errorMsg, "OK", null, null, null);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * The tags are set only after the contact info loads in showFrameThankyouFeedback. Until then,
     * or for a service with no target, a tag is null and the click is ignored.
     */
    private void checkBeforeReviewOnSocial(View view){
        if(view.getTag(R.id.processed_tag_id) == null || view.getTag(R.id.tag_data) == null){
            return;
        }
        if((view.getTag(R.id.tag_data) instanceof  AssociateTarget)) {
            AssociateTarget associateTarget = (AssociateTarget) view.getTag(R.id.tag_data);
            // The review id was stored as a boxed Long, so the cast unboxes it.
            long reviewId = (Long) view.getTag(R.id.processed_tag_id);
            if(associateTarget.getServiceType() == SocialMediaType.FACEBOOK){
                // Facebook reviews first go through the public-sharing hint check, which may show
                // a dialog before reviewOnSocial runs.
                checkShowedPublicSharingFacebook(associateTarget.getName(), () -> reviewOnSocial(associateTarget, reviewId));
            }
            else{
                reviewOnSocial(associateTarget, reviewId);
            }
        }
    }

    /**
     * Saves reviewAt as the hide timestamp before opening anything. For Google it opens the link
     * in the Chrome package and, if that is missing, in any app that handles the URL.
     */
    private void showReviewLink(AssociateTarget associateTarget) {
        PersistenceManager.putLong(getTimeProvideFeedbackKey("KEY_TIME_PROVIDE_FEEDBACK_V2"), reviewAt != null ? reviewAt.getTime() : null);
        if (associateTarget.getServiceType() == SocialMediaType.GOOGLE) {
            Uri url = Uri.parse(associateTarget.getReviewLink());
            Intent googleIntent = new Intent(Intent.ACTION_VIEW, url);
            // NEW_TASK is added so that starting the activity works outside a normal activity
            // task.
            googleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            googleIntent.setPackage("com.android.chrome");
            try {
                BaseActivity.getInstance().startActivity(googleIntent);
            } catch (ActivityNotFoundException ex) {
                // Chrome is not installed
                googleIntent.setPackage(null);
                BaseActivity.getInstance().startActivity(googleIntent);
            }
        } else if (associateTarget.getServiceType() == SocialMediaType.FACEBOOK) {
            // The web link is the default, and it stays in use when the Facebook app is installed
            // but disabled.
            Uri uri = Uri.parse(associateTarget.getReviewLink());
            try {
                ApplicationInfo applicationInfo = BaseActivity.getInstance().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                if (applicationInfo.enabled) {
                    PackageInfo pkgInfo = BaseActivity.getInstance().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    // The app's version code picks the URI form: at or above this value the review
                    // link is wrapped in a facewebmodal URI, below it a page URI is built from the
                    // target id.
                    if (pkgInfo.versionCode >= 3002850) {
                        uri = Uri.parse("fb://facewebmodal/f?href=" + associateTarget.getReviewLink());
                    } else {
                        uri = Uri.parse("fb://page/" + associateTarget.getTargetId());
                    }
                }
                // Runs whether or not the app is enabled, with whichever URI was chosen above.
                BaseActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (final PackageManager.NameNotFoundException e) {
                // Thrown when the Facebook app is not installed; the review link then opens with
                // UIHelper's web link helper.
                UIHelper.openWebLink(getContext(), associateTarget.getReviewLink(), associateTarget.getName(), null, null);
            }
        }
    }

    /**
     * The enabled check is only a refresh step: its result is ignored, and both success and error
     * end the flow. No progress watcher is passed, so no progress is shown for it.
     */
    private void refreshProvideFeedback(Runnable callbackRunnable) {
        BusinessReviewDataManager.Companion.checkBusinessReviewEnabled(new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean response) {
                endFlowProvideFeedback(callbackRunnable);
            }

            @Override
            public void onError(String errorMsg) {
                endFlowProvideFeedback(callbackRunnable);
            }
        }, null);
    }

    /**
     * Order matters here: the host is told first, then the callback runs (for example opening a
     * review link), then the thank-you message appears.
     */
    private void endFlowProvideFeedback(Runnable callbackRunnable) {
        if (anInterface != null) {
            anInterface.endFlowProvideFeedback();
        }
        if (callbackRunnable != null) {
            callbackRunnable.run();
        }
        String message = "Thank you for your feedback!";
        GuiUtil.askAndExecute(getContext(), null, message, null, null, null, null);
    }

    /**
     * Switching frames here also hides the hide button. The bold, slightly enlarged span starts
     * where indexOf finds the location name and covers its length.
     */
    private void showFrameThankyouFeedback(long reviewId, int contactInfoId, String locationName) {
        switchFrameFeedback(false);
        SpannableString formattedText = new SpannableString("Consider leaving us a review for " + locationName + " by click a link below:");
        int start = formattedText.toString().indexOf(locationName);
        int end = start + locationName.length();
        formattedText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        formattedText.setSpan(new RelativeSizeSpan(1.1f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtThankyouFeedback.setText(formattedText);

        // The contact's associated targets are a map keyed by social media type. It decides which
        // review buttons appear and what data they carry.
        BusinessReviewDataManager.Companion.getContactInfo(contactInfoId, new BaseDataManager.DataManagerListener<BusinessReviewContact>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(BusinessReviewContact contact) {
                // With no targets, the prompt text becomes INVISIBLE, which keeps its space, and
                // the thank-you text is centered in the parent; otherwise centering is removed.
                txtThankyouFeedback.setVisibility(contact.getAssociatedTargets().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtThankyou.getLayoutParams();
                if (contact.getAssociatedTargets().isEmpty()) {
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                } else {
                    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                }
                txtThankyou.setLayoutParams(layoutParams);
                btnReviewOnFacebook.setVisibility(contact.getAssociatedTargets().containsKey(SocialMediaType.FACEBOOK) ? View.VISIBLE : View.GONE);
                btnReviewOnGoogle.setVisibility(contact.getAssociatedTargets().containsKey(SocialMediaType.GOOGLE) ? View.VISIBLE : View.GONE);
                // Map get returns null for a missing service, which leaves that button's tag null
                // so checkBeforeReviewOnSocial ignores it.
                btnReviewOnFacebook.setTag(R.id.tag_data, contact.getAssociatedTargets().get(SocialMediaType.FACEBOOK));
                btnReviewOnGoogle.setTag(R.id.tag_data, contact.getAssociatedTargets().get(SocialMediaType.GOOGLE));
                btnReviewOnFacebook.setTag(R.id.processed_tag_id, reviewId);
                btnReviewOnGoogle.setTag(R.id.processed_tag_id, reviewId);
            }

            @Override
            public void onError(String errorMsg) {
                GuiUtil.askAndExecute(getContext(), "Error", errorMsg, "OK", null, null, null);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * The spinner adapter is always set up, even for one contact, because makeDissatisfiedReview
     * reads the selection from the spinner. With exactly one contact, the spinner is hidden and
     * that contact's row is shown in the single-location container. The last prompt is then
     * fetched to preselect a location.
     */
    private void showFrameFeedback(List<AssociatedContact> associatedContacts) {
        switchFrameFeedback(true);
        LocationSpinnerAdapter adapter = llMultiLocation.setupSpinerLocation(associatedContacts);
        boolean isSingleLocation = associatedContacts.size() == 1;
        llMultiLocation.setVisibility(isSingleLocation ? GONE : VISIBLE);
        llMultiLocation.setVisibilityIconLocation(GONE);
        llSingleLocation.setVisibility(isSingleLocation ? VISIBLE : GONE);
        if (isSingleLocation) {
            // Clearing the container first stops repeated loads from stacking rows.
            llSingleLocation.removeAllViews();
            llSingleLocation.addView(llMultiLocation.getLocationView(associatedContacts.get(0), llSingleLocation, false, false, false, GONE, GONE));
        }
        BusinessReviewDataManager.Companion.getLastPromptingItem(new BaseDataManager.DataManagerListener<ReviewPrompt>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(ReviewPrompt response) {
                showWithLastPromptingItem(response, associatedContacts, adapter);
            }

            @Override
            public void onError(String errorMsg) {
                // An error is handled the same as having no last prompt, so the first location is
                // selected.
                showWithLastPromptingItem(null, associatedContacts, adapter);
            }
        }, isCurrentHomeFragment() ? null : BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    private void showWithLastPromptingItem(ReviewPrompt lastPromptItem, List<AssociatedContact> associatedContacts, LocationSpinnerAdapter adapter ) {
        // Finds the first contact whose id matches the prompt's contact id. With no prompt, or no
        // match, position 0 is used. For example, with contact ids [5, 8, 9] and a prompt for
        // contact 8, position is 1.
        Optional<AssociatedContact> contactInfoOptional = lastPromptItem == null ? null : associatedContacts.stream().filter(contact -> contact.getId() == lastPromptItem.getContactId()).findFirst();
        int position = contactInfoOptional == null || !contactInfoOptional.isPresent() ? 0 : associatedContacts.indexOf(contactInfoOptional.get());
        llMultiLocation.selectedLocation(adapter, position);
        // show button hide on home feed
        setVisibilityBtnHide(allowHideFeedback(lastPromptItem == null ? null : lastPromptItem.getLastPromptedAt(), (obj) -> isCurrentHomeFragment()));
    }

    /**
     * The feedback and thank-you frames never show together. Leaving the feedback frame always
     * hides the hide button; showing it does not bring the button back, because
     * showWithLastPromptingItem decides that.
     */
    private void switchFrameFeedback(boolean isShow) {
        frameFeedback.setVisibility(isShow ? VISIBLE : GONE);
        frameThankyouFeedback.setVisibility(isShow ? GONE : VISIBLE);
        if (!isShow) {
            setVisibilityBtnHide(false);
        }
    }

    /**
     * Public so the host can reload the locations. It is also called from initView.
     */
    public void loadListLocation() {
        BusinessReviewDataManager.Companion.getAssociatedContacts(new BaseDataManager.DataManagerListener<List<AssociatedContact>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<AssociatedContact> response) {
                checkVisibilityUI(response, null);
            }

            @Override
            public void onError(String errorMsg) {
                checkVisibilityUI(null, errorMsg);
            }
        }, isCurrentHomeFragment() ? null : BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * A null or empty list shows the no-location frame, with the server's error message or a
     * default text. In that case the hide button appears only on the home fragment. The
     * social-connection flag is set before the event is posted, so listeners that read it see the
     * new value. The event is posted in both cases.
     */
    private void checkVisibilityUI(List<AssociatedContact> associatedContacts, String errorMsg) {
        if (associatedContacts == null || associatedContacts.size() == 0) {
            frameNoLocation.setVisibility(VISIBLE);
            frameFeedback.setVisibility(GONE);
            frameThankyouFeedback.setVisibility(GONE);
            txtMessage.setText(errorMsg == null ? "There is no available contact for feedback." : errorMsg);
            // show button hide on home feed
            setVisibilityBtnHide(isCurrentHomeFragment());
            BusinessReviewDataManager.Companion.setHasSocialNetworkConnection(false);
        } else {
            frameNoLocation.setVisibility(GONE);
            showFrameFeedback(associatedContacts);
            BusinessReviewDataManager.Companion.setHasSocialNetworkConnection(true);
        }
        EventBus.getDefault().post(new MessageEvent("PROVIDE_FEEDBACK_WITH_SOCIAL_CONNECTION"));
    }


    /**
     * Implemented by the host: hideFeedback runs when the hide button is clicked, and
     * endFlowProvideFeedback runs after feedback or a social review completes.
     */
    public interface ProvideFeedbackInterface {
        void hideFeedback();

        void endFlowProvideFeedback();
    }
}
