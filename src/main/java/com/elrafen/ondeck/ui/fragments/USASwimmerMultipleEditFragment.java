/*
 * Applies one set of USA Swimming edits to several members at once. readArguments copies the
 * member strings out of the argument bundle. The embedded USASwimmerMultipleEditView collects the
 * edits and asks this fragment, as its listener, to open a date picker; the chosen date is passed
 * back into the view. On save, the view builds a MemberMultiEditInfo, and UserDataManager sends it
 * together with the member list. The fragment returns to its parent with code 200 after a
 * confirmed success, and with 202 on cancel.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.MemberMultiEditInfo;
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.USASwimmerMultipleEditView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class USASwimmerMultipleEditFragment extends BaseFragment implements USASwimmerMultipleEditView.USASwimmerMultipleEditViewListener{
    /**
     * Argument key under which the caller must put a serialized UIObjectList of member strings.
     */
    public final static String MembersKey = "Members";

    private TextView lblHeaderNotes;
    private USASwimmerMultipleEditView multipleEditView;
    /**
     * Filled by readArguments; saveMultipleEditInfo sends nothing while this is null or empty.
     */
    private List<String> members;
    public USASwimmerMultipleEditFragment() {
        viewName = USASwimmerMultipleEditFragment.class.getSimpleName();
    }

    @Override
    public void readArguments(){
        // The arguments bundle must exist and hold this key, or the dereference below throws
        // NullPointerException; the generic cast is unchecked.
        UIObjectList uiObjectList = (UIObjectList<String>) getArguments().getSerializable(MembersKey);
        // The objects are copied into a new ArrayList, so later changes to this list leave the
        // UIObjectList's own collection untouched.
        members = new ArrayList(uiObjectList.getObjects());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View view = inflater.inflate(R.layout.usa_swimmer_multiple_edit_fm, container, false);
        initUIControls(view);
        return  view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(final View view){
        super.initUIControls(view);
        lblHeaderNotes = view.findViewById(R.id.lblHeaderNotes);
        multipleEditView = view.findViewById(R.id.multipleEditView);
        // Registering as listener routes the view's date-picker requests to
        // displaySimpleDatePickerView.
        multipleEditView.setListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel reports 202 to the parent, while the success path reports 200.
                getMainActivity().backToParent(getFragmentCodeRequest(), 202);
            }
        });
        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                saveMultipleEditInfo(multipleEditView.createMemberDetail());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // With one member the count 1 is formatted as is. For any other count the whole formatted
        // sentence gets "s" appended; for example, 3 members gives the note text with 3 and a
        // trailing "s".
        if(members.size() == 1){
            lblHeaderNotes.setText(String.format(getString(R.string.label_usas_multiple_edit_note), 1));
        }else{
            lblHeaderNotes.setText(String.format(getString(R.string.label_usas_multiple_edit_note),members.size()) +"s");
        }
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void viewFirstShown() {
        multipleEditView.showData();
    }

    private void saveMultipleEditInfo(MemberMultiEditInfo editInfo){
        // With no target members, no request is made and no dialog is shown.
        if(members == null || members.size() == 0) return;
        // An unchanged form only shows a warning, so no empty update reaches the server.
        if(editInfo.isNothingChanged()) {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_nothing_changed));
            return;
        }
        // The progress watcher shows the saving message while the request runs, so onPrepare has
        // nothing to do.
        UserDataManager.USASwimmerMultipleEdit(members, editInfo,
                new BaseDataManager.DataManagerListener<Response>() {
                    @Override
                    public void onResponse(Response response) {
                        // requireContext throws if the fragment is no longer attached when the
                        // response arrives.
                        DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(requireContext(),R.string.message_usas_multiple_edit_success)
                                , new InfoDialog.InfoDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {
                                        // The fragment leaves only after the user confirms the
                                        // success dialog.
                                        getMainActivity().backToParent(getFragmentCodeRequest(), 200);
                                    }
                                });
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On error the fragment stays open with the user's input intact, so the
                        // save can be retried.
                        DialogHelper.displayWarningDialog(getActivity(), errorMessage, null);
                    }

                    @Override
                    public void onPrepare() {
                    }
                },getDefaultProgressWatcher(getString(R.string.message_saving_data)));
    }

    /**
     * Pushes the picked date into the edit view, which owns the date field.
     */
    public void setDate(Date date){
        multipleEditView.setDate(date);
    }

    /**
     * The picker opens preset to currentDate, and the selected date is forwarded to setDate.
     */
    private void displayDatePickerDialog(final Date currentDate){
        DialogHelper.displayShortDatePickerDialog(getActivity(), new DatePickerDialog.DatePickerDialogListener() {
            @Override
            public void onSelectButtonClicked(Date selectedDate) {
                setDate(selectedDate);
            }
        }, currentDate);
    }
    @Override
    public void displaySimpleDatePickerView(Date currentDate) {
        displayDatePickerDialog(currentDate);
    }

    /**
     * These view callbacks are no-ops; progress during save comes from the progress watcher
     * instead.
     */
    @Override
    public void dismissWaitingMessage() {

    }

    @Override
    public void displayWaitingMessage(String message) {

    }
}
