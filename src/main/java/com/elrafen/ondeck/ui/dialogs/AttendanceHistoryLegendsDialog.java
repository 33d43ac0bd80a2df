/*
 * Lets the user view and edit the attendance history percent legends, keeping them in the
 * collection that AttendanceDataManager holds for everyone. On each start, loadPersistData fetches
 * the stored legends through ApplicationDataManager, copies any it finds into
 * AttendanceDataManager, and then builds the list through displayLegends. Edits in the adapter set
 * hasLegendsChanged. If that flag is set, OK asks for confirmation, copies the adapter's legends
 * into the shared collection, saves them and then notifies the listener. Reset restores the
 * legends through AttendanceDataManager, saves them and redraws the list, and it does so without
 * calling the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.ui.adapters.AttendanceHistoryLegendsAdapter;
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

import java.lang.reflect.Type;

public class AttendanceHistoryLegendsDialog extends BaseDialog {
    private RecyclerView lstLegends;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Set to true by the adapter callback whenever a legend is edited, and cleared on every
     * onStart. The OK button reads it to decide whether there is anything to confirm and save.
     */
    private boolean hasLegendsChanged;

    /**
     * Created once, lazily, in displayLegends and reused afterwards. saveChanges reads its
     * legends, and it is reached only after an adapter edit has set hasLegendsChanged, so the
     * adapter exists by then.
     */
    private AttendanceHistoryLegendsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.attendance_history_legends_dlg, container, false);

        view.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing was edited, OK just closes the dialog: no confirmation, no save and
                // no listener callback.
                if (!hasLegendsChanged) {
                    dismiss();
                    return;
                }
                DialogHelper.displayConfirmDialog(getActivity(), "Legend Settings", UIHelper.getResourceString(getContext(), R.string.message_attachment_history_legends_confirm_save), UIHelper.getResourceString(getContext(), R.string.label_yes), UIHelper.getResourceString(getContext(), R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // The dismiss and the listener call wait for the save callback.
                        // savePersistData runs that callback on both success and error, so both
                        // paths close the dialog.
                        saveChanges(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                if (listener != null) {
                                    listener.onApplyButtonClicked();
                                }
                            }
                        });
                    }

                    // Answering No keeps the dialog open, and the unsaved edits stay in the
                    // adapter.
                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the adapter's edits. The shared collection in AttendanceDataManager
                // changes only inside saveChanges, so it keeps its previous contents.
                dismiss();
            }
        });
        view.findViewById(R.id.icnHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "historyLegend","viewHelp");
                DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_attachment_history_legends_help));
            }
        });
        view.findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.displayConfirmDialog(getActivity(), "Reset Legend Settings", UIHelper.getResourceString(getContext(), R.string.message_attachment_history_legends_confirm_reset), UIHelper.getResourceString(getContext(), R.string.label_yes), UIHelper.getResourceString(getContext(), R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // The reset takes effect in AttendanceDataManager at once and is saved.
                        // The list is then rebound so it shows the reset values, and the listener
                        // is not notified.
                        AttendanceDataManager.resetLegends();
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "historyLegend", "saveChanges");
                        savePersistData(new Runnable() {
                            @Override
                            public void run() {
                                displayLegends();
                            }
                        });
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });
        lstLegends = (RecyclerView) view.findViewById(R.id.lstLegends);
        lstLegends.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        lstLegends.setLayoutManager(layoutManager);

        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        startGoogleAnalyticsScreenTracking("AttendanceHistoryLegendDialog");

        // Clearing the flag before the load means each showing starts unchanged. loadPersistData
        // finishes asynchronously, and every one of its outcomes ends in displayLegends.
        hasLegendsChanged = false;
        loadPersistData();
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach so the name is already set when the base attach runs.
        dialogName = "AttendanceHistoryLegendsDialog";
        super.onAttach(activity);
    }

    private AttendanceHistoryLegendsDialogListener listener;

    public AttendanceHistoryLegendsDialogListener getListener() {
        return listener;
    }

    public void setListener(AttendanceHistoryLegendsDialogListener listener) {
        this.listener = listener;
    }

    private void saveChanges(Runnable runnable) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "historyLegend", "saveChanges");

        // Clearing and then refilling replaces the contents of the shared collection in place,
        // rather than swapping the object. Any code holding a reference to that collection
        // therefore sees the edited legends.
        AttendanceDataManager.getHistoryPercentLegends().getHistoryPercentLegends().clear();
        AttendanceDataManager.getHistoryPercentLegends().getHistoryPercentLegends().addAll(adapter.getLegends());
        savePersistData(runnable);
    }

    private void displayLegends() {
        // Only the first call builds the adapter. Later calls, such as the one after a reset, only
        // rebind its data.
        if (adapter == null) {
            adapter = new AttendanceHistoryLegendsAdapter(getContext(), new AttendanceHistoryLegendsAdapter.AttendanceHistoryLegendsAdapterListener() {
                @Override
                public void onLegendDataChanged() {
                    hasLegendsChanged = true;
                }
            });
        }

        adapter.bindData();
        lstLegends.setAdapter(adapter);

    }

    @Override
    public int getMenuResourceId() {
        return R.menu.attendance_history_legends_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item shows a popover anchored to the menu item's view and aligned to its right
        // edge. Every other item returns false, so it goes on to default handling.
        if (item.getItemId() == R.id.action_menu_help) {
            MsPopoverView.showInfoMessage(UIHelper.getResourceString(getContext(), R.string.message_attachment_history_legends_help),  getView().findViewById(R.id.action_menu_help)).setAlignWithRightAnchor(true);
            return true;
        }

        return false;
    }

    private void loadPersistData() {
        ApplicationDataManager.loadPersistData(PersistDataObject.KEY_ATTENDANCE_HISTORY_LEGENDS, new ApplicationDataManager.ApplicationDataManagerListener<PersistDataObject>() {
            @Override
            public void loadDataOnPrepare() {
            }

            @Override
            public void loadDataOnFinish(PersistDataObject response) {

                // The loaded object carries no generic type, so its stored value may not yet be a
                // HistoryPercentLegendCollection. Serializing it with Gson and parsing it back
                // against this TypeToken rebuilds the value as that type before getValue reads it.
                Type responseType = new TypeToken<PersistDataObject<HistoryPercentLegend.HistoryPercentLegendCollection>>(){}.getType();
                Gson gson = new Gson();
                HistoryPercentLegend.HistoryPercentLegendCollection legendCollection = ((PersistDataObject<HistoryPercentLegend.HistoryPercentLegendCollection>) gson.fromJson(gson.toJson(response, responseType), responseType)).getValue(PersistDataObject.ATTENDANCE_HISTORY_LEGENDS_COLLECTION);
                // When nothing is stored under the key, the legends already in
                // AttendanceDataManager stay as they are. Either way, the list is displayed
                // afterwards.
                if (legendCollection != null) {
                    AttendanceDataManager.setHistoryPercentLegends(legendCollection);
                    AttendanceDataManager.persistHistoryPercentLegends();
                }
                displayLegends();
            }

            @Override
            public void loadDataOnError(String errorCode, String errorMessage) {
                // A load error still shows the list, using whatever legends AttendanceDataManager
                // already holds.
                displayLegends();
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    private void savePersistData(final Runnable runnable) {
        // Wraps the current shared legends, which saveChanges or the reset have already updated,
        // under the collection key.
        PersistDataObject dataObject = new PersistDataObject();
        dataObject.setValue(PersistDataObject.ATTENDANCE_HISTORY_LEGENDS_COLLECTION, AttendanceDataManager.getHistoryPercentLegends());

        // The Runnable passed here persists the legends through AttendanceDataManager. The
        // listener that follows only reports the outcome of the save back to the caller.
        ApplicationDataManager.savePersistData(PersistDataObject.KEY_ATTENDANCE_HISTORY_LEGENDS, dataObject, new Runnable() {
            @Override
            public void run() {
                AttendanceDataManager.persistHistoryPercentLegends();
            }
        }, new ApplicationDataManager.ApplicationDataManagerListener<Response>() {

            @Override
            public void loadDataOnPrepare() {
            }

            @Override
            public void loadDataOnFinish(Response response) {
                runnable.run();
            }

            @Override
            public void loadDataOnError(String errorCode, String errorMessage) {
                // On error the user sees a toast, but the caller's runnable still runs. So OK
                // still dismisses the dialog and notifies the listener, and a reset still redraws
                // the list.
                UIUtil.toast(getContext(), "Attendance History Legends not saved successfully!");
                runnable.run();
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    /**
     * Implemented by the caller to react once OK has saved edited legends.
     */
    public interface AttendanceHistoryLegendsDialogListener {
        public void onApplyButtonClicked();
    }
}
