/*
 * Shows a YMCA coach's deck pass: the name, association, an overall approval status drawn as a
 * colored header and status bar, a computed valid-until date with a near-expiry warning, and
 * per-certification expiry dates with status icons. onStart and the reload button lead into
 * displayDeckPassInfo or loadDeckPassInfo. displayDeckPassInfo renders the coach held by
 * CacheDataManager and, when none is cached, calls loadDeckPassInfo, which fetches the coach
 * through ApplicationDataManager and calls back into displayDeckPassInfo on success or into
 * YMCACoachNotFound otherwise. The save button writes a JPEG of the whole window to the external
 * cache and registers it with the MediaStore once write-storage permission is granted, with
 * pendingImageFile carrying the file across the permission request.
 */
package com.elrafen.ondeck.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.YMCACoach;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

public class YMCADeckPassFragment extends BaseFragment {

    /**
     * Every view field is bound once in initUIControls and reused by each redraw, so none may be
     * touched before onCreateView has run.
     */
    private View parentView, ltHeader, ltEmpty, ltRegisteredTeam, ltUnregisteredTeam, btnUpdateRegistration, btnUpdateRegistration2, icnSafetyTrainingExpiredDate, icnOnlineSafetyTrainingExpiredDate, icnChildProtectionExpiredDate, icnFirstAidExpiredDate, icnCPRExpiredDate, icnPrinciplesExpiredDate, icnExpiredWarning, ltExpiration, icnStatus, btnSaveImage;
    private ODTextView lblPrincipleExpiredDate, lblCPRExpiredDate, lblFirstAidExpiredDate, lblSafetyTrainingExpiredDate, lblOnlineSafetyTrainingExpiredDate, lblChildProtectionExpiredDate, lblAssociationNumber, lblTeamName, lblStatus, lblName, lblExpiredWarning, lblValidUntil, lblValidUntilValue;

    /**
     * Set only when write-storage permission is missing at save time, so that
     * onRequestPermissionsResult can register the already written JPEG after the user answers the
     * prompt.
     */
    private File pendingImageFile;

