/*
 * The dialog holds the contact list and the already chosen contacts, and onCreateView hands both
 * to a ContactsAdapter that tracks the check boxes. OK dismisses and then reports the adapter's
 * result to the callback if one is set; Cancel only dismisses. setContactsChoose must be called
 * before the view is created to affect the initial checks.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.core.databinding.AddContactsHelpRequestDlgBinding;
import com.elrafen.ondeck.ui.adapters.ContactsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device contacts with check boxes, starting from the contacts already chosen; OK
 * reports the chosen contacts as one comma-joined string.
 */
public class ShowListContactsDialog extends BaseDialog {

    public interface SelectedContacts {
        void selected(String select);
    }

    private List<String> listContacts;
    private String contactsChoose = "";
    private SelectedContacts selectedContacts;

    /**
     * Without a list, the adapter gets an empty one, not null.
     */
    public ShowListContactsDialog() {
        this.listContacts = new ArrayList<>();
    }

    public ShowListContactsDialog(List<String> listContacts) {
        this.listContacts = listContacts;
    }

    public void setSelectedContacts(SelectedContacts selectedContacts) {
        this.selectedContacts = selectedContacts;
    }

    public void setContactsChoose(String contactsChoose) {
        // Null becomes the empty string, so the adapter always receives a non-null string.
        this.contactsChoose = contactsChoose == null ? "" : contactsChoose;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AddContactsHelpRequestDlgBinding binding = AddContactsHelpRequestDlgBinding.inflate(inflater, container, false);
        final ContactsAdapter adapter = new ContactsAdapter(getActivity(), R.layout.item_contact, listContacts, contactsChoose);
        binding.lvContacts.setAdapter(adapter);
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnOK.setOnClickListener(v -> {
            dismiss();
            if (selectedContacts != null) {
                // The result is read after dismiss; the lambda captures the adapter, so its checks
                // are still available.
                selectedContacts.selected(adapter.getResult());
            }
        });
        expandViewByWidth(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "ShowListContactsDialog";
        super.onAttach(activity);
    }
}
