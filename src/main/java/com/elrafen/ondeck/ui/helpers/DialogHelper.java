/*
 * Shows the app's dialogs through static helpers, so a screen needs only an activity, its data and
 * a listener. Most helpers build a dialog fragment, give it options and a listener through its
 * constructor or setters, and pass it to displayDialog. displayDialog makes sure an arguments
 * Bundle is set and shows the dialog through the activity's support FragmentManager. Other helpers
 * build alert dialogs and single-choice lists through GuiUtil and UIUtil, and wrap listener calls
 * in Runnable or IActionListener callbacks that depend on the button pressed. A few helpers
 * compose text, such as the numbered meet declaration restriction messages, or load a sale cart
 * before showing its dialog.
 */
package com.elrafen.ondeck.ui.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.R;
import com.elrafen.core.meetmanagement.dialogs.MeetAdjustEntryTimeDialog;
import com.elrafen.core.ui.common.message.RecipientMessageType;
import com.elrafen.core.ui.events.EventMessageUtil;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper;
import com.elrafen.ondeck.ui.dialogs.RunMeetHeatLaneDialog;
import com.elrafen.ondeck.ui.dialogs.PreferedNameSettingDialog;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Billing;
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.CannedMessage;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Payment;
import com.elrafen.ondeck.entities.PaymentCategory;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.RosterGroupType;
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.USASRegPackage;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.dialogs.AccountFilterDialog;
import com.elrafen.ondeck.ui.dialogs.AccountMultipleEditDialog;
import com.elrafen.ondeck.ui.dialogs.AccountResetPasswordDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditBillingGroupDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterPickAvailableDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditLocationDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditPaymentDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditRosterGroupDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditSubBillingGroupDialog;
import com.elrafen.ondeck.ui.dialogs.AddNewInvoiceDialog;
import com.elrafen.ondeck.ui.dialogs.AddOrUpdateCannedMessDialog;
import com.elrafen.ondeck.ui.dialogs.AddRemoveSlotsDialog;
import com.elrafen.ondeck.ui.dialogs.AdjustEntryTimeDialog;
import com.elrafen.ondeck.ui.dialogs.AttendanceHistoryLegendsDialog;
import com.elrafen.ondeck.ui.dialogs.AttendanceNotesDialog;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.AttendanceWorkoutGroupByDialog;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.dialogs.BaseFilterDialog;
import com.elrafen.ondeck.ui.dialogs.BulkEntryHelpDialog;
import com.elrafen.ondeck.ui.dialogs.BulkEntryTimeAdjustDialog;
import com.elrafen.ondeck.ui.dialogs.CannedMessageDialog;
import com.elrafen.ondeck.ui.dialogs.CarouselDialog;
import com.elrafen.ondeck.ui.dialogs.ChangePersonStatusDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.CreateHeaderMessageDialog;
import com.elrafen.ondeck.ui.dialogs.CreateMessageDialog;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog;
import com.elrafen.ondeck.ui.dialogs.EventDetailDisplaySettingsDialog;
import com.elrafen.ondeck.ui.dialogs.FillUSASwimmingFormDialog;
import com.elrafen.ondeck.ui.dialogs.FindMeetDateRangeDialog;
import com.elrafen.ondeck.ui.dialogs.ForgotPasswordDialog;
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageDialog;
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageSendDialog;
import com.elrafen.ondeck.ui.dialogs.IconInfoDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.InfoEditTextDialog;
import com.elrafen.ondeck.ui.dialogs.InfoWithListDialog;
import com.elrafen.ondeck.ui.dialogs.JobPeriodSignUpDialog;
import com.elrafen.ondeck.ui.dialogs.MeetCategoryFilterDialog;
import com.elrafen.ondeck.ui.dialogs.MemberBestTimeGroupByDialog;
import com.elrafen.ondeck.ui.dialogs.MemberMultipleEditDialog;
import com.elrafen.ondeck.ui.dialogs.MergeSwimmerIDDialog;
import com.elrafen.ondeck.ui.dialogs.NewPushMessageDialog;
import com.elrafen.ondeck.ui.dialogs.PhotoActionDialog;
import com.elrafen.ondeck.ui.dialogs.PickAttendanceDialog;
import com.elrafen.ondeck.ui.dialogs.PickBillingGroupDialog;
import com.elrafen.ondeck.ui.dialogs.PickChartOfAccountDialog;
import com.elrafen.ondeck.ui.dialogs.PickDateRangeDialog;
import com.elrafen.ondeck.ui.dialogs.PickGenderDialog;
import com.elrafen.ondeck.ui.dialogs.PickLocationDialog;
import com.elrafen.ondeck.ui.dialogs.PickNewsDateRangeDialog;
import com.elrafen.ondeck.ui.dialogs.PickNotesDialog;
import com.elrafen.ondeck.ui.dialogs.PickNumbersDialog;
import com.elrafen.ondeck.ui.dialogs.PickPaymentCategoryDialog;
import com.elrafen.ondeck.ui.dialogs.PickPracticeTypeDialog;
import com.elrafen.ondeck.ui.dialogs.PickRegistrationStatusDialog;
import com.elrafen.ondeck.ui.dialogs.PickRosterGroupDialog;
import com.elrafen.ondeck.ui.dialogs.PickRosterGroupTypeDialog;
import com.elrafen.ondeck.ui.dialogs.PickSeasonDialog;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.dialogs.PickSubBillingGroupDialog;
import com.elrafen.ondeck.ui.dialogs.PickTimeStandardRegionDialog;
import com.elrafen.ondeck.ui.dialogs.RecordVoiceNoteDialog;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.dialogs.ShortDatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.ShowListContactsDialog;
import com.elrafen.ondeck.ui.dialogs.SignUpOtherDialog;
import com.elrafen.ondeck.ui.dialogs.StrokeDistanceDialog;
import com.elrafen.ondeck.ui.dialogs.SwimmerMeetsDisplaySettingsDialog;
import com.elrafen.ondeck.ui.dialogs.TeamCredentialsDialog;
import com.elrafen.ondeck.ui.dialogs.TermConditionDialog;
import com.elrafen.ondeck.ui.dialogs.TimeStandardSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsDateRangeDialog;
import com.elrafen.ondeck.ui.dialogs.TimeZoneSelectionDialog;
import com.elrafen.ondeck.ui.dialogs.USASDisplaySettingsDialog;
import com.elrafen.ondeck.ui.dialogs.USASwimmingSendEmailDialog;
import com.elrafen.ondeck.ui.dialogs.VerifySMSDialog;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.dialog.DataViewDisplayColumnsDialog;
import com.elrafen.pos.dialog.PosSaleCartDialog;
import com.elrafen.pos.model.SaleCart;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Has no fields and every method is static, so the helpers keep no state of their own between
 * calls.
 */
public class DialogHelper {
    /**
     * Keeps any arguments already set on the dialog, or uses a fresh empty Bundle when there are
     * none. This means the three-argument overload always gets a non-null Bundle, and values a
     * dialog set up before this call are not lost.
     */
    public static void displayDialog(FragmentActivity activity, DialogFragment dlg) {
        Bundle bundle = dlg.getArguments();
        if(bundle == null){
            bundle = new Bundle();
        }
        displayDialog(activity, dlg, bundle);
    }