    public YMCADeckPassFragment(){
        this.viewName = "YMCADeckPassFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // parentView is kept because takeScreenshot later captures its root view and invalidates
        // it around the capture.
        parentView = inflater.inflate(R.layout.ymca_deck_pass_fm, container, false);
        initUIControls(parentView);
        return parentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View parentView) {
        super.initUIControls(parentView);
        ODIconButton btnReload = parentView.findViewById(R.id.btnReload);
        // Reload always goes to the network through loadDeckPassInfo, even when a coach is already
        // cached, unlike onStart which reuses the cache.
        btnReload.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                loadDeckPassInfo();
            }
        });
        ltHeader = parentView.findViewById(R.id.ltHeader);
        ltEmpty = parentView.findViewById(R.id.ltEmpty);
        ltRegisteredTeam = parentView.findViewById(R.id.ltRegisteredTeam);
        ltUnregisteredTeam = parentView.findViewById(R.id.ltUnregisteredTeam);
        btnUpdateRegistration = parentView.findViewById(R.id.btnUpdateRegistration);
        btnUpdateRegistration2 = parentView.findViewById(R.id.btnUpdateRegistration2);
        btnSaveImage = parentView.findViewById(R.id.btnSaveImage);
        icnPrinciplesExpiredDate = parentView.findViewById(R.id.icnPrinciplesExpiredDate);
        icnCPRExpiredDate = parentView.findViewById(R.id.icnCPRExpiredDate);
        icnFirstAidExpiredDate = parentView.findViewById(R.id.icnFirstAidExpiredDate);
        icnSafetyTrainingExpiredDate = parentView.findViewById(R.id.icnSafetyTrainingExpiredDate);
        icnOnlineSafetyTrainingExpiredDate = parentView.findViewById(R.id.icnOnlineSafetyTrainingExpiredDate);
        icnChildProtectionExpiredDate = parentView.findViewById(R.id.icnChildProtectionExpiredDate);
        icnExpiredWarning = parentView.findViewById(R.id.icnExpiredWarning);
        ltExpiration = parentView.findViewById(R.id.ltExpiration);
        icnStatus = parentView.findViewById(R.id.icnStatus);
        lblPrincipleExpiredDate = parentView.findViewById(R.id.lblPrincipleExpiredDate);
        lblCPRExpiredDate = parentView.findViewById(R.id.lblCPRExpiredDate);
        lblFirstAidExpiredDate = parentView.findViewById(R.id.lblFirstAidExpiredDate);
        lblSafetyTrainingExpiredDate = parentView.findViewById(R.id.lblSafetyTrainingExpiredDate);
        lblOnlineSafetyTrainingExpiredDate = parentView.findViewById(R.id.lblOnlineSafetyTrainingExpiredDate);
        lblChildProtectionExpiredDate = parentView.findViewById(R.id.lblChildProtectionExpiredDate);
        lblAssociationNumber = parentView.findViewById(R.id.lblAssociationNumber);
        lblTeamName = parentView.findViewById(R.id.lblTeamName);
        lblExpiredWarning = parentView.findViewById(R.id.lblExpiredWarning);
        lblValidUntil = parentView.findViewById(R.id.lblValidUntil);
        lblValidUntilValue = parentView.findViewById(R.id.lblValidUntilValue);
        lblStatus = parentView.findViewById(R.id.lblStatus);
        lblName = parentView.findViewById(R.id.lblName);

        btnSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenshot();
            }
        });

        // Opens the coaches page on the web for the logged-in team alias; the analytics label
        // tells this button apart from btnUpdateRegistration2.
        btnUpdateRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGoogleAnalyticsActionTracking("ymca", "deck_pass_update", "click");
                openUrlInBrowser(URLConfiguration.Companion.getExecutableUrl("Ymca.jsp?team=" + CacheDataManager.getCurrentLoggedInTeamAlias() + "#/coaches"));
            }
        });

        btnUpdateRegistration2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGoogleAnalyticsActionTracking("ymca", "deck_pass_update_invalid", "click");
                // Builds a deep link to the profile page of the current team's first team id; it
                // assumes getCurrentTeam().getFirstTeam() is non-null when clicked.
                openUrlInBrowser(URLConfiguration.Companion.getExecutableUrl("Ymca.jsp?team=" + CacheDataManager.getCurrentLoggedInTeamAlias() + "#/myTeam/" + CacheDataManager.getCurrentTeam().getFirstTeam().getId() + "/ccProfile"));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws on every start, which also reapplies the status bar color that onPause resets.
        displayDeckPassInfo();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("YMCADeckPass");
    }

    @Override
    protected boolean showHeader() {
        return true;
    }

    @Override
    public void onPause(){
        super.onPause();
        // displayDeckPassInfo tints the activity's status bar by approval status, so the tint is
        // undone here to keep it from leaking to other screens.
        getMainActivity().resetStatusBarColor();
    }

    @Override
    public String getTitle() {
        return "";
    }

    private void loadDeckPassInfo(){
        // Shows the empty placeholder while loading; exactly one of the three layouts is visible
        // after each path through this class.
        ltEmpty.setVisibility(View.VISIBLE);
        ltRegisteredTeam.setVisibility(View.GONE);
        ltUnregisteredTeam.setVisibility(View.GONE);
        final Team team = CacheDataManager.getCurrentTeam().getFirstTeam();

        // Unregistered teams and a coach id of zero or below go straight to the unregistered
        // layout without any network call.
        if(team.isYMCARegistered()) {
            int coachId = team.getCurrentCoachID();
            if(coachId > 0) {
                ApplicationDataManager.getYMCACoach(coachId, new ApplicationDataManager.ApplicationDataManagerListener<YMCACoach>() {
                    @Override
                    public void loadDataOnPrepare() {
                        displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
                    }

                    @Override
                    public void loadDataOnFinish(YMCACoach result) {
                        dismissWaitingScreen();
                        // The result argument is not used; displayDeckPassInfo reads the coach
                        // from CacheDataManager, so the fetched coach reaches the screen only
                        // through that cache.
                        displayDeckPassInfo();
                    }

                    @Override
                    public void loadDataOnError(String errorCode, String errorMessage) {
                        dismissWaitingScreen();
                        // The unregistered layout is shown first and the server's error message is
                        // then displayed on top of it in a warning dialog.
                        YMCACoachNotFound();
                        DialogHelper.displayWarningDialog(getActivity(), errorMessage);
                    }
                });
            }else{
                YMCACoachNotFound();
            }
        }else{
            YMCACoachNotFound();
        }
    }

    private void displayDeckPassInfo(){
        // A cached coach is rendered at once; with none cached, a fetch starts and this method
        // runs again from its success callback.
        if(CacheDataManager.getYmcaCoach() == null){
            loadDeckPassInfo();
        }else {
            ltEmpty.setVisibility(View.GONE);
            ltRegisteredTeam.setVisibility(View.VISIBLE);
            ltUnregisteredTeam.setVisibility(View.GONE);
            YMCACoach coach = CacheDataManager.getYmcaCoach();
            lblName.setText(coach.getFullName());
            lblTeamName.setText(coach.getYmcaName().getValue());
            lblAssociationNumber.setText("Association #: " + coach.getClubNumber().getValue());

            // Starts from the current date and time and sets it to August 31 of the current year,
            // the latest the pass can be valid.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, Calendar.AUGUST);
            cal.set(Calendar.DAY_OF_MONTH, 31);
            // From September onward, and on August 31 itself, the cutoff moves to next year: today
            // 3/10/2024 gives 8/31/2024, while 9/5/2024 or 8/31/2024 gives 8/31/2025.
            if (Calendar.getInstance().get(Calendar.MONTH) > Calendar.AUGUST || (Calendar.getInstance().get(Calendar.MONTH) == Calendar.AUGUST && Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 31))
                cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1);
            Date validUntilDate = cal.getTime();
            // Each present certification date that falls earlier replaces validUntilDate, so the
            // result is the earliest of the season end and all present dates; a missing date never
            // shortens it.
            if (coach.getLifeguardExpiration().hasValue() && validUntilDate.compareTo(coach.getLifeguardExpiration().getDateValue()) > 0) {
                validUntilDate = coach.getLifeguardExpiration().getDateValue();
            }
            if (coach.getOnlineSafetyTrainingExpiration().hasValue() && validUntilDate.compareTo(coach.getOnlineSafetyTrainingExpiration().getDateValue()) > 0) {
                validUntilDate = coach.getOnlineSafetyTrainingExpiration().getDateValue();
            }
            if (coach.getFirstAidExpiration().hasValue() && validUntilDate.compareTo(coach.getFirstAidExpiration().getDateValue()) > 0) {
                validUntilDate = coach.getFirstAidExpiration().getDateValue();
            }
            // CPR and child protection count one year past their stored date: a stored CPR date of
            // 3/15/2024 caps the pass at 3/15/2025, and the same shifted value is shown in the CPR
            // label below.
            Calendar calCPR = Calendar.getInstance();
            if (coach.getCprExpiration().hasValue()) {
                calCPR.setTime(coach.getCprExpiration().getDateValue());
                calCPR.add(Calendar.YEAR, 1);
                if (validUntilDate.compareTo(calCPR.getTime()) > 0)
                    validUntilDate = calCPR.getTime();
            }
            Calendar calChildProtection = Calendar.getInstance();
            if (coach.getChildProtectionExpiration().hasValue()) {
                calChildProtection.setTime(coach.getChildProtectionExpiration().getDateValue());
                calChildProtection.add(Calendar.YEAR, 1);
                if (validUntilDate.compareTo(calChildProtection.getTime()) > 0)
                    validUntilDate = calChildProtection.getTime();
            }
            lblValidUntilValue.setText(DateFormatUtils.Companion.dateToString(validUntilDate, "M/d/yyyy"));

            // The sign convention lives in Utils; this code treats a positive count as the pass
            // being past its valid-until date, and its absolute value as the number of days to
            // that date.
            int expiredDayCount = Utils.getDayDifferentWithoutTime(validUntilDate,  Calendar.getInstance().getTime());
            // 1 = approved, 2 = pending, 10 = expired, 99 = not submitted
            int approvalStatus = coach.getApprovalStatus().getValue();
            // Approved or pending passes whose valid-until date has passed are forced to expired,
            // so the date check overrides the server's status.
            if ((approvalStatus == 1 || approvalStatus == 2) && expiredDayCount > 0)
                approvalStatus = 10;
            if (approvalStatus == 1) {
                // Approved is only kept when the lifeguard, online safety, first aid, CPR and
                // principles files are all verified; child protection's flag is not part of this
                // check. Otherwise the pass shows as pending.
                if (!(coach.getLifeguardFileIDVerified().getValue() && coach.getOnlineSafetyTrainingFileIDVerified().getValue() && coach.getFirstAidFileIDVerified().getValue() && coach.getCprFileIDVerified().getValue() && coach.getPrinciplesFileIDVerified().getValue()))
                    approvalStatus = 2;
            }

            // Each status sets the header color, status icon, status bar color and label together;
            // 10 and any unrecognized value fall through to the red Invalid look.
            switch (approvalStatus) {
                case 1:
                    ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ymca_color_code_approved));
                    UIHelper.setImageBackground(icnStatus, UIHelper.getDrawable(getContext(), R.drawable.icn_light_checked_cyan));
                    getMainActivity().setStatusBarColor(UIHelper.getResourceColor(getContext(), R.color.ymca_color_status_code_approved));
                    lblStatus.setText("Approved");
                    break;
                case 2:
                    ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ymca_color_code_pending));
                    UIHelper.setImageBackground(icnStatus, UIHelper.getDrawable(getContext(), R.drawable.icn_light_o_orange));
                    getMainActivity().setStatusBarColor(UIHelper.getResourceColor(getContext(), R.color.ymca_color_status_code_pending));
                    lblStatus.setText("Pending");
                    break;
                case 99:
                    ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ymca_color_code_not_submitted));
                    UIHelper.setImageBackground(icnStatus, UIHelper.getDrawable(getContext(), R.drawable.icn_light_o_gray));
                    getMainActivity().setStatusBarColor(UIHelper.getResourceColor(getContext(), R.color.ymca_color_status_code_not_submitted));
                    lblStatus.setText("Not Submitted");
                    break;
                case 10:
                default:
                    ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ymca_color_code_invalid));
                    UIHelper.setImageBackground(icnStatus, UIHelper.getDrawable(getContext(), R.drawable.icn_light_x_red));
                    getMainActivity().setStatusBarColor(UIHelper.getResourceColor(getContext(), R.color.ymca_color_status_code_invalid));
                    lblStatus.setText("Invalid");
                    break;
            }

            // The valid-until block appears only for the final approved state, after both
            // downgrades above.
            boolean showValidUntil = approvalStatus == 1;
            ltExpiration.setVisibility(showValidUntil ? View.VISIBLE : View.GONE);

            if (showValidUntil) {
                // Seven days or fewer shows the warning: a count of 3 reads "Expires in 3 days!",
                // a count of 1 uses the singular text, and a count of 10 hides the warning and
                // shows the date in bold gray.
                int dayCount = Math.abs(expiredDayCount);
                if (dayCount > 7) {
                    icnExpiredWarning.setVisibility(View.GONE);
                    lblExpiredWarning.setVisibility(View.GONE);
                    lblValidUntil.setTypeface(UIHelper.ymcaRegularBoldFont);
                    lblValidUntil.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
                } else {
                    icnExpiredWarning.setVisibility(View.VISIBLE);
                    lblExpiredWarning.setVisibility(View.VISIBLE);
                    if(dayCount == 1)
                        lblExpiredWarning.setText("Expires in 1 day!");
                    else
                        lblExpiredWarning.setText(String.format("Expires in %d days!", dayCount));
                    lblValidUntil.setTypeface(UIHelper.ymcaRegularFont);
                    lblValidUntil.setTextColor(UIHelper.getResourceColor(getContext(), R.color.light_gray));
                }
            }

            // These labels are filled even when a date has no value; validateNullDateValues then
            // replaces placeholder dates with "---".
            lblSafetyTrainingExpiredDate.setText(DateFormatUtils.Companion.dateToString(coach.getLifeguardExpiration().getDateValue(), "M/d/yyyy"));
            lblOnlineSafetyTrainingExpiredDate.setText(DateFormatUtils.Companion.dateToString(coach.getOnlineSafetyTrainingExpiration().getDateValue(), "M/d/yyyy"));
            lblChildProtectionExpiredDate.setText(DateFormatUtils.Companion.dateToString(calChildProtection.getTime(), "M/d/yyyy"));
            lblFirstAidExpiredDate.setText(DateFormatUtils.Companion.dateToString(coach.getFirstAidExpiration().getDateValue(), "M/d/yyyy"));
            lblCPRExpiredDate.setText(DateFormatUtils.Companion.dateToString(calCPR.getTime(), "M/d/yyyy"));
            lblPrincipleExpiredDate.setText(DateFormatUtils.Companion.dateToString(coach.getPrinciplesExpiration().getDateValue(), "M/d/yyyy"));

            // Uses the raw status from the server, not the adjusted approvalStatus, so only a
            // not-submitted coach gets the all-orange icons regardless of dates.
            if(coach.getApprovalStatus().getValue() == 99){
                UIHelper.setImageBackground(icnSafetyTrainingExpiredDate, UIHelper.getDrawable(getContext(), R.drawable.icn_light_o_orange));
                UIHelper.setImageBackground(icnOnlineSafetyTrainingExpiredDate, UIHelper.getDrawable(getContext(), R.drawable.icn_light_o_orange));
                UIHelper.setImageBackground(icnChildProtectionExpiredDate, UIHelper.getDrawable(getContext(), R.drawable.icn_light_o_orange));
                UIHelper.setImageBackground(icnCPRExpiredDate, UIHelper.getDrawable(getContext(), R.drawable.icn_light_o_orange));
                UIHelper.setImageBackground(icnFirstAidExpiredDate, UIHelper.getDrawable(getContext(), R.drawable.icn_light_o_orange));
                UIHelper.setImageBackground(icnPrinciplesExpiredDate, UIHelper.getDrawable(getContext(), R.drawable.icn_light_o_orange));
            }else{
                // Date-based icons: expired dates show red even when the file is verified, and the
                // CPR and child protection icons use the one-year-shifted dates.
                setStatusIcon(icnSafetyTrainingExpiredDate, coach.getLifeguardExpiration().getDateValue(), coach.getLifeguardFileIDVerified().getValue());
                setStatusIcon(icnOnlineSafetyTrainingExpiredDate, coach.getOnlineSafetyTrainingExpiration().getDateValue(), coach.getOnlineSafetyTrainingFileIDVerified().getValue());
                setStatusIcon(icnChildProtectionExpiredDate, calChildProtection.getTime(), coach.getChildProtectionFileIDVerified().getValue());
                setStatusIcon(icnFirstAidExpiredDate, coach.getFirstAidExpiration().getDateValue(), coach.getFirstAidFileIDVerified().getValue());
                setStatusIcon(icnCPRExpiredDate, calCPR.getTime(), coach.getCprFileIDVerified().getValue());
                // Principles has no date check, so its icon depends only on the verified flag.
                UIHelper.setImageBackground(icnPrinciplesExpiredDate, UIHelper.getDrawable(getContext(), coach.getPrinciplesFileIDVerified().getValue() ? R.drawable.icn_light_checked_cyan : R.drawable.icn_light_o_orange));
            }
            // Must run after all labels are filled because it decides by reading their text.
            validateNullDateValues();
        }
    }

    /**
     * Treats a label whose formatted date contains 1930 as having no date, shows "---" and hides
     * its icon; a label with a real date has its icon made visible again, which undoes an earlier
     * hide.
     */
    private void validateNullDateValues(){
        if(lblSafetyTrainingExpiredDate.getText().toString().contains("1930")) {
            lblSafetyTrainingExpiredDate.setText("---");
            icnSafetyTrainingExpiredDate.setVisibility(View.INVISIBLE);
        }else{
            icnSafetyTrainingExpiredDate.setVisibility(View.VISIBLE);
        }

        if(lblOnlineSafetyTrainingExpiredDate.getText().toString().contains("1930")) {
            lblOnlineSafetyTrainingExpiredDate.setText("---");
            icnOnlineSafetyTrainingExpiredDate.setVisibility(View.INVISIBLE);
        }else{
            icnOnlineSafetyTrainingExpiredDate.setVisibility(View.VISIBLE);
        }

        // Child protection and CPR labels show the stored date plus one year, so a stored 1930
        // value appears here as 1931.
        if(lblChildProtectionExpiredDate.getText().toString().contains("1931")) {
            lblChildProtectionExpiredDate.setText("---");
            icnChildProtectionExpiredDate.setVisibility(View.INVISIBLE);
        }else{
            icnChildProtectionExpiredDate.setVisibility(View.VISIBLE);
        }

        if(lblFirstAidExpiredDate.getText().toString().contains("1930")) {
            lblFirstAidExpiredDate.setText("---");
            icnFirstAidExpiredDate.setVisibility(View.INVISIBLE);
        }else{
            icnFirstAidExpiredDate.setVisibility(View.VISIBLE);
        }

        if(lblCPRExpiredDate.getText().toString().contains("1931")) {
            lblCPRExpiredDate.setText("---");
            icnCPRExpiredDate.setVisibility(View.INVISIBLE);
        }else{
            icnCPRExpiredDate.setVisibility(View.VISIBLE);
        }

        if(lblPrincipleExpiredDate.getText().toString().contains("1930")) {
            lblPrincipleExpiredDate.setText("---");
            icnPrinciplesExpiredDate.setVisibility(View.INVISIBLE);
        }else{
            icnPrinciplesExpiredDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares dates only: both calendars have their hour, minute, second and millisecond cleared
     * before comparing, so an expiry later today is not yet past.
     */
    private void setStatusIcon(View view, Date expDate, boolean fileIDVerified){
        Calendar cal1T = Calendar.getInstance();
        cal1T.set(Calendar.HOUR, 0);
        cal1T.set(Calendar.MINUTE, 0);
        cal1T.set(Calendar.SECOND, 0);
        cal1T.set(Calendar.MILLISECOND, 0);

        Calendar cal2T = Calendar.getInstance();
        cal2T.setTime(expDate);
        cal2T.set(Calendar.HOUR, 0);
        cal2T.set(Calendar.MINUTE, 0);
        cal2T.set(Calendar.SECOND, 0);
        cal2T.set(Calendar.MILLISECOND, 0);

        // Past expiry wins over verification: red if past, cyan if verified and current, orange if
        // current but unverified.
        if(cal2T.getTimeInMillis() < cal1T.getTimeInMillis()){
            UIHelper.setImageBackground(view, UIHelper.getDrawable(getContext(), R.drawable.icn_light_x_red));
        }else if(fileIDVerified){
            UIHelper.setImageBackground(view, UIHelper.getDrawable(getContext(), R.drawable.icn_light_checked_cyan));
        }else{
            UIHelper.setImageBackground(view, UIHelper.getDrawable(getContext(), R.drawable.icn_light_o_orange));
        }
    }

    /**
     * Shows the unregistered layout and the not-submitted header color; it leaves the status bar
     * and status label as they were.
     */
    private void YMCACoachNotFound(){
        ltEmpty.setVisibility(View.GONE);
        ltRegisteredTeam.setVisibility(View.GONE);
        ltUnregisteredTeam.setVisibility(View.VISIBLE);
        ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ymca_color_code_not_submitted));
    }

    /**
     * The update and save buttons are hidden so they do not appear in the captured image, and are
     * shown again at the end.
     */
    private void takeScreenshot(){
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("ymca", "save_image", "click");
        btnUpdateRegistration.setVisibility(View.GONE);
        btnSaveImage.setVisibility(View.GONE);
        parentView.invalidate();
        View rootView = parentView.getRootView();
        // The capture is of the root view, so it includes everything drawn in the window, not only
        // this fragment's layout.
        rootView.setDrawingCacheEnabled(true);
        Bitmap now = rootView.getDrawingCache();
        // The JPEG is always written to the app's external cache path first; the gallery entry
        // only points at this file.
        File imageFile = new File(Utils.getExternalCachePhotoFilePath(getContext()).toString());
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            // Quality 100 gives the least compressed JPEG; the stream is flushed and closed before
            // the file is used by the MediaStore.
            now.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Permission is checked only after the file exists, so a denial still leaves the image
            // in the cache, as the denial toast says.
            int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                pendingImageFile = imageFile;
                // When a rationale should be shown, the request is made only if the user taps OK
                // in the info dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DialogHelper.displayInfoDialog(getActivity(), "OnDeck", "OnDeck app needs to access your Photo Gallery to save the Deck Pass.", "No, Thanks", new InfoDialog.InfoDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1024
                            );
                        }
                    });
                } else {
                    // Request code 1024 must match the case in onRequestPermissionsResult, or the
                    // pending file is never registered.
                    ActivityCompat.requestPermissions(
                            getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1024
                    );
                }
            } else {
                // Already granted: the image is registered with the gallery straight away without
                // touching pendingImageFile.
                saveImageToGallery(imageFile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Image cannot be saved!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Image cannot be saved!", Toast.LENGTH_SHORT).show();
        }
        btnUpdateRegistration.setVisibility(View.VISIBLE);
        btnSaveImage.setVisibility(View.VISIBLE);
        parentView.invalidate();
    }

    /**
     * Registers the existing cached JPEG with the MediaStore by path through the "_data" column
     * instead of copying its bytes.
     */
    private void saveImageToGallery(File imageFile){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "OnDeck");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "OnDeck Deck Pass");
        values.put(MediaStore.Images.Media.DESCRIPTION, "App Image");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // The bucket id is the hash code of the lowercased full path and the bucket name is the
        // lowercased file name.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, imageFile.toString().toLowerCase().hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, imageFile.getName().toLowerCase());
        values.put("_size", imageFile.length());
        values.put("_data", imageFile.getAbsolutePath());

        ContentResolver cr = getActivity().getContentResolver();
        // The success toast is shown after insert regardless of what insert returns.
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Toast.makeText(getContext(), "Image saved to photo album!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1024, sent by takeScreenshot, is handled; other codes are ignored.
        switch (requestCode) {
            case 1024: {
                // An empty grantResults array counts as a denial, and the file is registered only
                // if one is pending.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(pendingImageFile != null){
                        saveImageToGallery(pendingImageFile);
                    }
                } else {
                    Toast.makeText(getContext(), "Permission denied! Image saved to cached directory!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
