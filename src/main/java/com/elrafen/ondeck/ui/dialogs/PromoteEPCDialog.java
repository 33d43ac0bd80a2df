/*
 * Asks for confirmation before raising an account to the Email/Print/Calendar access level so that
 * it can act as a Class Instructor. The short overload shows the dialog only when isNAAUser and
 * the detail info's isClassInstructor both hold, and wires the OK action to promoteEPC. promoteEPC
 * saves the account detail through UserDataManager behind a progress watcher. On success the saved
 * detail replaces the account's own, the cached account entry gets its SMS flag refreshed, and an
 * ACCOUNT_EDITED event carrying the account is posted on the default EventBus.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.text.SpannableString;
import android.text.Spanned;

import androidx.fragment.app.FragmentActivity;

import com.onegravity.rteditor.spans.BoldSpan;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import org.greenrobot.eventbus.EventBus;

public class PromoteEPCDialog {

    public static void showPromoteEPCDialog(Account currentAccount, FragmentActivity activity) {
        // currentAccount must not be null here, since isNAAUser is called on it before the full
        // overload's null check. No cancel action is passed.
        showPromoteEPCDialog(currentAccount, currentAccount.isNAAUser() && currentAccount.getDetailInfo().isClassInstructor(), activity, () -> promoteEPC(currentAccount, activity), null);
    }

    /**
     * With a non-null account, a dialog appears only when needShowConfirmation is true; otherwise
     * nothing is shown and neither runnable runs. A null account gets a generic dialog that names
     * no account and changes no admin type before running the save action.
     */
    public static void showPromoteEPCDialog(Account currentAccount, boolean needShowConfirmation, FragmentActivity activity, Runnable saveEPCAccessRunable, Runnable cancelRunnable) {
        if (currentAccount != null) {
            if (needShowConfirmation) {

                String confirmMessage = "Account must have Email/Print/Calendar access or higher " +
                        "to be a Class Instructor." +
                        currentAccount.getFullName() +
                        " will be promoted to the Email/Print/Calendar access level.";

                // The bold span starts at the first occurrence of the full name and covers its
                // length. The text before the name is 81 characters, so an 8-character name found
                // there is bolded over [81, 89).
                int indexOfStartBoldSpan = confirmMessage.indexOf(currentAccount.getFullName());
                SpannableString message = new SpannableString(confirmMessage);
                message.setSpan(new BoldSpan(),
                        indexOfStartBoldSpan,
                        indexOfStartBoldSpan + currentAccount.getFullName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                DialogHelper.displayConfirmDialog(
                        activity,
                        activity.getString(R.string.label_confirm), message,
                        "Promote",
                        activity.getString(R.string.label_cancel),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                // 30 is the Email/Print/Calendar admin type
                                currentAccount.getDetailInfo().setAdminType(30);
                                // Runs after the admin type change, so a save action such as
                                // promoteEPC sends the promoted level. With a null action the
                                // change stays only in memory.
                                if (saveEPCAccessRunable != null) {
                                    saveEPCAccessRunable.run();
                                }
                            }

                            @Override
                            public void onCancelButtonClicked() {
                                // Cancel leaves the admin type as it was.
                                if (cancelRunnable != null) {
                                    cancelRunnable.run();
                                }
                            }
                        });
            }
        } else {
            DialogHelper.displayConfirmDialog(
                    activity,
                    activity.getString(R.string.label_confirm),
                    "Account must have Email/Print/Calendar access or higher " +
                            "to be a Class Instructor. " +
                            "Current account will be promoted to the Email/Print/Calendar access level.",
                    "Promote",
                    activity.getString(R.string.label_cancel),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            if (saveEPCAccessRunable != null) {
                                saveEPCAccessRunable.run();
                            }
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            if (cancelRunnable != null) {
                                cancelRunnable.run();
                            }
                        }
                    });
        }
    }

    /**
     * Saves the account's current detail info under its id; when called from the dialog, that
     * detail already carries the new admin type. A saving message is shown through the base
     * activity's default progress watcher.
     */
    private static void promoteEPC(Account currentAccount, FragmentActivity activity) {
        UserDataManager.saveAccount(currentAccount.getId(), currentAccount.getDetailInfo(), new BaseDataManager.DataManagerListener<AccountDetail>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(AccountDetail accountDetail) {

                // Refresh the data
                currentAccount.setDetailInfo(accountDetail);

                DialogHelper.displayInfoDialog(activity,
                        activity.getString(R.string.message_edit_account_successfully));

                // The cached DataViewAccountInfo for this id, if there is one, takes its SMS flag
                // from the saved detail. A missing cache entry is skipped.
                DataViewAccountInfo accountInfo = UserDataManager.getCachedAccountById(currentAccount.getId());
                if (accountInfo != null) {
                    accountInfo.setValidSMS(accountDetail.hasValidSms());
                }

                // Posted last, after the local state is updated, so subscribers receive the
                // account with its refreshed detail.
                MessageEvent me = new MessageEvent("ACCOUNT_EDITED");
                me.setExtraData(currentAccount);
                EventBus.getDefault().post(me);
            }

            @Override
            public void onError(String errorString) {
                // The error text follows the failure message on a new line.
                DialogHelper.displayInfoDialog(activity,
                        activity.getString(R.string.message_edit_account_fail) + "\r\n" + errorString);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(activity, R.string.message_saving_data)));
    }
}