    /**
     * Replaces the dialog's arguments with the given bundle, then shows it with its class name as
     * the fragment tag. Two open dialogs of the same class therefore share one tag, and a tag
     * lookup finds only one of them. DialogFragment.show commits its transaction normally, so
     * calling this after the activity has saved its state raises IllegalStateException.
     */
    public static void displayDialog(FragmentActivity activity, DialogFragment dlg, Bundle bundle) {
        FragmentManager fm = activity.getSupportFragmentManager();
        dlg.setArguments(bundle);
        if(dlg instanceof DialogFragment){
            dlg.show(fm, dlg.getClass().getName());
        }
        else{
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(dlg, null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The listener goes through the dialog's constructor, and the dialog is shown through
     * displayDialog with an empty arguments Bundle.
     */
    public static void displayRunmeetSplitDistanceConfigDialog(FragmentActivity activity, RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener listener) {
        displayDialog(activity, new RunmeetSplitDistanceConfigDialog(listener));
    }

    /**
     * Passes every argument unchanged to OnDeckDialogHelper, which builds and shows the bulk
     * assign dialog itself.
     */
    public static void displayRunMeetBulkAssignDialog(FragmentActivity activity, String header, String content, String okButton, RunMeetHeatLaneDialog.RunMeetHeatLaneDialogListener listener) {
        OnDeckDialogHelper.displayRunMeetBulkAssignDialog(activity, header, content, okButton, listener);
    }

    /**
     * The listener is set before displayDialog runs, so it is already in place when the dialog
     * appears.
     */
    public static void displayPreferredNameSettringDlg(FragmentActivity activity, PreferedNameSettingDialog.PreferedNameSettingDialogListener listener) {
        PreferedNameSettingDialog dlg = new PreferedNameSettingDialog();
        dlg.setDialogListener(listener);
        displayDialog(activity, dlg);
    }

    /**
     * NewPushMessageDialog shows itself through its static showMessage, so this path does not go
     * through displayDialog or its Bundle handling.
     */
    public static void displayNewPushMessageDialog(FragmentActivity activity, PushMessage msg, NewPushMessageDialog.NewPushMessageDialogListener listener) {
        NewPushMessageDialog.showMessage(activity, msg, listener);
    }

    /**
     * Lets the user pick the server environment; the choice is saved (and the saved region
     * cleared) before listener.onOKButtonClicked, Cancel calls onCancelButtonClicked.
     */
    public static void showSwitchServerDialog(FragmentActivity activity, final ConfirmDialog.ConfirmDialogListener listener) {
        // Environments appear in the order the config returns them, and the current environment is
        // passed as the preselected row.
        List<com.elrafen.core.configs.EnvironmentConfig.Environment> environments = com.elrafen.core.configs.EnvironmentConfig.INSTANCE.getEnvironments();
        com.elrafen.core.configs.EnvironmentConfig.Environment currentEnvironment = com.elrafen.core.configs.EnvironmentConfig.INSTANCE.getCurrentEnvironment();
        GuiUtil.showExclusiveSelection(activity, activity.getResources().getString(R.string.dialog_switchServer_title), environments, currentEnvironment, activity.getResources().getString(R.string.dialog_switchServer_button_done), activity.getResources().getString(R.string.label_cancel),
                (view, position, item, isChecked) -> {
                    TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
                    titleTextView.setText(item.getName());
                    TextView secondaryTextView = (TextView) view.findViewById(R.id.secondaryTextView);
                    secondaryTextView.setVisibility(View.VISIBLE);
                    secondaryTextView.setText(item.getDomainUrl());
                },
                (whichButton, selection) -> {
                    // Only BUTTON_POSITIVE saves anything. Any other button id goes to
                    // onCancelButtonClicked and leaves the stored environment and locator as they
                    // were.
                    if (whichButton == android.app.Dialog.BUTTON_POSITIVE) {
                        // If Done is pressed with a null or empty selection, a null environment is
                        // saved.
                        com.elrafen.core.configs.EnvironmentConfig.Environment newEnvironment = selection == null || selection.size() <= 0 ? null : selection.get(0);
                        com.elrafen.core.configs.EnvironmentConfig.INSTANCE.saveEnvironment(newEnvironment);
                        com.elrafen.core.configs.EnvironmentConfig.INSTANCE.saveServerLocator(null);
                        // The environment is saved and the locator cleared before the listener
                        // runs, so code reacting to onOKButtonClicked already sees both changes.
                        if (listener != null) {
                            listener.onOKButtonClicked();
                        }
                    } else {
                        if (listener != null) {
                            listener.onCancelButtonClicked();
                        }
                    }
                    return false;
                });
    }

    /**
     * Lets the user pick the production or staging locator, starting from the one saved in
     * preferences; the listener gets the button and the picked locator (null if none).
     */
    public static void showSwitchLocatorDialog(FragmentActivity activity, final IActionListener<Constants.LOCATOR_SERVER> listener) {
        // Offers every LOCATOR_SERVER constant from values(), in declaration order.
        List<Constants.LOCATOR_SERVER> locators = java.util.Arrays.asList(Constants.LOCATOR_SERVER.values());
        GuiUtil.showExclusiveSelection(activity, activity.getResources().getString(R.string.dialog_switchServer_title), locators, com.elrafen.ondeck.businesses.ApplicationDataManager.getServerLocatorOnRef(), activity.getResources().getString(R.string.dialog_switchServer_button_done), activity.getResources().getString(R.string.label_cancel),
                (view, position, item, isChecked) -> {
                    TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
                    // Rows show the enum constant's name as it stands, with no resource lookup.
                    titleTextView.setText(item.name());
                },
                (whichButton, selection) -> {
                    if (listener != null) {
                        // Nothing is saved here, unlike showSwitchServerDialog. The caller gets
                        // the raw button id and the picked locator, and decides what to store.
                        listener.onAct(whichButton, selection == null || selection.size() <= 0 ? null : selection.get(0));
                    }
                    return false;
                });
    }

    public static void displayForgotPasswordDialog(FragmentActivity activity,String email,String teamAlias,boolean isFault) {
        DialogFragment dlg = new ForgotPasswordDialog(email,teamAlias,isFault);
        displayDialog(activity, dlg);
    }

    /**
     * Goes through the four-argument displayWarningDialog titled "Info", so its single OK button
     * calls listener.onOKButtonClicked when the listener is non-null.
     */
    public static void displayInfoDialog(FragmentActivity activity, String message, final InfoDialog.InfoDialogListener listener) {
        displayWarningDialog(activity, "Info", message, listener);
    }
    /**
     * The outside-touch setting is applied to the AlertDialog after displayWarningDialog has built
     * and returned it.
     */
    public static void displayInfoDialog(FragmentActivity activity, String message, final InfoDialog.InfoDialogListener listener, boolean isCancelableTouchOustSide) {
        AlertDialog alertDialog = displayWarningDialog(activity, "Info", message, listener);
        alertDialog.setCanceledOnTouchOutside(isCancelableTouchOustSide);
    }

    /**
     * The caller's button caption replaces "OK". The second task calls onDiscard only when the
     * listener is a NewInfoDialogListener, so a plain InfoDialogListener hears about OK presses
     * only.
     */
    public static void displayInfoDialog(FragmentActivity activity, String title, String message, String buttonCaption, final InfoDialog.InfoDialogListener listener) {
        GuiUtil.askAndExecute(activity, title, message, buttonCaption, null, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOKButtonClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null && listener instanceof InfoDialog.NewInfoDialogListener) {
                    ((InfoDialog.NewInfoDialogListener) listener).onDiscard();
                }
            }
        });
    }

    /**
     * Shows a plain info dialog with no listener; the -2 height keeps the message view at wrap
     * content.
     */
    public static void displayInfoDialog(FragmentActivity activity, String title, CharSequence message) {
        displayInfoDialog(activity, title, message, -2/*ViewGroup.LayoutParams.WRAP_CONTENT*/);
    }

    /**
     * A gravity of 0 leaves the message view's gravity as it is.
     */
    public static void displayInfoDialog(FragmentActivity activity, String title, CharSequence message, int messageHeight) {
        displayInfoDialog(activity, title, message, messageHeight, 0);
    }

    /**
     * Height and gravity apply only to the platform message view, android.R.id.message. Layout
     * heights are in pixels, so a height of 400 means 400 pixels, not density-independent units.
     */
    public static void displayInfoDialog(FragmentActivity activity, String title, CharSequence message, int messageHeight, int gravity) {
        AlertDialog alertDialog = displayWarningDialog(activity, title, message, null);
        TextView messageView = null;
        // Looks up the message view only when a height or gravity was given. Example: height 400
        // with gravity 0 finds the view and sets its height to 400. Height -2 with Gravity.CENTER
        // finds it, keeps wrap content and centres the text.
        if (messageHeight != 0 || gravity != 0) {
            messageView = alertDialog.findViewById(android.R.id.message);
        }
        // If the dialog has no message view, both settings are skipped and the dialog shows
        // unchanged.
        if (messageHeight != ViewGroup.LayoutParams.WRAP_CONTENT && messageView != null) {
            messageView.getLayoutParams().height = messageHeight;
        }

        if(gravity != 0 && messageView != null){
            messageView.setGravity(gravity);
        }
    }

    /**
     * Context overload for callers that are not a FragmentActivity. It passes no listener, so
     * pressing OK notifies no one.
     */
    public static void displayInfoDialog(Context context, String message) {
        displayWarningDialog(context, "Info", message, null);
    }

    /**
     * Builds the icon dialog and sets the drawable, title colour, button drawable resource and
     * button title before showing it.
     */
    public static void displayIconInfoDialog(FragmentActivity activity, String title, String message, Drawable drawable, int titleColor, String buttonTitle, int buttonDrawable, final InfoDialog.InfoDialogListener listener) {

        IconInfoDialog dialog = new IconInfoDialog(title, message, drawable);
        dialog.setImageView(drawable);
        dialog.setTitleColor(titleColor);
        dialog.setButtonDrawable(buttonDrawable);
        dialog.setButtonTitle(buttonTitle);
        displayDialog(activity, dialog);
    }

    /**
     * Titled "Warning", with no listener.
     */
    public static void displayWarningDialog(Context context, String message) {
        displayWarningDialog(context, "Warning", message, null);
    }

