/*
 * Lists canned messages in a RecyclerView. A tap passes the message to the registered selection
 * callback and closes the dialog. A long press remembers the message and slides out the delete and
 * edit buttons. Add and edit open a separate add-or-update dialog whose callbacks add or replace
 * the message in the adapter. Delete asks for confirmation, sends the request through
 * UserDataManager and removes the returned messages from the adapter. The add, delete and edit
 * buttons are shown only when CacheDataManager reports a super user.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.CannedMessage;
import com.elrafen.ondeck.entities.CannedMessageDelete;
import com.elrafen.ondeck.ui.adapters.CannedMessAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;

import java.util.ArrayList;
import java.util.List;

public class CannedMessageDialog extends BaseDialog implements CannedMessAdapter.CannedMessChooseInterface {

    public interface CannedMessSelectedInterface{
        void messageSelect(CannedMessage cannedMessage);
        void closePopupMessage();
    }
    private RecyclerView listMess;
    private CannedMessAdapter cannedMessAdapter;

    private FloatingActionButton btnAddMess;
    private FloatingActionButton btnDeleteMess;
    private FloatingActionButton btnEditMess;

    /**
     * True while the delete and edit buttons are slid out. showFABMenu and closeFABMenu keep it in
     * step with the buttons.
     */
    private boolean isShowFBA = false;

    /**
     * Holds the message from the last long press. Edit and delete act on this message and do
     * nothing while it is null.
     */
    private CannedMessage cannedMessageSelect;

    private CannedMessSelectedInterface cannedMessSelectedInterface;

    public CannedMessageDialog(List<CannedMessage> messageList) {
        // The adapter gets a new list holding the caller's messages, so adds and deletes through
        // the adapter work on that list and not the caller's.
        List<CannedMessage> cannedMessages = new ArrayList<>(messageList);
        this.cannedMessAdapter = new CannedMessAdapter(cannedMessages, this);
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "CannedMessageDialog";
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_canned_mess_dlg, container, false);

        ODButton btnClose = (ODButton) rootView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnAddMess = (FloatingActionButton) rootView.findViewById(R.id.btnAddMess);
        btnDeleteMess = (FloatingActionButton) rootView.findViewById(R.id.btnDeleteMess);
        btnEditMess = (FloatingActionButton) rootView.findViewById(R.id.btnEditMess);

        this.listMess = (RecyclerView) rootView.findViewById(R.id.listMess);

        //recycleView setup
        listMess.setHasFixedSize(true);
        listMess.setLayoutManager(new LinearLayoutManager(getContext()));

        listMess.setAdapter(this.cannedMessAdapter);

        btnAddMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNewMess();
            }
        });

        btnDeleteMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCannedMess();
            }
        });

        btnEditMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCannedMess();
            }
        });

        // The adapter and click handlers are wired for every user, but only super users can see
        // the three management buttons.
        btnAddMess.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        btnDeleteMess.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        btnEditMess.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);

        return rootView;
    }

    /**
     * Folds the button menu and opens the add-or-update dialog with the selected message. A
     * returned message replaces its entry through the adapter, and closing the popup resets the
     * adapter's position.
     */
    private void updateCannedMess() {
        if (cannedMessageSelect != null){
            closeFABMenu();
            DialogHelper.displayAddOrUpdateCannedMess(this.getActivity(), new CannedMessSelectedInterface() {
                @Override
                public void messageSelect(CannedMessage cannedMessage) {
                    cannedMessAdapter.updateCannedMessage(cannedMessage);
                }
                @Override
                public void closePopupMessage() {
                    cannedMessAdapter.resetPosition();
                }
            },cannedMessageSelect);
        }
    }

    /**
     * After the user confirms, sends a delete request for the selected message's id with a
     * "deleting" progress watcher. The messages listed in the response are removed from the
     * adapter, but only when a selection callback is registered.
     */
    private void deleteCannedMess() {
        if (cannedMessageSelect != null) {
            closeFABMenu();
            DialogHelper.displayDeleteCannedMessConfirm(this.getActivity(), getResources().getString(R.string.label_confirm),
                    getResources().getString(R.string.are_you_sure_delete),
                    getResources().getString(R.string.label_yes), getResources().getString(R.string.label_no),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            UserDataManager.deleteCannedMessage(new BaseDataManager.DataManagerListener<CannedMessageDelete>() {
                                @Override
                                public void onResponse(CannedMessageDelete response) {
                                    if (cannedMessSelectedInterface != null){
                                        cannedMessAdapter.deleteCannedMessage(response.getListDelete());
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    // A delete failure shows the error text in an info dialog, and
                                    // the list is left as it was.
                                    DialogHelper.displayInfoDialog(getActivity(), error);
                                }

                                @Override
                                public void onPrepare() {

                                }
                            }, getMainActivity().getDefaultProgressWatcher(getResources().getString(R.string.deleting)), cannedMessageSelect.getId());
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            // Declining the confirmation only resets the adapter's position and
                            // keeps the selected message.
                            cannedMessAdapter.resetPosition();
                        }
                    });
        }
    }

    /**
     * Folds the menu if it is open and opens the add-or-update dialog with no existing message. A
     * returned message is added through the adapter.
     */
    private void showAddNewMess() {
        if (isShowFBA) {
            closeFABMenu();
        }
        DialogHelper.displayAddOrUpdateCannedMess(this.getActivity(),new CannedMessSelectedInterface() {
            @Override
            public void messageSelect(CannedMessage cannedMessage) {
                cannedMessAdapter.addNewCannedMessage(cannedMessage);
            }
            @Override
            public void closePopupMessage() {
                cannedMessAdapter.resetPosition();
            }
        }, null);
    }

    /**
     * Shows the delete and edit buttons and moves them up by standard_60 and standard_120, so the
     * two sit at different heights.
     */
    protected void showFABMenu() {
        isShowFBA = true;

        btnDeleteMess.show();
        btnDeleteMess.animate().translationY(-getResources().getDimension(R.dimen.standard_60));

        btnEditMess.show();
        btnEditMess.animate().translationY(-getResources().getDimension(R.dimen.standard_120));
    }

    /**
     * Hides both buttons and moves them back to their resting position at zero offset.
     */
    protected void closeFABMenu() {
        isShowFBA = false;

        btnDeleteMess.hide();
        btnDeleteMess.animate().translationY(0);

        btnEditMess.hide();
        btnEditMess.animate().translationY(0);
    }

    /**
     * A long press only records the message and opens the menu if it is closed. A normal tap
     * forwards the message and dismisses the dialog.
     */
    @Override
    public void messageChoose(CannedMessage messageSelected, boolean isLongClick) {
        if (isLongClick){
            cannedMessageSelect = messageSelected;

            if (!isShowFBA){
                showFABMenu();
            }
        }else{
            // With no callback registered, a tap does nothing and the dialog stays open.
            if (cannedMessSelectedInterface != null){
                cannedMessSelectedInterface.messageSelect(messageSelected);
                dismiss();
            }
        }
    }

    public CannedMessSelectedInterface getCannedMessInterface() {
        return cannedMessSelectedInterface;
    }

    public void setCannedMessInterface(CannedMessSelectedInterface cannedMessInterface) {
        this.cannedMessSelectedInterface = cannedMessInterface;
    }
}
