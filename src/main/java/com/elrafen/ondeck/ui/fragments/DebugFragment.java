/*
 * Debug screen for testers that shows environment and consent data and lets them reset or force
 * stored flags. The reset button clears the help and badge flags used for remote-config testing.
 * The command box accepts three commands that inspect, clear or complete the stored review-prompt
 * state, whose keys (other than the never-show flag) carry the review-prompt alias as a suffix.
 * While started, the fragment is registered with EventBus and shows the data from OneTrust consent
 * events. When first shown, it fills in the server, remote-config values, team role and push
 * token, and binds the video transcoding switch to its stored flag.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.databinding.DebugFmBinding;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.core.onetrust.OTEventBus;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DebugFragment extends BaseFragment {
    /**
     * Assigned in onCreateView before initUIControls runs, because initUIControls and every later
     * handler read views through it.
     */
    private DebugFmBinding binding;

    public DebugFragment() {
        viewName = "DebugFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DebugFmBinding.inflate(inflater, container, false);
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        UIHelper.setGoneView(binding.vCommonDebug, true);
        UIHelper.setGoneView(binding.debugOneTrust, false);

        // Resets the help-seen, help-interaction and toaster flags to false and blanks the last
        // badge mode, then confirms in a dialog.
        binding.btnReset.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // This is for remote config testing
                PersistenceManager.putString("KEY_LAST_BADGE_MODE", "");
                PersistenceManager.putBoolean("KEY_HELP_SEEN", false);
                PersistenceManager.putBoolean("KEY_HELP_INTERACTION", false);
                PersistenceManager.putBoolean("KEY_SHOW_TOASTER_VIEW", false);
                DialogHelper.displayInfoDialog(getActivity(), "Reset Remote Config settings finished.");
            }
        });
        binding.btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is for review prompt info
                String cmd = binding.txtCommand.getText().toString();
                // Commands match case-insensitively, so "@ReviewInfo" works too; any other text
                // does nothing.
                if (cmd.equalsIgnoreCase("@reviewinfo")) {
                    // When the never-show flag is set, only a short completion note is shown
                    // instead of the detailed counts.
                    if (!PersistenceManager.getBoolean("KEY_NEVER_SHOW_REVIEW_PROMPT", false))
                        showDialogReviewInfo();
                    else {
                        DialogHelper.displayInfoDialog(getActivity(), "Review Prompt Info", "Review Prompt complete.");
                    }
                } else if (cmd.equalsIgnoreCase("@resetreview")) {
                    resetReviewInfo();
                } else if (cmd.equalsIgnoreCase("@endprocess")) {
                    // Forces the finished state for the current alias: dismissal count 3, login
                    // time removed and last dismissal time set to now.
                    PersistenceManager.putInt("KEY_COUNT_DISMISS_REVIEW_PROMPT" + BaseActivity.getReviewPromptAlias(), 3);
                    PersistenceManager.removeKey("KEY_TIME_LOGIN_SUCCESS" + BaseActivity.getReviewPromptAlias());
                    PersistenceManager.putLong("KEY_TIME_DISMISS_REVIEW_PROMPT" + BaseActivity.getReviewPromptAlias(), new Date().getTime());
                }
            }
        });
    }

    /**
     * The never-show key is global, while the other three keys are suffixed with the alias, so
     * only the current alias's counters are cleared.
     */
    private void resetReviewInfo() {
        PersistenceManager.removeKey("KEY_TIME_LOGIN_SUCCESS" + BaseActivity.getReviewPromptAlias());
        PersistenceManager.removeKey("KEY_NEVER_SHOW_REVIEW_PROMPT");
        PersistenceManager.removeKey("KEY_COUNT_DISMISS_REVIEW_PROMPT" + BaseActivity.getReviewPromptAlias());
        PersistenceManager.removeKey("KEY_TIME_DISMISS_REVIEW_PROMPT" + BaseActivity.getReviewPromptAlias());
        DialogHelper.displayInfoDialog(getActivity(), "Review Prompt Info", "Review Prompt info has been reset.");
    }

    private void showDialogReviewInfo() {
        List<Date> listLoginSuccess = getHostActivity().getListLoginSuccess();
        boolean isNeverShow = PersistenceManager.getBoolean("KEY_NEVER_SHOW_REVIEW_PROMPT", false);
        int count = PersistenceManager.getInt("KEY_COUNT_DISMISS_REVIEW_PROMPT" + BaseActivity.getReviewPromptAlias(), 0);
        // Read even when unused; the date is printed only if count is above zero.
        Date lastDate = new Date(PersistenceManager.getLong("KEY_TIME_DISMISS_REVIEW_PROMPT" + BaseActivity.getReviewPromptAlias()));

        StringBuilder sb = new StringBuilder();
        if (isNeverShow)
            sb.append("Review Prompt complete.");
        else {
            // Example: with count 2 the text reads "Dismissal count: 2", the last dismissal line,
            // "Login times:", then one formatted line per login date; with count 0 the dismissal
            // line is skipped.
            sb.append("Dismissal count: " + count);
            if (count > 0) {
                sb.append("\n");
                sb.append("Last dismissal: " + DateFormatUtils.format(lastDate, "MM/dd/yyy, h:mm a"));
            }
            sb.append("\n");
            sb.append("Login times: ");
            sb.append("\n");
            if (listLoginSuccess != null) {
                for (Date date : listLoginSuccess) {
                    sb.append(DateFormatUtils.format(date, "MM/dd/yyy, h:mm a"));
                    sb.append("\n");
                }
            }
        }
        DialogHelper.displayInfoDialog(getActivity(), "Review Prompt Info", sb.toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers the last sticky OneTrust event at once, so the labels
        // fill even if it was posted earlier.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop so no events arrive on a stopped fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OTEventBus otEventBus) {
        binding.tvReceiptId.setText(otEventBus.getDataSubjectId());
        // Consent value and Facebook flag share one label on separate lines.
        binding.tvCCPAString.setText(otEventBus.getConsentValue() + "\n" + otEventBus.getFacebookFlag());
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        final EnvironmentConfig config = EnvironmentConfig.INSTANCE;
        final ServerLocator locator = config.getServerLocator();

        // displays environment info on debug tab for tester
        binding.lblServer.setText(locator.getName()+ " - URL:" + locator.getUrl());

        binding.lblHelpVersion.setText(FirebaseService.INSTANCE.getRemoteConfigService().getHelpVersionConfig());
        binding.lblBadgePersist.setText(FirebaseService.INSTANCE.getRemoteConfigService().getFirebaseRemoteConfigHelpBadgePersist());
        // Display the current team's role when a team is selected
        if (CacheDataManager.getCurrentTeam() != null) {
            String role = CacheDataManager.getCurrentTeam().getAuthorization().getRole();
            binding.lblFirebaseAdminLevel.setText(role);
        }

        binding.lblPushToken.setText(ApplicationDataManager.getPushNotificationTokenOnRef());

        // The listener is removed first so that setting the stored value does not fire it and
        // write the flag back; it is then reattached. The flag defaults to true.
        binding.allowTranscodeVideoSwitch.setOnCheckedChangeListener(null);
        binding.allowTranscodeVideoSwitch.setChecked(PersistenceManager.getBoolean("ALLOW_TRANSCODE_VIDEO", true));
        binding.allowTranscodeVideoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PersistenceManager.putBoolean("ALLOW_TRANSCODE_VIDEO", isChecked);
            }
        });
    }
}
