/*
 * A dialog that lists the chosen instructors' names and lets the user type a message to them.
 * sendMailInstructor packs the names and ids into a Bundle and asks the view navigation to show
 * this fragment. readArguments turns both lists back into arrays, and they must be filled before
 * onCreateView runs, since it iterates listNames. The send menu action passes the ids and the
 * typed text to ClassDataManager, then closes the dialog and shows a result dialog on either
 * success or error.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.managers.ClassDataManager;

import java.util.ArrayList;
import java.util.List;

public class ContactInstructorDialog extends BaseDialogFragment {
    /**
     * Bundle keys shared by sendMailInstructor, which writes the lists, and readArguments, which
     * reads them.
     */
    public final static String InstructorIdsKey = "InstructorIds";
    public final static String InstructorNamesKey = "InstructorNames";
    /**
     * The ids go with the request and the names are only displayed; nothing here pairs them by
     * index.
     */
    private Integer[] listIds;
    private String[] listNames;
    private ODEditText txtMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("CONTACT INSTRUCTOR");
    }

    @Override
    protected void readArguments() {
        // Bundle returns null for a missing key, so both keys must be present; sendMailInstructor
        // always puts both.
        listIds = getArguments().getIntegerArrayList(InstructorIdsKey).toArray(new Integer[]{});
        listNames = getArguments().getStringArrayList(InstructorNamesKey).toArray(new String[]{});
    }

    @Override
    public int getMenuResourceId() {
        return R.menu.send_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item triggers a request, but every item still reaches the superclass call
        // at the end.
        if(item.getItemId() == R.id.action_menu_send){
            String content = txtMessage.getText().toString();
            // An empty message shows a prompt and sends nothing; whitespace-only text is not empty
            // and is sent as is.
            if(!TextUtils.isEmpty(content)){
                ClassDataManager.contactToCoachesOrInstructors(ClassDataManager.CONTACTTO.INSTRUCTORS, listIds, content, new BaseDataManager.DataManagerListener<Response>() {
                    @Override
                    public void onResponse(Response response) {
                        dismiss();
                        DialogHelper.displayInfoDialog(getActivity(), "Send email to instructors successfully.");
                    }

                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onError(String error) {
                        dismiss();
                        DialogHelper.displayInfoDialog(getActivity(), error);
                    }
                }, getMainActivity().getDefaultProgressWatcher("Sending email..."));
            }
            else{
                DialogHelper.displayInfoDialog(getActivity(), "Please enter the message content.");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.contact_instructor_fragment_dialog, container, false);
        ODTextView txtEmailTo = (ODTextView)root.findViewById(R.id.txtEmailTo);
        // Reads the view's text back on each pass to join the names, so names A and B give "A" and
        // then "A, B".
        for(String n : listNames){
            String currentTo = txtEmailTo.getText().toString();
            txtEmailTo.setText(currentTo + (TextUtils.isEmpty(currentTo) ? "" : ", ") + n);
        }
        txtMessage = (ODEditText) root.findViewById(R.id.txtMessage);
        return root;
    }

    /**
     * Both lists are copied into new ArrayLists because the Bundle put methods take ArrayList.
     */
    public static void sendMailInstructor(@NonNull List<String> names,@NonNull List<Integer> ids){
        Bundle arg = new Bundle();
        arg.putStringArrayList(InstructorNamesKey, new ArrayList<String>(names));
        arg.putIntegerArrayList(InstructorIdsKey, new ArrayList<Integer>(ids));

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(CoreAppService.getInstance().getCurrentActivity(), arg, "Send Email", ContactInstructorDialog.class);
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
