/*
 * Runs an in-app feedback prompt shown as a transparent dialog. The first frame asks whether the
 * app is working out. "Not good" switches to a text form that sends the notes and device details
 * through IOptionService in an Invoker task. "Loving it" starts the Play in-app review flow.
 * Closing, cancelling or "not now" records a dismissal under keys suffixed with BaseActivity's
 * review-prompt alias, so the prompt can come back later. Submitting, finishing the review flow or
 * going to the store sets a global never-show flag instead. Each step reports an analytics action
 * when the constructor was given a label.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.OptionsResponse;
import com.elrafen.ondeck.entities.PreviewPrompt;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IOptionService;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.Date;
import java.util.Objects;

public class ReviewPromptDialog extends BaseDialog {
    private RelativeLayout frameReview;
    private LinearLayout frameNotGood, frameLovingIt;
    private EditText txtContent;
    private Button btnCancel, btnSubmit, btnNotNow, btnSure,
            btnNotGood, btnLovingIt;
    private ImageButton btnClose;
    /**
     * One listener serves all seven buttons and branches on the clicked view's id. The close
     * button records a dismissal without sending an analytics action of its own.
     */
    private View.OnClickListener onClickListener = view -> {
        int idResource = view.getId();
        if (idResource == R.id.btn_close) {
            dismissPreviewPrompt();
        } else if (idResource == R.id.btn_not_good) {
            sendGoogleAnalyticsActionTracking("not_good");
            showFrameReview(false);
        } else if (idResource == R.id.btn_loving_it) {
            sendGoogleAnalyticsActionTracking("good");
            showFrameReview(true);
        } else if (idResource == R.id.btn_cancel) {
            sendGoogleAnalyticsActionTracking("contact_us", "cancel");
            dismissPreviewPrompt();
        } else if (idResource == R.id.btn_submit) {
            sendGoogleAnalyticsActionTracking("contact_us", "submit");
            submitPreviewPrompt();
        } else if (idResource == R.id.btn_not_now) {
            onDidCancelReviewPrompt();
        } else if (idResource == R.id.btn_sure) {
            onDidClickedStore();
        }
    };
    /**
     * A null or empty label turns off every analytics call this dialog would make.
     */
    private String analyticsLabel;

    public ReviewPromptDialog(String analyticsLabel){
        this.analyticsLabel = analyticsLabel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.review_prompt_fragment_dialog, container, false);
        frameReview = (RelativeLayout) view.findViewById(R.id.frameReview);
        frameNotGood = (LinearLayout) view.findViewById(R.id.frameNotGood);
        frameLovingIt = (LinearLayout) view.findViewById(R.id.frameLovingIt);

        txtContent = (EditText) view.findViewById(R.id.txt_content);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnNotNow = (Button) view.findViewById(R.id.btn_not_now);
        btnSure = (Button) view.findViewById(R.id.btn_sure);

        btnClose = (ImageButton) view.findViewById(R.id.btn_close);
        btnNotGood = (Button) view.findViewById(R.id.btn_not_good);
        btnLovingIt = (Button) view.findViewById(R.id.btn_loving_it);

        TextView txtDes = (TextView) view.findViewById(R.id.txt_des);
        txtDes.setText("How is " +UIHelper.getResourceString(R.string.teaser_app_name) + " working out for you?");

        txtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


            }

            public void afterTextChanged(Editable s){
                // The button turns green when there is text and gray when it is empty. This is
                // only visual, because submitPreviewPrompt checks for empty text on its own.
                if(s.toString().length() >0)
                    btnSubmit.setBackgroundResource(R.drawable.button_bgcolor_green_selector);
                else
                    btnSubmit.setBackgroundResource(R.color.gray);
            }
        });

        btnClose.setOnClickListener(onClickListener);
        btnNotGood.setOnClickListener(onClickListener);
        btnLovingIt.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
        btnSubmit.setOnClickListener(onClickListener);
        btnNotNow.setOnClickListener(onClickListener);
        btnSure.setOnClickListener(onClickListener);

        return view;
    }

    private void dismissPreviewPrompt(){
        // Dismissal bookkeeping is stored per alias. For example, a stored count of 2 becomes 3,
        // the login-success time is removed and the current time in milliseconds is saved as the
        // dismiss time. The never-show flag is not set here, so the prompt remains eligible to
        // return.
        int count = PersistenceManager.getInt("KEY_COUNT_DISMISS_REVIEW_PROMPT" + BaseActivity.getReviewPromptAlias(), 0);
        count = count + 1;
        PersistenceManager.putInt("KEY_COUNT_DISMISS_REVIEW_PROMPT" + BaseActivity.getReviewPromptAlias(), count);
        PersistenceManager.removeKey("KEY_TIME_LOGIN_SUCCESS" + BaseActivity.getReviewPromptAlias());
        PersistenceManager.putLong("KEY_TIME_DISMISS_REVIEW_PROMPT" + BaseActivity.getReviewPromptAlias(), new Date().getTime());
        dismiss();
    }

    private void showFrameReview(boolean isLovingIt){
        if(isLovingIt){
            frameReview.setVisibility(View.GONE);
            frameNotGood.setVisibility(View.GONE);
            // "Loving it" hides both the question frame and the not-good frame, then hands over to
            // the Play in-app review flow.
            startInAppGoogleReview();
        }
        else {
            frameReview.setVisibility(View.GONE);
            frameNotGood.setVisibility(View.VISIBLE);
        }
    }

    private void gotoReviewOnPlayStore(){
        // The never-show key has no alias suffix, unlike the dismissal keys, so it applies to
        // every alias.
        PersistenceManager.putBoolean("KEY_NEVER_SHOW_REVIEW_PROMPT", true);
        Utils.gotoPlayStore(getMainActivity().getPackageName(), getMainActivity());
        dismiss();
    }

    private void submitPreviewPrompt(){
        String msg = txtContent.getText().toString();
        // Empty notes return without sending anything or closing the dialog.
        if(msg.length() <= 0)
            return;

        PreviewPrompt p = new PreviewPrompt();
        p.setNotes(msg);

        final String buildVersion = CoreAppService.getBuildVersion();
        // The result reads like "<model>, Android <release>, <app name> <build version>".
        String deviceInfo = Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", " + UIHelper.getResourceString(R.string.app_name) + " " + buildVersion;
        p.setDeviceInfo(deviceInfo);

        Task<PreviewPrompt, OptionsResponse> viewTask = new Task<PreviewPrompt, OptionsResponse>() {
            @Override
            public OptionsResponse operate(PreviewPrompt... previewPrompts) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                return service.submitPreviewPrompt(p);
            }

            @Override
            public void updateUI(OptionsResponse result) {
                // The never-show flag is set and the dialog closed only when the task hands back a
                // result.
                PersistenceManager.putBoolean("KEY_NEVER_SHOW_REVIEW_PROMPT", true);
                dismiss();
            }

            @Override
            public boolean supportCancel() {
                // Returning false means the task cannot be cancelled while the progress watcher is
                // showing.
                return false;
            }
        };

        Invoker.invoke(viewTask, getMainActivity().getDefaultProgressWatcher());
    }

    private void startInAppGoogleReview(){
        // requireNonNull throws if the dialog is no longer attached to a context when "loving it"
        // is tapped.
        ReviewManager manager = ReviewManagerFactory.create(Objects.requireNonNull(getContext()));
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // The flow is launched on CoreAppService's current activity, not on the dialog's
                // own activity.
                manager.launchReviewFlow(CoreAppService.getInstance().getCurrentActivity(), reviewInfo).addOnCompleteListener(task2 -> {
                    // The flow has finished; no matter the result, the prompt is not shown again.
                    PersistenceManager.putBoolean("KEY_NEVER_SHOW_REVIEW_PROMPT", true);
                    dismiss();
                });
            } else {
                // The review flow could not be requested.
                DialogHelper.displayInfoDialog(getActivity(), "Error starting! Please try again");
            }
        });
    }

    private boolean allowSendGoogleAnalyticsActionTracking(){
        // Returns true only for a non-null, non-empty label.
        return !TextUtils.isEmpty(this.analyticsLabel);
    }

    private void sendGoogleAnalyticsActionTracking(String analyticsAction, String analyticsLabel){
        if(!allowSendGoogleAnalyticsActionTracking()) return;

        // The category is always "feedback_prompt", and the current account's member count is
        // attached. For example, ("not_good") passes a null label, so the constructor label is
        // used, while ("review", "sure") sends "sure" as the label.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "feedback_prompt",
                analyticsAction,
                TextUtils.isEmpty(analyticsLabel) ? this.analyticsLabel : analyticsLabel,
                CacheDataManager.getCurrentAccountMemberCount()
        );
    }

    private void sendGoogleAnalyticsActionTracking(String analyticsAction) {
        sendGoogleAnalyticsActionTracking(analyticsAction, null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // "see_toaster" is reported after the dialog has been shown.
        sendGoogleAnalyticsActionTracking("see_toaster");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        sendGoogleAnalyticsActionTracking("dismiss");
    }

    private void onDidCancelReviewPrompt(){
        sendGoogleAnalyticsActionTracking("review", "not_now");
        dismissPreviewPrompt();
    }

    private void onDidClickedStore(){
        sendGoogleAnalyticsActionTracking("review", "sure");
        gotoReviewOnPlayStore();
    }

    @Override
    public boolean handleBackPressed() {
        // Back presses are consumed without closing the dialog, so it can only be closed through
        // its own buttons.
        return true;
    }

    @Override
    public boolean hasUpNav(){
        return true;
    }

    @Override
    protected boolean shouldTransparentWindow() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
