/*
 * Base dialog for posting one item to many accounts at once. onCreate reads the account ids and
 * names from the arguments, sends an analytics action and gets a request param from the subclass.
 * onViewCreated fills the header texts and inserts the subclass's form view. A subclass calls
 * bulkCreationAction, which asks for confirmation and sends the request after the param is filled.
 * On success it posts an EventBus message, closes itself and opens the result's own fragment.
 * Dismissing with unsaved changes asks for confirmation first.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.BulkCreationParam;
import com.elrafen.finance.model.BulkCreationResult;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BulkCreationFragment<BP extends BulkCreationParam, BR extends BulkCreationResult> extends FinanceBaseDialogFragment {

    protected BP bulkCreationParam;
    protected long[] accountIds;
    protected List<String> accountNames;
    protected TextView txtPostSelectedAccount;
    protected TextView txtPostedEachSelectedAccount;
    protected TextView txtSelectedAccountName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "billing_manager",
                getAnalyticsAction(),
                "",
                CacheDataManager.getCurrentAccountMemberCount());
        // Arguments must be present and must carry "accountIds" and "accountNames", since later
        // methods use both without null checks.
        accountIds = getArguments().getLongArray("accountIds");
        accountNames = getArguments().getStringArrayList("accountNames");
        // One param object is built per onCreate and is filled again in setDataBulkCreationParam
        // before every send.
        bulkCreationParam = getBulkCreationParam();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bulk_creation_finance_fm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtPostSelectedAccount = view.findViewById(R.id.txtPostSelectedAccount);
        txtSelectedAccountName = view.findViewById(R.id.txtSelectedAccountName);
        txtPostedEachSelectedAccount = view.findViewById(R.id.txtPostedEachSelectedAccount);

        // The format string takes the subclass's type text and the number of selected accounts.
        txtPostSelectedAccount.setText(String.format(UIHelper.getResourceString(R.string.posting_to_selected_accounts),
                getTexttype(), accountIds.length));
        // Names are joined with commas, and any ids without a name are counted as extras. For
        // example, 5 ids and names ["A","B","C"] give "A, B, C + 2 more"; equal counts add no
        // suffix.
        txtSelectedAccountName.setText(String.join(", ", accountNames) + (accountIds.length > accountNames.size() ? " + " + (accountIds.length - accountNames.size()) + " more" : ""));
        txtPostedEachSelectedAccount.setText(getTextReminder());

        FrameLayout frameMain = view.findViewById(R.id.frameMain);
        frameMain.addView(getViewMain());
    }

    protected void bulkCreationAction() {
        // The keyboard is hidden before the confirm dialog so it does not stay over the dialog.
        UIHelper.hideSoftKeyboard(getView());
        DialogHelper.displayConfirmDialog(getActivity(), getConfirmContent(), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                sendRequestBulkCreationAction();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    protected String getConfirmContent(){
        return String.format(UIHelper.getResourceString(R.string.message_confirm_bulk_action),
                getTexttype(), accountIds.length);
    }

    private void sendRequestBulkCreationAction() {
        // The param is filled right before the request so it carries the ids and form values from
        // the moment of sending.
        setDataBulkCreationParam();
        FinanceDataManager.bulkCreationAction(bulkCreationParam, new BaseDataManager.DataTypeManagerListener<BR>() {
            @Override
            public Class<BR> getType() {
                // Supplies the result class that the data manager uses for the response type.
                return getDataResultType();
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(BulkCreationResult bulkCreationResult) {

                // Order on success: the change message is posted, this dialog closes, then the
                // result fragment chosen by the result object opens with the result in its bundle
                // under the tag "BULK POST RESULT".
                onSendRequestBulkCreationSuccessfully();

                dismissSelf();
                CoreAppService.getInstance().
                        getTUViewHelper().
                        getViewNavigation().
                        displayDialogFragment(getContext(),
                                getDataBundleResult(bulkCreationResult),
                                "BULK POST RESULT", bulkCreationResult.getBulkCreationResultFragment());
            }

            @Override
            public void onError(String error) {
                // On error a warning is shown and this dialog stays open, so the user can send
                // again.
                DialogHelper.displayWarningDialog(getActivity(), error);
            }
        }, getDefaultProgressWatcher(false));
    }

    protected Bundle getDataBundleResult(BulkCreationResult bulkCreationResult) {
        Bundle result = new Bundle();
        // The key "bulkCreationResult" must match the key BulkCreationResultFragment reads in
        // onCreate.
        result.putSerializable("bulkCreationResult", bulkCreationResult);
        return result;
    }

    protected void setDataBulkCreationParam() {
        bulkCreationParam.setAccountIds(accountIds);
    }

    protected void onSendRequestBulkCreationSuccessfully() {
        EventBus.getDefault().post(new MessageEvent("FINANCE_BULK_ACTIONS_INFO_CHANGED"));
    }

    protected abstract String getTextReminder();

    protected abstract BP getBulkCreationParam();

    protected abstract Class<BR> getDataResultType();

    protected abstract String getTexttype();

    protected abstract View getViewMain();

    protected abstract String getAnalyticsAction();

    protected abstract boolean isDataChange();

    /**
     * With unsaved changes, confirming calls dismissSelf while cancelling keeps the dialog open;
     * without changes it closes at once through super.dismiss.
     */
    @Override
    public void dismiss() {
        UIHelper.hideSoftKeyboard(getView());
        if (isDataChange())
            DialogHelper.displayConfirmDialog(getActivity(), "Confirm",
                    "Are you sure you want to discard the unsaved changes?",
                    "Discard changes", "Cancel", new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            dismissSelf();
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
        else
            super.dismiss();
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }
}
