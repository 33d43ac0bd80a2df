/*
 * Generic base for the finance create screens. onCreate reads the serializable IN input from the
 * arguments under KEY and builds a fresh OUT with createOutput, which subclasses fill in and
 * submit. The listener factories route a data manager response to createSuccessfully and an error
 * to createFail. dismiss asks for confirmation only when the subclass reports unsaved changes.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elrafen.core.R;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.RequisiteData;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract  class CreateFinanceDetailFragment<IN extends RequisiteData, OUT extends FinancialItem> extends FinanceBaseDialogFragment {
    public static final String KEY = "DATA";
    private IN intput;
    private OUT output;

    public IN getIntput() {
        return intput;
    }

    public void setIntput(IN intput) {
        this.intput = intput;
    }

    public OUT getOutput() {
        return output;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle that holds the input under KEY.
        setIntput((IN) getArguments().getSerializable(KEY));
        // One output per onCreate; subclasses mutate this same instance before submitting it.
        output = createOutput();
    }

    protected abstract OUT createOutput();

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Default inflation from the subclass layout id, not attached to the container; subclasses
        // using view binding override this.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected void showToolTip(String message, View view) {
        MsPopoverView.showInfoMessage(message, view, 1f, R.color.primary_white, R.color.black_transparent_balloon);
    }

    /**
     * The response contents are ignored; any successful list response counts as success, and
     * onPrepare does nothing.
     */
    protected <T extends FinancialItem> BaseDataManager.DataManagerListener<List<T>> getOutputArrayListener(String successString, Runnable processingCallback) {
        return new BaseDataManager.DataManagerListener<List<T>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<T> response) {
                createSuccessfully(successString, processingCallback);
            }

            @Override
            public void onError(String error) {
                createFail(error);
            }
        };
    }

    /**
     * Same as the list version, but for a data manager call that returns a single item.
     */
    protected <T extends FinancialItem> BaseDataManager.DataManagerListener<T> getOutputObjectListener(String successString, Runnable processingCallback) {
        return new BaseDataManager.DataManagerListener<T>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(T response) {
                createSuccessfully(successString, processingCallback);
            }

            @Override
            public void onError(String error) {
                createFail(error);
            }
        };
    }

    /**
     * Posts the finance-changed event, shows the toast and closes the screen, and only then runs
     * the optional callback.
     */
    protected void createSuccessfully(String successString, Runnable processingCallback) {
        EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"));
        Toast.makeText(getContext(), successString, Toast.LENGTH_SHORT).show();
        dismissSelf();
        if (processingCallback != null)
            processingCallback.run();
    }

    protected void createFail(String error) {
        // The screen stays open after an error, so the user can adjust and try again.
        DialogHelper.displayWarningDialog(getActivity(), error);
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    protected abstract boolean isDataChange();

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    /**
     * Hides the keyboard first. With unsaved changes, Discard closes through dismissSelf and
     * Cancel leaves the screen open; with none, it closes directly.
     */
    public void dismiss() {
        UIHelper.hideSoftKeyboard(getView());
        if (isDataChange()) {
            DialogHelper.displayConfirmDialog(getActivity(), "Confirm", "Are you sure you want to discard the unsaved changes?", "Discard changes", "Cancel", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    dismissSelf();
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
        } else {
            super.dismiss();
        }
    }

}