    /**
     * A null title falls back to "Info", and the single button is always labelled "OK". The
     * AlertDialog is returned so callers such as the info overloads can adjust it after it is
     * shown. The second task reaches onDiscard only for a NewInfoDialogListener.
     */
    public static AlertDialog displayWarningDialog(Context context, String title, CharSequence message, final InfoDialog.InfoDialogListener listener) {
        return GuiUtil.askAndExecute(context, (title == null ? "Info" : title), message, "OK", null, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOKButtonClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (listener instanceof InfoDialog.NewInfoDialogListener) {
                        ((InfoDialog.NewInfoDialogListener) listener).onDiscard();
                    }
                }
            }
        });
    }

    /**
     * Uses GuiUtil.showInfoDialog with a caption the caller chooses. Only the button press reaches
     * the listener; this overload has no onDiscard path.
     */
    public static AlertDialog displayWarningDialog(FragmentActivity activity, String title, CharSequence message,
            String buttonTile, final InfoDialog.InfoDialogListener listener) {
        return GuiUtil.showInfoDialog(activity, (title == null ? "Info" : title), message,
                buttonTile, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onOKButtonClicked();
                        }
                    }
                }
        );
    }

    /**
     * FragmentActivity overload titled "Warning". The message is a CharSequence, so styled text
     * keeps its spans.
     */
    public static void displayWarningDialog(FragmentActivity activity, CharSequence message, final InfoDialog.InfoDialogListener listener) {
        displayWarningDialog(activity, "Warning", message, listener);
    }

    /**
     * Passes a null listener, so closing this dialog notifies no one.
     */
    public static void displayInfoDialog(FragmentActivity activity, String title, String message) {
        displayWarningDialog(activity, title, message, null);
    }

    /**
     * Keeps the wrap-content height and changes only the gravity; for example, Gravity.CENTER
     * centres the message text.
     */
    public static void displayInfoDialog(FragmentActivity activity, String title, String message, int messageGravity) {
        displayInfoDialog(activity, title, message, -2/*ViewGroup.LayoutParams.WRAP_CONTENT*/, messageGravity);
    }

    /**
     * The list items and the listener are set on the dialog before displayDialog shows it.
     */
    public static void displayInfoWithListDialog(FragmentActivity activity, String title, String message, List<InfoWithListDialog.ListItem> listItems, final InfoDialog.InfoDialogListener listener) {
        InfoWithListDialog dialog = new InfoWithListDialog(title, message);
        dialog.setItems(listItems);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayInfoEditTextDialog(FragmentActivity activity, String title, String message) {
        // The title and message go through the constructor.
        DialogFragment dlg = new InfoEditTextDialog(title, message);
        displayDialog(activity, dlg);
    }

    public static void displayInfoEditTextDialog(FragmentActivity activity, String title, SpannableString message, int messageHeight) {
        // The SpannableString overload also passes a message height for the dialog to use.
        DialogFragment dlg = new InfoEditTextDialog(title, message, messageHeight);
        displayDialog(activity, dlg);
    }


    /**
     * Defaults to the title "Confirm" and the OK and Cancel labels from the string resources.
     */
    public static void displayConfirmDialog(FragmentActivity activity, String message, final ConfirmDialog.ConfirmDialogListener listener) {
        displayConfirmDialog(activity, "Confirm", message, activity.getString(R.string.label_ok), activity.getString(R.string.label_cancel), listener);
    }

    /**
     * Same as the message-only overload, with a caller-chosen title and the resource OK and Cancel
     * labels.
     */
    public static void displayConfirmDialog(FragmentActivity activity, String title, CharSequence message, ConfirmDialog.ConfirmDialogListener listener) {
        displayConfirmDialog(activity, title, message, activity.getString(R.string.label_ok), activity.getString(R.string.label_cancel), listener);
    }

    public static void displayConfirmDialog(Context context, String title, CharSequence message, String positiveButton, String negativeButton, final ConfirmDialog.ConfirmDialogListener listener) {
        // Passes a null neutral label and a null neutral task, so only the two main buttons reach
        // the listener.
        displayConfirmDialog(context, title, message, positiveButton, negativeButton, listener, null, null);
    }

    public static void displayCenterMessageConfirmDialog(FragmentActivity activity, String title, CharSequence message, String positiveButton, String negativeButton, final ConfirmDialog.ConfirmDialogListener listener) {
        // After the dialog is built, the message view is found in what UIUtil.askAndExecute
        // returns and its text is centred horizontally. The positive task calls onOKButtonClicked
        // and the negative task calls onCancelButtonClicked.
        TextView tvMessage = (TextView) UIUtil.askAndExecute(activity, title, message, positiveButton, negativeButton, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOKButtonClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        }).findViewById(android.R.id.message);
        tvMessage.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public static void displayConfirmDialog(Context context, String title, CharSequence message, String positiveButton, String negativeButton, final ConfirmDialog.ConfirmDialogListener listener, String neutralButton, Runnable neutralTask) {
        // The message is copied into a SpannableString, so plain strings and styled text both
        // arrive as one type. The OK and Cancel tasks call the matching listener methods when the
        // listener is non-null. The neutral label and task are passed along unchanged, and the
        // title goes last.
        UIUtil.askAndExecute(context, new SpannableString(message), positiveButton, negativeButton, neutralButton, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onOKButtonClicked();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCancelButtonClicked();
                        }
                    }
                }, neutralTask,
                null, null, null, title);
    }
    public static void displayStrokeDistanceDialog(FragmentActivity activity, StrokeDistanceDialog.StrokeDistanceDialogListener listener, String stroke, String distance){
        // The listener and the current stroke and distance all go through the constructor.
        DialogFragment dlg = new StrokeDistanceDialog(listener, stroke, distance);
        displayDialog(activity, dlg);
    }


    public static void displayDatePickerDialog (FragmentActivity activity, DatePickerDialog.DatePickerDialogListener listener, Date date) {
        // Full date picker that starts at the given date.
        displayDialog(activity, new DatePickerDialog(listener, date));
    }
    public static void displayShortDatePickerDialog (FragmentActivity activity, DatePickerDialog.DatePickerDialogListener listener, Date date) {
        // Uses the "date.mode" mode string with null minimum and maximum dates.
        displayShortDatePickerDialog(activity, listener, date, "date.mode", null, null);
    }
    public static void displayShortDatePickerDialog (FragmentActivity activity, DatePickerDialog.DatePickerDialogListener listener, Date date, String mode, Date minDate, Date maxDate) {
        // Mode, minimum and maximum are set on the dialog before displayDialog shows it.
        ShortDatePickerDialog shortDatePickerDialog = new ShortDatePickerDialog(listener, date);
        shortDatePickerDialog.setMode(mode);
        shortDatePickerDialog.setMinDate(minDate);
        shortDatePickerDialog.setMaxDate(maxDate);
        displayDialog(activity, shortDatePickerDialog);
    }
    public static void displayShortDatePickerDialog (FragmentActivity activity, DatePickerDialog.DatePickerDialogListener listener, Date date, String mode, String titleTextView) {
        // This overload sets a title text and a mode but no date bounds.
        ShortDatePickerDialog shortDatePickerDialog = new ShortDatePickerDialog(listener, date);
        shortDatePickerDialog.setTitleTextView(titleTextView);
        shortDatePickerDialog.setMode(mode);
        displayDialog(activity, shortDatePickerDialog);
    }
    public static void displayShortDatePickerDialog (FragmentActivity activity, DatePickerDialog.DatePickerDialogListener listener, Date date, Date minDate, Date maxDate) {
        // Bounds overload that keeps the "date.mode" mode.
        displayShortDatePickerDialog(activity, listener, date, "date.mode", minDate, maxDate);
    }

    public static void displayTeamCredentialsDialog(FragmentActivity activity, String title, TeamCredentialsDialog.TeamCredentialsDialogListener listener) {
        // Passes an empty string as the header.
        displayTeamCredentialsDialog(activity, title, "", listener);
    }

    public static void displayTeamCredentialsDialog(FragmentActivity activity, String title, String header, TeamCredentialsDialog.TeamCredentialsDialogListener listener) {
        DialogFragment dlg = new TeamCredentialsDialog(title, header, listener);
        displayDialog(activity, dlg);
    }

    public static void displayAddRemoveSlotsDialog(FragmentActivity activity, int numberOfEmptySlots, AddRemoveSlotsDialog.AddRemoveSlotsDialogListener listener) {
        // The current number of empty slots goes through the constructor, and the listener is set
        // afterwards.
        AddRemoveSlotsDialog dlg = new AddRemoveSlotsDialog(numberOfEmptySlots);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displaySignUpOtherContactDialog(FragmentActivity activity, String message, SignUpOtherDialog.SignUpOtherDialogListener listener) {
        // The message goes through the constructor and the listener through a setter.
        SignUpOtherDialog dlg = new SignUpOtherDialog(message);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displaySignUpDialog(FragmentActivity activity, String title, String message, String option1, String option2, ConfirmDialog.ConfirmDialogListener listener) {
        // A plain confirm dialog whose buttons show option1 and option2. Pressing option1 calls
        // onOKButtonClicked and pressing option2 calls onCancelButtonClicked.
        displayConfirmDialog(activity, title, message, option1, option2, listener);
    }

    public static void displayNAASignUpDialog(FragmentActivity activity, String title, String message, String option1, String option2, JobPeriodSignUpDialog.JobPeriodSignUpDialogListener listener) {
        // The message is wrapped in a SpannableString. option1 and option2 become the positive and
        // negative button labels before the dialog is shown.
        JobPeriodSignUpDialog dlg = new JobPeriodSignUpDialog(title, new SpannableString(message), listener);
        dlg.setPositiveButton(option1);
        dlg.setNegativeButton(option2);
        displayDialog(activity, dlg);
    }

    public static void displayCancelRequestsDialog(FragmentActivity activity, ConfirmDialog.ConfirmDialogListener listener) {
        // Fixed English message, shown with the "Confirm" title and the OK and Cancel labels.
        String message = "Do you want to stop processing data?";
        displayConfirmDialog(activity, message, listener);
    }

    public static void displayNewsPhotoActionDialog(FragmentActivity activity, PhotoActionDialog.PhotoActionDialogListener listener, boolean isRemoveEnabled) {
        // Two fixed true flags go to the PhotoActionDialog constructor together with
        // isRemoveEnabled and the listener.
        DialogFragment dlg = new PhotoActionDialog(isRemoveEnabled, true, true, listener);
        displayDialog(activity, dlg);
    }

    public static void displayAttendanceNotesDialog(FragmentActivity activity, PracticeAttendance practiceAttendance,String swimmerNotes) {
        // The dialog gets both the attendance record and the swimmer notes text through its
        // constructor.
        DialogFragment dlg = new AttendanceNotesDialog(practiceAttendance, swimmerNotes);
        displayDialog(activity, dlg);
    }

    public static void displayMemberBestTimeGroupByDialog(FragmentActivity activity, Constants.BEST_TIME_GROUP_BY sortGroupBy, MemberBestTimeGroupByDialog.MemberBestTimeGroupByDialogListener listener) {
        // The current grouping goes through the constructor so the dialog can start from it.
        MemberBestTimeGroupByDialog dialog = new MemberBestTimeGroupByDialog(sortGroupBy);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayAccountSortByDialog(FragmentActivity activity, boolean isForMembers, Constants.ACCOUNT_SORT_BY sortBy, final IActionListener listener) {
        // Members get five sort options and accounts get three. The current sortBy is preselected,
        // and the untyped listener gets the button id and the selected list from the selection
        // control.
        Constants.ACCOUNT_SORT_BY[] items = isForMembers ? new Constants.ACCOUNT_SORT_BY[]{
                Constants.ACCOUNT_SORT_BY.ALPHABET,
                Constants.ACCOUNT_SORT_BY.AGE_RANGE,
                Constants.ACCOUNT_SORT_BY.GENDER,
                Constants.ACCOUNT_SORT_BY.ROSTER_GROUP,
                Constants.ACCOUNT_SORT_BY.LOCATION} :
                new Constants.ACCOUNT_SORT_BY[]{
                Constants.ACCOUNT_SORT_BY.ALPHABET,
                Constants.ACCOUNT_SORT_BY.LAST_IN,
                Constants.ACCOUNT_SORT_BY.ONDECK_USERS};
        ItemDecoration<Constants.ACCOUNT_SORT_BY> itemDecoration = new ItemDecoration<Constants.ACCOUNT_SORT_BY>() {
            @Override
            public void decorate(View itemView, int position, Constants.ACCOUNT_SORT_BY data, boolean isSelectedItem) {
                TextView tvTitle = null;
                // A row can be the TextView itself or a layout that contains titleTextView. A row
                // with neither is left untouched.
                if (itemView instanceof TextView) {
                    tvTitle = (TextView) itemView;
                } else {
                    tvTitle = itemView.findViewById(R.id.titleTextView);
                }
                if (tvTitle != null) {
                    // The selected row is drawn in primary green and the others in primary black.
                    tvTitle.setTextColor(UIHelper.getResourceColor(isSelectedItem ? R.color.primary_green : R.color.primary_black));

                    // Starting value, so any constant the switch does not list still shows the
                    // alphabetical label.
                    int nameId = R.string.label_alphabetically;
                    switch (data) {
                        case ALPHABET:
                            nameId = R.string.label_alphabetically;
                            break;
                        case AGE_RANGE:
                            nameId = R.string.label_age_range;
                            break;
                        case GENDER:
                            nameId = R.string.label_gender;
                            break;
                        case ROSTER_GROUP:
                            // The roster label id is resolved through CoreResourceUtils instead of
                            // being used as it stands.
                            nameId = CoreResourceUtils.getInstance().getStringId(R.string.roster);
                            break;
                        case LOCATION:
                            nameId = R.string.label_location_2;
                            break;
                        case LAST_IN:
                            nameId = R.string.label_last_in;
                            break;
                        case ONDECK_USERS:
                            nameId = R.string.label_ondeck_users;
                            break;
                    }
                    tvTitle.setText(UIHelper.getResourceString(nameId));
                }
            }
        };
        // The list is hosted on the activity supplied by CoreAppService's main activity provider.
        // The title depends on isForMembers.
        GuiUtil.showExclusiveSelection(CoreAppService.getInstance().getMainActivity().provide(),
                isForMembers ? "Sort Members By" : "Sort Accounts By",
                Arrays.asList(items), sortBy, UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel), itemDecoration, listener);
    }

    public static void displayAccountCustomizedFilterDialog(FragmentActivity activity, Constants.FILTER_TYPE filterType, AccountFilterDialog.AccountFilterDialogListener listener) {
        // The filter type goes through the constructor and the listener through a setter.
        AccountFilterDialog dlg = new AccountFilterDialog(filterType);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayAccountMultipleEditDialog(FragmentActivity activity, List<String> persons, AccountMultipleEditDialog.AccountMultipleEditDialogListener listener) {
        // The listener and the ids of the selected people are set before the dialog is shown.
        AccountMultipleEditDialog dlg = new AccountMultipleEditDialog();
        dlg.setListener(listener);
        dlg.setSelectedPersons(persons);
        displayDialog(activity, dlg);
    }

    public static void displayMemberMultipleEditDialog(FragmentActivity activity, List<String> persons, MemberMultipleEditDialog.MemberMultipleEditDialogListener listener) {
        // Same setup as the account variant, but for members.
        MemberMultipleEditDialog dlg = new MemberMultipleEditDialog();
        dlg.setListener(listener);
        dlg.setSelectedPersons(persons);
        displayDialog(activity, dlg);
    }


    public static void displayChangeMemberStatusDialog(final FragmentActivity activity, int statusId, final ChangePersonStatusDialog.ChangePersonStatusDialogListener listener) {
        // The choices are the cached select options in the "memberStatus" filter group.
        List items = CacheDataManager.getSelectOptions().getGroupFilterOptions("memberStatus");

        // A new FilterOption that carries only statusId stands for the current status as the
        // preselected item.
        FilterOption selectedItem = new FilterOption();
        selectedItem.setId(statusId);
        ItemDecoration<FilterOption> itemDecoration = new ItemDecoration<FilterOption>() {
            @Override
            public void decorate(View itemView, int position, final FilterOption data, boolean isSelectedItem) {
                TextView labelTextView = itemView.findViewById(R.id.titleTextView);
                if (labelTextView != null) {
                    labelTextView.setText(data.getName());
                    // The text colour comes from UIHelper by status name, so each status keeps its
                    // own colour in the list.
                    labelTextView.setTextColor(UIHelper.getTextColorIDByStatus(activity, data.getName()));
                }
            }
        };

        GuiUtil.showExclusiveSelection(activity,
                activity.getString(R.string.label_title_change_member_status),
                items,
                selectedItem,
                activity.getString(R.string.label_save), activity.getString(R.string.label_cancel),
                itemDecoration,
                new IActionListener<List<FilterOption>>() {
                    // Done with an empty selection or a null option reports nothing. Cancel calls
                    // onCancelButtonClicked, and any other button id is ignored.
                    @Override
                    public boolean onAct(int actionId, List<FilterOption> selectedFilterOption) {
                        // -1: done, -2: cancel
                        if (actionId == DialogInterface.BUTTON_POSITIVE && selectedFilterOption != null && selectedFilterOption.size() > 0) {
                            FilterOption option = selectedFilterOption.get(0);
                            if (listener != null && option != null) {
                                // Only the id of the chosen option is reported, not the option
                                // itself.
                                listener.onDoneButtonClicked(option.getId());
                            }
                        }
                        if (actionId == DialogInterface.BUTTON_NEGATIVE) {
                            if (listener != null) {
                                listener.onCancelButtonClicked();
                            }
                        }
                        return false;
                    }
                });
    }

    public static void displayResetPasswordDialog(FragmentActivity activity, Account account, AccountResetPasswordDialog.AccountResetPasswordDialogListener listener) {
        // The account and the listener are set on the dialog before it is shown.
        AccountResetPasswordDialog dlg = new AccountResetPasswordDialog();
        dlg.setAccount(account);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayDistanceStrokesCourseDialog(FragmentActivity activity, DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener listener) {
        // Only a listener is set; the dialog starts from its own defaults.
        DistanceStrokeCourseSelectionDialog dlg = new DistanceStrokeCourseSelectionDialog();
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayPickGendersDialog(FragmentActivity activity, PickGenderDialog.PickGenderDialogListener listener, Gender selectedGender) {
        // The current gender is handed to the dialog as the selected value.
        PickGenderDialog dlg = new PickGenderDialog();
        dlg.setListener(listener);
        dlg.setSelectedGender(selectedGender);
        displayDialog(activity, dlg);
    }

    public static void displayPickLocationDialog(FragmentActivity activity, Location selectedLocation, PickLocationDialog.PickLocationDialogListener listener) {
        // The current location is set as the selection before the listener.
        PickLocationDialog dlg = new PickLocationDialog();
        dlg.setSelectedLocation(selectedLocation);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayPickSeasonDialog(FragmentActivity activity, PickSeasonDialog.PickSeasonDialogListener listener) {
        PickSeasonDialog dlg = new PickSeasonDialog();
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayPickRegistrationStatusDialog(FragmentActivity activity, PickRegistrationStatusDialog.PickRegistrationStatusDialogListener listener) {
        PickRegistrationStatusDialog dlg = new PickRegistrationStatusDialog();
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayPickBillingGroupDialog(FragmentActivity activity, BillingGroup selectedBillingGroup, PickBillingGroupDialog.PickBillingGroupDialogListener listener) {
        // The current billing group is set as the selection before the dialog is shown.
        PickBillingGroupDialog dlg = new PickBillingGroupDialog();
        dlg.setSelectedBillingGroup(selectedBillingGroup);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayPickSubBillingGroupDialog(FragmentActivity activity, SubBillingGroup selectedSubBillingGroup, PickSubBillingGroupDialog.PickSubBillingGroupDialogListener listener) {
        // The current sub billing group is set as the selection before the dialog is shown.
        PickSubBillingGroupDialog dlg = new PickSubBillingGroupDialog();
        dlg.setSelectedSubBillingGroup(selectedSubBillingGroup);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayPickRosterDialog(FragmentActivity activity, RosterGroup selectedRosterGroup, PickRosterGroupDialog.PickRosterGroupDialogListener listener) {
        // The current roster group is set as the selection before the dialog is shown.
        PickRosterGroupDialog dlg = new PickRosterGroupDialog();
        dlg.setSelectedRosterGroup(selectedRosterGroup);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayAddNewInvoiceDialog(FragmentActivity activity, int accountId, AddNewInvoiceDialog.AddNewInvoiceDialogListener listener) {
        // The account id goes through the constructor, so the invoice dialog is tied to that
        // account.
        AddNewInvoiceDialog dialog = new AddNewInvoiceDialog(accountId);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayPickChartOfAccountDialog(FragmentActivity activity, PickChartOfAccountDialog.PickChartOfAccountDialogListener listener) {
        PickChartOfAccountDialog dlg = new PickChartOfAccountDialog();
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayPickNewsDateRangeDialog(FragmentActivity activity, DateRange dateRange, PickNewsDateRangeDialog.PickNewsDateRangeDialogListener listener) {
        // The current range goes through the constructor.
        PickNewsDateRangeDialog dlg = new PickNewsDateRangeDialog(dateRange);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayCarouselDialog(FragmentActivity activity, CarouselDialog.CarouselDialogListener listener) {
        CarouselDialog dialog = new CarouselDialog();
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayAddEditPaymentDialog(FragmentActivity activity, AddEditPaymentDialog.AddEditPaymentDialogListener listener, int accountId, Billing billing, Payment payment) {
        // The account id, billing and payment go through the constructor.
        AddEditPaymentDialog dlg = new AddEditPaymentDialog(accountId, billing, payment);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayRefundPaymentDialog(FragmentActivity activity, AddEditPaymentDialog.AddEditPaymentDialogListener listener, int accountId, Billing billing, Payment payment) {
        // Same dialog as add or edit, with a trailing true flag added to the constructor call.
        AddEditPaymentDialog dlg = new AddEditPaymentDialog(accountId, billing, payment, true);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayPickPaymentCategoryDialog(FragmentActivity activity, PaymentCategory paymentCategory, boolean isCreditCardAllowed, PickPaymentCategoryDialog.PickPaymentCategoryDialogListener listener) {
        // The current category and whether credit card is allowed both go through the constructor.
        PickPaymentCategoryDialog dlg = new PickPaymentCategoryDialog(paymentCategory, isCreditCardAllowed);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }

    public static void displayUSASDisplaySettingsDialog(FragmentActivity activity, USASDisplaySettingsDialog.USASDisplaySettingsDialogListener listener) {
        USASDisplaySettingsDialog dlg = new USASDisplaySettingsDialog();
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }
    public static void displaySwimmerMeetsDisplaySettingsDialog(boolean isDeclaredUserSettings, FragmentActivity activity, SwimmerMeetsDisplaySettingsDialog.SwimmerMeetsDisplaySettingsDialogListener listener) {
        // Unlike the other settings helpers, this one takes the flag as its first parameter,
        // before the activity.
        SwimmerMeetsDisplaySettingsDialog dlg = new SwimmerMeetsDisplaySettingsDialog(isDeclaredUserSettings);
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }
    public static void displayEventDetailDisplaySettingsDialog(FragmentActivity activity, EventDetailDisplaySettingsDialog.EventDetailDisplaySettingsDialogListener listener) {
        EventDetailDisplaySettingsDialog dlg = new EventDetailDisplaySettingsDialog();
        dlg.setListener(listener);
        displayDialog(activity, dlg);
    }
    public static void displayColumnsDisplaySettingsDialog(FragmentActivity activity, List<TableColumn> columns, DataViewDisplayColumnsDialog.ISettingDisplayColumnsListener listener) {
        // The listener is set before the list of table columns to show.
        DataViewDisplayColumnsDialog dlg = new DataViewDisplayColumnsDialog();
        dlg.setListener(listener);
        dlg.setColumns(columns);
        displayDialog(activity, dlg);
    }

    public static void displayAttendanceWorkoutGroupByDialog(FragmentActivity activity, Constants.ATTENDANCE_GROUP_BY groupBy, AttendanceWorkoutGroupByDialog.AttendanceWorkoutGroupByDialogListener listener) {
        // The current grouping goes through the constructor.
        AttendanceWorkoutGroupByDialog dialog = new AttendanceWorkoutGroupByDialog(groupBy);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayCustomDateRangeDialog(FragmentActivity activity, DateRange dateRange, CustomDateRangeDialog.CustomDateRangeDialogListener listener, Constants.DATE_RANGE[] displayingDateRanges) {
        // Passes a null title, so the dialog keeps its default title.
        displayCustomDateRangeDialog(activity, null, dateRange, listener, displayingDateRanges);
    }

    public static void displayCustomDateRangeDialog(FragmentActivity activity, final String title, DateRange dateRange, CustomDateRangeDialog.CustomDateRangeDialogListener listener, Constants.DATE_RANGE[] displayingDateRanges) {
        CustomDateRangeDialog customDateRangeDialog = new CustomDateRangeDialog();
        // The title and the list of offered ranges are applied only when non-null, so a null value
        // leaves the dialog's defaults in place.
        customDateRangeDialog.setDateRange(dateRange);
        if(title != null){
            customDateRangeDialog.setTitleString(title);
        }
        if (displayingDateRanges != null) {
            customDateRangeDialog.setDisplayingDateRanges(displayingDateRanges);
        }
        customDateRangeDialog.setListener(listener);
        displayDialog(activity, customDateRangeDialog);
    }

    public static void displayCustomDateRangeDialog(FragmentActivity activity, DateRange dateRange, CustomDateRangeDialog.CustomDateRangeDialogListener listener, Constants.DATE_RANGE[] displayingDateRanges, int maxDays) {
        // This overload also caps the number of days at maxDays and never sets a title.
        CustomDateRangeDialog customDateRangeDialog = new CustomDateRangeDialog();
        customDateRangeDialog.setDateRange(dateRange);
        if (displayingDateRanges != null) {
            customDateRangeDialog.setDisplayingDateRanges(displayingDateRanges);
        }
        customDateRangeDialog.setListener(listener);
        customDateRangeDialog.setMaxCountOfDays(maxDays);
        displayDialog(activity, customDateRangeDialog);
    }

    public static void displayTimeStandardsDateRangeDialog(FragmentActivity activity, DateRange dateRange, TimeStandardsDateRangeDialog.TimeStandardsDateRangeDialogListener listener) {
        // The current range goes through the constructor.
        TimeStandardsDateRangeDialog dialog = new TimeStandardsDateRangeDialog(dateRange);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayPickDateRangeDialog(FragmentActivity activity, boolean isIncludingTime, Date fromDate, Date toDate,PickDateRangeDialog.PickDateRangeDialogListener listener) {
        // Defaults: allowNull is false and there are no minimum or maximum dates.
        displayPickDateRangeDialog(activity, isIncludingTime, fromDate, toDate, listener, false, null, null);
    }
    public static void displayPickDateRangeDialog(FragmentActivity activity, boolean isIncludingTime, Date fromDate, Date toDate,PickDateRangeDialog.PickDateRangeDialogListener listener,
        final boolean allowNull,final Date minDate, final Date maxDate) {
        // All six values go through the constructor, and the listener is set afterwards.
        PickDateRangeDialog dialog = new PickDateRangeDialog(fromDate, toDate, isIncludingTime, allowNull, minDate, maxDate);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayMergeSwimmerIDDialog(FragmentActivity activity, MergeSwimmerIDDialog.MergeSwimmerIDDialogListener listener) {
        MergeSwimmerIDDialog dialog = new MergeSwimmerIDDialog();
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayAddEditLocationDialog(FragmentActivity activity, Location location, AddEditLocationDialog.AddEditLocationDialogListener listener) {
        // The location and the listener both go through the constructor; the same pattern is used
        // for the roster, billing and sub billing group editors below.
        displayDialog(activity, new AddEditLocationDialog(location, listener));
    }

    public static void displayAddEditRosterGroupDialog(FragmentActivity activity, RosterGroup rosterGroup, AddEditRosterGroupDialog.AddEditRosterGroupDialogListener listener) {
        displayDialog(activity, new AddEditRosterGroupDialog(rosterGroup, listener));
    }

    public static void displayAddEditBillingGroupDialog(FragmentActivity activity, BillingGroup billingGroup, AddEditBillingGroupDialog.AddEditBillingGroupDialogListener listener) {
        displayDialog(activity, new AddEditBillingGroupDialog(billingGroup, listener));
    }

    public static void displayAddEditSubBillingGroupDialog(FragmentActivity activity, SubBillingGroup subBillingGroup, AddEditSubBillingGroupDialog.AddEditSubBillingGroupDialogListener listener) {
        displayDialog(activity, new AddEditSubBillingGroupDialog(subBillingGroup, listener));
    }

    public static void displayPickRosterGroupTypeDialog(FragmentActivity activity, RosterGroupType selectedType, PickRosterGroupTypeDialog.PickRosterGroupTypeDialogListener listener) {
        // The current type goes through the constructor.
        PickRosterGroupTypeDialog dialog = new PickRosterGroupTypeDialog(selectedType);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayGenerateRegPackageDialog(FragmentActivity activity, GenerateRegistrationPackageDialog.GenerateRegistrationPackageDialogListener listener) {
        GenerateRegistrationPackageDialog dialog = new GenerateRegistrationPackageDialog();
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayGenerateRegPackageSendDialog(USASRegPackage regPackage, FragmentActivity activity, GenerateRegistrationPackageSendDialog.GenerateRegistrationPackageSendDialogListener listener) {
        // The package to send goes through the constructor.
        GenerateRegistrationPackageSendDialog dialog = new GenerateRegistrationPackageSendDialog(regPackage);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }
    public static void displayFillUSASwimmingFormDialog(FragmentActivity activity, FillUSASwimmingFormDialog.FillUSASwimmingFormDialogListener listener){
        FillUSASwimmingFormDialog dialog = new FillUSASwimmingFormDialog();
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayUSASwimmingSendEmailDialog(FragmentActivity activity, String filePath, USASwimmingSendEmailDialog.USASwimmingSendEmailDialogListener listener){
        USASwimmingSendEmailDialog dialog =  new USASwimmingSendEmailDialog();
        // The file path is set before the listener, and both are set before the dialog is shown.
        dialog.setFilePath(filePath);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }


    public static void displayPickAttendanceDialog(FragmentActivity activity, PickAttendanceDialog.PickAttendanceDialogListener listener) {
        PickAttendanceDialog dialog = new PickAttendanceDialog();
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayPickNotesDialog(FragmentActivity activity, PickNotesDialog.PickNotesDialogListener listener) {
        PickNotesDialog dialog = new PickNotesDialog();
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayPickNotesDialog(FragmentActivity activity, String title, PickNotesDialog.PickNotesDialogListener listener) {
        // Same as the one-argument pick notes helper, but with a custom title set on the dialog.
        PickNotesDialog dialog = new PickNotesDialog();
        dialog.setListener(listener);
        dialog.setCustomTitle(title);
        displayDialog(activity, dialog);
    }

    public static void displayPickPracticeTypeDialog(FragmentActivity activity, PracticeType selectedPracticeType, PickPracticeTypeDialog.PickPracticeTypeDialogListener listener) {
        // The current practice type goes through the constructor.
        PickPracticeTypeDialog dialog = new PickPracticeTypeDialog(selectedPracticeType);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayRecordVoiceNoteDialog(FragmentActivity activity, VoiceNoteObject selectAudio, RecordVoiceNoteDialog.PracticeVoiceNoteDialogListener listener) {
        // The selected audio note goes through the constructor.
        RecordVoiceNoteDialog dialog = new RecordVoiceNoteDialog(selectAudio);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displaySelectFilterDialog(FragmentActivity activity, Constants.FILTER_TYPE filterType, SelectFilterDialog.SelectFilterDialogListener listener) {
        // The dialog is held as a BaseFilterDialog, and the listener is set through that type.
        BaseFilterDialog dialog = new SelectFilterDialog(filterType);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayAddEditCustomizedFilterDialog(FragmentActivity activity, Constants.FILTER_TYPE filterType, List<FilterCategory> filterCategories, CustomizedFilter customizedFilter, boolean isEditMode, boolean isRemote, AddEditCustomizedFilterDialog.AddEditCustomizedFilterDialogListener listener) {
        // Filter type and edit mode go through the constructor. The selected filter, listener,
        // remote flag and local categories are set before display.
        AddEditCustomizedFilterDialog dialog = new AddEditCustomizedFilterDialog(filterType, isEditMode);
        dialog.setSelectedCustomizedFilter(customizedFilter);
        dialog.setListener(listener);
        dialog.setRemoteFilter(isRemote);
        dialog.setLocalCategories(filterCategories);
        displayDialog(activity, dialog);
    }

    public static BaseDialog displayAddEditCustomizedFilterPickAvailableDialog(FragmentActivity activity, CustomizedFilter customizedFilter, Constants.FILTER_TYPE filterType, FilterCategory selectedCategory, AddEditCustomizedFilterPickAvailableDialog.AddEditCustomizedFilterPickAvailableDialogListener listener) {
        // Returns the dialog after showing it, so the caller keeps a handle to the same instance.
        AddEditCustomizedFilterPickAvailableDialog dialog = new AddEditCustomizedFilterPickAvailableDialog(listener, filterType, customizedFilter, selectedCategory);
        displayDialog(activity, dialog);
        return dialog;
    }

    public static void displayTimeStandardPickRegionDialog(FragmentActivity activity, PickTimeStandardRegionDialog.PickTimeStandardRegionDialogListener listener) {
        PickTimeStandardRegionDialog dialog = new PickTimeStandardRegionDialog();
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayPickNumbersDialog(FragmentActivity activity, boolean isAllAvailable, int selectedNumber, int fromNumber, int toNumber, PickNumbersDialog.PickNumbersListener listener) {
        // The selected number and the range go through the constructor; isAllAvailable decides
        // whether an "All" choice is offered.
        PickNumbersDialog dialog = new PickNumbersDialog(selectedNumber, fromNumber, toNumber);
        dialog.setAllOptionAvailable(isAllAvailable);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayPickStringsDialog(FragmentActivity activity, boolean allowAll, String selectedString, String[] strings, PickStringsDialog.PickStringsListener listener) {
        // A null array becomes an empty list. Otherwise Arrays.asList wraps the array without
        // copying it.
        displayPickStringsDialog(activity, allowAll, selectedString, strings == null ? new ArrayList<String>() : Arrays.asList(strings), listener);
    }

    public static void displayPickStringsDialog(FragmentActivity activity, boolean allowAll, String selectedString, List<String> strings, PickStringsDialog.PickStringsListener listener) {
        displayPickStringsDialog(activity, allowAll, selectedString, strings, listener, null);
    }

    public static void displayPickStringsDialog(FragmentActivity activity, boolean allowAll, String selectedString, List<String> strings, final PickStringsDialog.PickStringsListener listener, String title) {
        // Copies into a new list, so adding "All" never changes the caller's list.
        final List<String> items = new ArrayList<>();
        if (strings != null) {
            items.addAll(strings);
        }
        String all = activity.getString(R.string.label_all);
        boolean defaultSelectedAll = false;
        // "All" goes to index 0, which moves every caller item up by one index.
        if (allowAll) {
            items.add(0, all);
            defaultSelectedAll = true;
        }

        // "All" is preselected only when allowAll is set and selectedString is empty or equals the
        // "All" label in any case. Example: allowAll, strings [A, B] and selectedString "" give
        // items [All, A, B] with All preselected. Choosing B then reports index 2 and "B".
        String defaultItem = (defaultSelectedAll && (TextUtils.isEmpty(selectedString) || selectedString.equalsIgnoreCase(all))) ? all : selectedString;
        GuiUtil.showExclusiveSelection(activity, title, items,
                defaultItem,
                activity.getResources().getString(R.string.label_done),
                activity.getResources().getString(R.string.label_cancel),
                null, new IActionListener<List<String>>() {
                    @Override
                    public boolean onAct(int actionId, List<String> data) {
                        // With a null listener, every button returns at once with no callback.
                        if (listener == null) {
                            return false;
                        }
                        // -2: cancel
                        if (actionId == DialogInterface.BUTTON_NEGATIVE) {
                            listener.onCancelButtonClicked();
                            return false;
                        }
                        // -1: done
                        if (actionId == DialogInterface.BUTTON_POSITIVE) {
                            String item = "";
                            // An empty selection after Done reports "" with index -1, unless the
                            // list itself holds an empty string.
                            if (data == null || data.size() == 0) {
                                item = "";
                            } else {
                                item = data.get(0);
                            }

                            // The index is taken from items, so with allowAll it counts "All" as 0
                            // instead of using the caller's original index.
                            listener.onDoneButtonClicked(items.indexOf(item), item);
                        }
                        return false;
                    }
                });
    }

    public static void displayTimeStandardSettingsDialog(FragmentActivity activity, int year, TimeStandardSettingsDialog.TimeStandardSettingsDialogListener listener) {
        // The year goes through the constructor and the listener through a setter.
        TimeStandardSettingsDialog dialog = new TimeStandardSettingsDialog(year);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    /**
     * Told the "swim up" years chosen in the time standard settings dialog.
     */
    public interface TimeStandardSwimUpSettingsDialogListener {
        /**
         * Receives the number of years, passed on from the settings dialog's onApplyButtonClicked
         * by the adapter below.
         */
        void OnConfirmSwimUpSetting(int years);
    }

    public static void displayTimeStandardSettingsDialog(FragmentActivity activity, int year, final TimeStandardSwimUpSettingsDialogListener listener) {
        // The listener is called without a null check, so a null listener throws
        // NullPointerException when Apply is pressed.
        displayTimeStandardSettingsDialog(activity, year, new TimeStandardSettingsDialog.TimeStandardSettingsDialogListener() {
            @Override
            public void onApplyButtonClicked(int years) {
                listener.OnConfirmSwimUpSetting(years);
            }
        });
    }

    public static void displayAttendanceSettingsDialog(FragmentActivity activity, AttendanceSettingsDialog.AttendanceSettingsDialogListener listener) {
        AttendanceSettingsDialog dialog = new AttendanceSettingsDialog();
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayMeetCategoryFilterDialog(FragmentActivity activity, MeetCategoryFilterDialog.MeetCategoryFilterDialogListener listener) {
        MeetCategoryFilterDialog dialog = new MeetCategoryFilterDialog();
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayBulkEntryTimeAdjustDialog(FragmentActivity activity, int meetId, List<Swimmer> swimmers, List<SwimmerEvent> availableEvents, BulkEntryTimeAdjustDialog.BulkEntryTimeAdjustDialogListener listener) {
        // The meet id, the swimmers and the events they can enter all go through the constructor.
        BulkEntryTimeAdjustDialog dialog = new BulkEntryTimeAdjustDialog(meetId, swimmers, availableEvents);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayAdjustEntryTimeDialog(FragmentActivity activity, String title, int timeSeconds, AdjustEntryTimeDialog.AdjustEntryTimeDialogListener listener) {
        // The title and the current time in seconds go through the constructor.
        AdjustEntryTimeDialog dialog = new AdjustEntryTimeDialog(title, timeSeconds);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }
    public static void displayAdjustEntryTimeDialog(FragmentActivity activity, String title, int timeSeconds, Course course, AdjustEntryTimeDialog.AdjustEntryTimeDialogListener listener) {
        // This overload also passes the course for the time being adjusted.
        AdjustEntryTimeDialog dialog = new AdjustEntryTimeDialog(title, timeSeconds, course);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }


    public static void displayBulkAdjustHelpDialog(FragmentActivity activity,BulkEntryHelpDialog.BulkEntryHelpDialogListener listener){
        // The listener goes through the constructor instead of a setter.
        BulkEntryHelpDialog dialog = new BulkEntryHelpDialog(listener);
        displayDialog(activity,dialog);
    }


    public static void displayMeetAdjustEntryTimeDialog(FragmentActivity activity, String title, int timeSeconds, Course currentCourse, AdjustEntryTimeDialog.AdjustEntryTimeDialogListener listener) {
        // Uses the core meet management dialog but takes the same AdjustEntryTimeDialog listener
        // type as the helpers above.
        MeetAdjustEntryTimeDialog dialog = new MeetAdjustEntryTimeDialog(title, timeSeconds, currentCourse);
        dialog.setListener(listener);

        displayDialog(activity, dialog);
    }

    public static void displayFindMeetDateRangeDialog(FragmentActivity activity, DateRange dateRange, FindMeetDateRangeDialog.FindMeetDateRangeDialogListener listener) {
        // The current range goes through the constructor.
        FindMeetDateRangeDialog dialog = new FindMeetDateRangeDialog(dateRange);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displaySendingMessageDialog(List<ICalendarUIModel> attendanceInstances, RecipientMessageType type) {
        // CreateMessageDialog shows itself through its static show, with no activity argument.
        CreateMessageDialog.show(attendanceInstances, type);
    }

    public static void displaySendingMessageDialog(List<ICalendarUIModel> attendanceInstances, Constants.MESSAGE_RECIPIENTS recipients) {
        // Converts by constant name. A name with no matching RecipientMessageType constant makes
        // valueOf throw IllegalArgumentException.
        displaySendingMessageDialog(attendanceInstances, RecipientMessageType.valueOf(recipients.name()));
    }

    public static void displaySendingMessageDialog(List<String> personIds, boolean isForMember) {
        // The ids are first turned into cached people, and ids not found in the cache are dropped
        // before the dialog opens.
        CreateMessageDialog.show(getListPerson(personIds, isForMember), isForMember);
    }

    public static void displaySendingPersonMessageDialog(List<? extends Person> persons, boolean isForMember) {
        CreateMessageDialog.show(persons, isForMember);
    }

    public static void displaySendingHeaderMessageDialog(final List<String> personIds, final Member selectMember) {
        // The selected member is stored through a static setter before showView, so it is in place
        // when the view is built. The ids are always resolved as members.
        CreateHeaderMessageDialog.setSelectMember(selectMember);
        CreateHeaderMessageDialog.showView(getListPerson(personIds, true), true, false);
    }

    public static void displaySendingHeaderMessageDialog2(final List<DataViewMemberInfo> personIds, final Member selectMember) {
        // Takes already-built member rows, so there is no cache lookup by id.
        CreateHeaderMessageDialog.setSelectMember(selectMember);
        CreateHeaderMessageDialog.showView(personIds, true, false);
    }

    public static void displaySendingHeaderMessageDialog2(final List<DataViewMemberInfo> personIds, final Member selectMember, String category, boolean isSendMemberCount) {
        // The category and the member-count flag are also set through static setters, and all
        // three are set before showView.
        CreateHeaderMessageDialog.setInputCategory(category);
        CreateHeaderMessageDialog.setSendMemberCount(isSendMemberCount);
        CreateHeaderMessageDialog.setSelectMember(selectMember);
        CreateHeaderMessageDialog.showView(personIds, true, false);
    }

    /**
     * Builds people from string ids. Members come from the member cache and accounts from the
     * account cache. Ids with no cached entry are skipped, so the result can be shorter than the
     * input. personIds must not be null, since the loop iterates it directly.
     */
    private static List<Person> getListPerson(List<String> personIds, final boolean isForMember) {
        List<Person> persons = new ArrayList<>();
        for (String id : personIds) {
            // Integer.parseInt throws NumberFormatException for an id that is not a decimal
            // integer, which stops the whole lookup.
            Person person = isForMember ? UserDataManager.getCachedMemberById(Integer.parseInt(id)) : UserDataManager.getCachedAccountById(Integer.parseInt(id));
            if (person != null) {
                if (person instanceof Member) {
                    // For a member, the owning account's push setting is looked up and copied onto
                    // the person through isAccountOnDeckUser. A member whose account is not cached
                    // keeps its current value.
                    DataViewAccountInfo info = UserDataManager.getCachedAccountById(((Member) person).getAccountId());
                    if (info != null) {
                        person.isAccountOnDeckUser(info.isPushEnabled());
                    }
                }
                persons.add(person);
            }
        }
        return persons;
    }

    /**
     * Callbacks for showing a waiting message with some text and for hiding it again.
     */
    public interface SendMessageListener {
        void displayWaitingMessage(String message);

        void dismissWaitingMessage();
    }

    public static void checkAgreementApproved(final FragmentActivity activity, int accountId, Team team,
                                              final TermConditionDialog.AgreementApprovalListener listener) {
        // With no team, a warning is shown and the listener is never called.
        if (team == null) {
            displayWarningDialog(activity, activity.getString(R.string.message_team_alias_not_found));
            return;
        }

        // Otherwise onApproved is called right away with the team, so the listener must be
        // non-null on this path.
        listener.onApproved(team);
    }

    public static void verifySMS(FragmentActivity activity, Person person, String orderCode, ConfirmDialog.ConfirmDialogListener listener) {
        // The person, the order code and the listener all go through the constructor.
        VerifySMSDialog dlg = new VerifySMSDialog(person, orderCode, listener);
        displayDialog(activity, dlg);
    }

    public static void displayAttendanceHistoryLegendsDialog(FragmentActivity activity, AttendanceHistoryLegendsDialog.AttendanceHistoryLegendsDialogListener listener) {
        AttendanceHistoryLegendsDialog dialog = new AttendanceHistoryLegendsDialog();
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayTimeZoneSelectionDialog(FragmentActivity activity, String selectedTimezone, TimeZoneSelectionDialog.TimeZoneSelectionDialogListener listener) {
        // The current time zone name goes through the constructor.
        TimeZoneSelectionDialog dialog = new TimeZoneSelectionDialog(selectedTimezone);
        dialog.setListener(listener);
        displayDialog(activity, dialog);
    }

    public static void displayCannedMess(FragmentActivity activity
            , List<CannedMessage> cannedMessageList
            , CannedMessageDialog.CannedMessSelectedInterface cannedMessSelectedInterface) {
        // The message list goes through the constructor, and the selection callback is set before
        // display.
        CannedMessageDialog dialog = new CannedMessageDialog(cannedMessageList);
        dialog.setCannedMessInterface(cannedMessSelectedInterface);
        displayDialog(activity, dialog);
    }

    public static void displayAddOrUpdateCannedMess(FragmentActivity activity
            , CannedMessageDialog.CannedMessSelectedInterface cannedMessSelectedInterface
            , CannedMessage cannedMessage) {
        // The message to edit goes through the constructor.
        AddOrUpdateCannedMessDialog dialog = new AddOrUpdateCannedMessDialog(cannedMessage);
        dialog.setCannedMessInterface(cannedMessSelectedInterface);
        displayDialog(activity, dialog);
    }

    public static void displayDeleteCannedMessConfirm(FragmentActivity activity
            , String title, String message, String lab_yes, String lab_no, ConfirmDialog.ConfirmDialogListener confirmDialogListener) {
        // Builds a ConfirmDialog directly with caller-chosen yes and no labels, instead of using
        // the alert-based confirm helpers.
        ConfirmDialog dialog = new ConfirmDialog(title, new SpannableString(message), confirmDialogListener);
        dialog.setPositiveButton(lab_yes);
        dialog.setNegativeButton(lab_no);
        displayDialog(activity, dialog);
    }

    public static void displayListContacts(FragmentActivity activity
            , List<String> listContacts, String contactsInit
            , ShowListContactsDialog.SelectedContacts selectedContacts) {
        // The contact list goes through the constructor. The callback and the initially chosen
        // contacts are set before display.
        ShowListContactsDialog dialog = new ShowListContactsDialog(listContacts);
        dialog.setSelectedContacts(selectedContacts);
        dialog.setContactsChoose(contactsInit);
        displayDialog(activity, dialog);
    }

    /**
     * Collects one message for each financial restriction the meet has, checked in this order:
     * balance, age balance, credit card, ACH. The messages are numbered only when there are two or
     * more. Example: balance and ACH give "1. <balance text>\n2. <ACH text>". One restriction
     * gives its text alone, and none gives an empty string.
     */
    public static String getDeclarationRestrictionMessages(Context context, MEMeet meet) {
        List<String> messages = new ArrayList<>();
        if (meet.getJsonMeetFinancialRequirement().isMeetsBalanceRestriction()) {
            messages.add(UIHelper.getResourceString(context, R.string.message_declare_restricted_balance));
        }
        if (meet.getJsonMeetFinancialRequirement().isMeetsBalanceAgeRestriction()) {
            messages.add(UIHelper.getResourceString(context, R.string.message_declare_restricted_age_balance));
        }
        if (meet.getJsonMeetFinancialRequirement().isMeetsCCRestriction()) {
            messages.add(UIHelper.getResourceString(context, R.string.message_declare_restricted_credit_card));
        }
        if (meet.getJsonMeetFinancialRequirement().isMeetsACHRestriction()) {
            messages.add(UIHelper.getResourceString(context, R.string.message_declare_restricted_ach));
        }

        boolean hasNumbering = messages.size() > 1;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < messages.size(); i++) {
            builder.append(hasNumbering ? String.format("%d. %s", i + 1, messages.get(i)) : messages.get(i));
            // A newline goes only between messages, so the text never ends with one.
            if (i < messages.size() - 1) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Combines the meet's declaration message with the group restriction text. At most one message
     * is collected, so numbering comes from meet.hasRestriction. Example: a message with a
     * restriction gives "1. <message>" followed by a new line "2. <restricted label>" and the
     * group list.
     */
    public static String getDeclarationWithGroupsMembersRestrictionMessages(Context context, MEMeet meet) {
        List<String> messages = new ArrayList<>();
        String restrictionDeclaredPersonMessage = EventMessageUtil.Companion.restrictedDeclarationMessage(context, meet);
        if (!TextUtils.isEmpty(restrictionDeclaredPersonMessage)) {
            messages.add(restrictionDeclaredPersonMessage);
        }

        boolean hasNumbering = messages.size() > 1 || meet.hasRestriction();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < messages.size(); i++) {
            builder.append(hasNumbering ?
                    String.format("%d. %s", i + 1, messages.get(i))
                    : messages.get(i));
            if (i < messages.size() - 1) {
                builder.append("\n");
            }
        }

        // With no collected message, the restricted label gets no number.
        if (meet.hasRestriction()) {
            builder.append("\n");
            if (messages.size() > 0) {
                builder.append(String.format("%d. ", messages.size() + 1));
            }
            builder.append(UIHelper.getResourceString(context, R.string.label_meet_registration_restricted_message));

            String groups = "";
            // Roster ids take priority. The billing group list is used only when there are no
            // roster ids, and locations are listed only alongside roster ids.
            if (meet.getRestrictedRosterGroupIdsForDeclaration().size() > 0) {
                if (!meet.getRestrictedRosterGroupIdsForDeclaration().contains(-1/*Roster Id*/)) {
                    groups += " groups:";
                    for (int i = 0; i < meet.getRestrictedRosterGroupIdsForDeclaration().size(); i++) {
                        // Ids that are 0, or negative other than -1, add nothing. A positive id
                        // with no cached roster group adds "Roster not found!".
                        if (meet.getRestrictedRosterGroupIdsForDeclaration().get(i) > 0) {
                            RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(meet.getRestrictedRosterGroupIdsForDeclaration().get(i));
                            if (rosterGroup != null) {
                                groups += "\n" + rosterGroup.getName();
                            } else {
                                groups += "\n" + "Roster not found!";
                            }
                        } else if (meet.getRestrictedRosterGroupIdsForDeclaration().get(i) == -1) {
                            groups += "\nAll Roster groups";
                        }
                    }
                }

                // The location header depends on the roster ids. Example: roster ids [-1] with
                // location ids [3] give " locations:" and then the name of location 3. Roster ids
                // [5] give the roster name and then "\nAt locations:".
                if (meet.getRestrictedLocationIdsForDeclaration().size() > 0) {
                    if (!meet.getRestrictedRosterGroupIdsForDeclaration().contains(-1/*Roster Id*/)) {
                        groups += "\nAt locations:";
                    } else {
                        groups += " locations:";
                    }
                    for (int i = 0; i < meet.getRestrictedLocationIdsForDeclaration().size(); i++) {
                        if (meet.getRestrictedLocationIdsForDeclaration().get(i) > 0) {
                            Location location = CacheDataManager.getSelectOptions().getLocationById(meet.getRestrictedLocationIdsForDeclaration().get(i));
                            if (location != null) {
                                groups += "\n" + location.getName();
                            } else {
                                groups += "\n" + "Location not found!";
                            }
                        } else if (meet.getRestrictedLocationIdsForDeclaration().get(i) == -1) {
                            groups += "\nAll Locations";
                        }
                    }
                }
            } else {
                // Billing ids follow the same rules: positive ids are looked up in the cache, -1
                // means all billing groups, and other ids add nothing.
                groups += " billing groups:";
                for (int i = 0; i < meet.getRestrictedBillingGroupIdsForDeclaration().size(); i++) {
                    if (meet.getRestrictedBillingGroupIdsForDeclaration().get(i) > 0) {
                        BillingGroup billingGroup = CacheDataManager.getSelectOptions().getBillingGroupById(meet.getRestrictedBillingGroupIdsForDeclaration().get(i));
                        if (billingGroup != null) {
                            groups += "\n" + billingGroup.getName();
                        } else {
                            groups += "\n" + "Billing not found!";
                        }
                    } else if (meet.getRestrictedBillingGroupIdsForDeclaration().get(i) == -1/*Billing Id*/) {
                        groups += "\nAll Billing groups";
                    }
                }
            }
            builder.append(groups);
        }

        return builder.toString();
    }

    public static void displayDeclarationRestrictionMessages(MEMeet meet) {
        // Shows only the financial restriction text, without the group lists.
        displayDeclarationRestrictionMessages(meet, false);
    }

    public static void displayDeclarationRestrictionMessages(MEMeet meet, boolean displayGroupMembers) {
        // Uses BaseActivity.getInstance both to host the warning and as the context for resource
        // strings.
        BaseActivity activity = BaseActivity.getInstance();
        displayWarningDialog(activity, displayGroupMembers ? getDeclarationWithGroupsMembersRestrictionMessages(activity, meet)
                : getDeclarationRestrictionMessages(activity, meet));
    }

    /**
     * The static synchronized lock is held only while the request is started. The response
     * callbacks run later, outside that lock.
     */
    public synchronized static void displayPosSaleCartDlg(final FragmentActivity activity, IProgressWatcher watcher, final boolean isOrderSummary) {
        // Keeps the id seen at call time, so onError decides whether to warn based on that id.
        final long lastSaleCartId = POSDataManager.getLastSaleCartId();
        // The progress watcher is passed only when there is a last sale cart id, so with id 0 the
        // request runs without it.
        POSDataManager.updateInfoAndGetSaleCart(POSDataManager.getLastSaleCartId(), new BaseDataManager.DataManagerListener<SaleCart>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(SaleCart response) {
                // A missing cart refreshes the options menu and shows a warning on BaseActivity's
                // instance instead of opening the dialog.
                if (response == null) {
                    BaseActivity.getInstance().invalidateOptionsMenu();
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "Sale Cart does not exist!");
                    return;
                }

                // The cart and the order summary flag travel in the bundle under "SaleCart" and
                // "OrderSummary". The view navigation opens PosSaleCartDialog with the upper-cased
                // title.
                Bundle arguments = new Bundle();
                arguments.putSerializable("SaleCart", response);
                arguments.putBoolean("OrderSummary", isOrderSummary);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(activity, arguments, UIHelper.getResourceString(R.string.pos_sale_cart_title).toUpperCase(), PosSaleCartDialog.class);
            }

            @Override
            public void onError(String error) {
                // Errors are shown only when there was a cart id at call time; with id 0 they pass
                // silently.
                if (lastSaleCartId != 0) {
                    DialogHelper.displayWarningDialog(activity, error);
                }
            }
        }, POSDataManager.getLastSaleCartId() == 0 ? null : watcher);
    }

    public static void displayNoConnectionDlg(Context context) {
        // The title is "ERROR" and the only button is "OK". No tasks are attached, so closing the
        // dialog runs nothing.
        String message = "You are not connected to the internet.\nPlease connect to the internet to continue.";
        GuiUtil.askAndExecute(context, "ERROR", message, "OK", null, null, null);
    }
}
