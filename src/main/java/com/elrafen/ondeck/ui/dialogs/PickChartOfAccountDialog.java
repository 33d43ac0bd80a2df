/*
 * Lists the cached charts of accounts as single-choice rows and reports the chosen one when Done
 * is pressed. onCreateView inflates the layout and wires Done and Cancel. onStart fills the row
 * container from CacheDataManager. onOptionSelected stores whatever option it receives in
 * selectedChartOfAccount, the one piece of state that the rows, the list rebuild and the Done
 * handler share. Both buttons dismiss the dialog before they notify the optional listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.ChartOfAccount;
import com.elrafen.ondeck.entities.FilterOption;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PickChartOfAccountDialog extends BaseDialog {
    private Button btnDone;
    private PickChartOfAccountDialogListener listener;
    private LinearLayout ltContainer;
    private ChartOfAccount selectedChartOfAccount;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pick_chart_of_account_dlg, container, false);
        ltContainer = (LinearLayout) view.findViewById(R.id.ltContainer);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The dialog closes even when no listener is set, so with a null listener the
                // choice is simply dropped.
                dismiss();
                if (listener != null) {
                    // This can be null when the cached list was empty or null, because
                    // displayChartOfAccounts only picks a default when there is at least one
                    // entry.
                    listener.onDoneButtonClicked(selectedChartOfAccount);
                }
            }
        });
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });
        expandViewByWidth(view);
        return view;
    }

    public void onStart() {
        super.onStart();
        // The list is rebuilt on every start, so it reflects the cache at that moment and keeps
        // any selection made earlier.
        displayChartOfAccounts();
    }

    public void onAttach(Activity activity) {
        // The name is assigned before the superclass attach runs, so it is already set during that
        // call.
        dialogName = "PickChartOfAccountDialog";
        super.onAttach(activity);
    }

    public PickChartOfAccountDialogListener getListener() {
        return this.listener;
    }

    public void setListener(PickChartOfAccountDialogListener listener) {
        this.listener = listener;
    }

    private void displayChartOfAccounts() {
        // Old rows are cleared first; without this, every onStart would add a second copy of the
        // list.
        ltContainer.removeAllViews();
        List<ChartOfAccount> chartOfAccounts = CacheDataManager.getChartOfAccounts();
        // A null or empty cache list leaves the container empty and the selection untouched.
        if (!CollectionUtils.isEmpty(chartOfAccounts)) {
            if (selectedChartOfAccount == null) {
                // The first entry becomes the default only when nothing was chosen yet, so an
                // earlier pick survives a rebuild.
                selectedChartOfAccount = chartOfAccounts.get(0);
            }
            for (int i = 0; i < chartOfAccounts.size(); i++) {
                // The row of the current selection is drawn as checked; the last
                // flag marks the final row, e.g. index 4 of 5.
                ltContainer.addView(createFilterListItem(ltContainer, chartOfAccounts.get(i), chartOfAccounts.get(i).equals(selectedChartOfAccount), i == chartOfAccounts.size() - 1));
            }
        }
    }

    protected int getListItemResourceId() {
        // The rows reuse the account status row layout.
        return R.layout.account_status_list_item;
    }

    protected void onOptionSelected(FilterOption selectedOption) {
        // The cast assumes every option handed in is a ChartOfAccount; any other type throws
        // ClassCastException.
        this.selectedChartOfAccount = (ChartOfAccount) selectedOption;
    }

    public interface PickChartOfAccountDialogListener {
        void onCancelButtonClicked();

        void onDoneButtonClicked(ChartOfAccount chartOfAccount);
    }
}
