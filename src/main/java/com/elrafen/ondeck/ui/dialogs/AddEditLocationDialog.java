/*
 * Dialog that adds or edits a location by name. Passing an existing Location prefills the name
 * field and shows the edit title; passing null shows the add title. On OK the typed name must be
 * non-empty; the dialog then dismisses and gives the listener a new Location with the original id
 * (if any) and the trimmed name. Cancel dismisses and notifies the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class AddEditLocationDialog extends BaseDialog {

	public interface AddEditLocationDialogListener {
		void onCancelButtonClicked();
		void onOKButtonClicked(Location location);
	}

	private AddEditLocationDialogListener listener;
	/**
	 * The location being edited, or null in add mode; it chooses the title and whether an id is
	 * carried into the result.
	 */
	private Location location;

	public AddEditLocationDialog() {
		super();
	}

	public AddEditLocationDialog(Location location, AddEditLocationDialogListener listener) {
		super();
		setLocation(location);
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_edit_location_dlg, container, false);

		final EditText txtName = view.findViewById(R.id.txtName);
		TextView txtTitle = view.findViewById(R.id.txtTitle);
		if (location != null) {
			txtName.setText(location.getName());
			txtTitle.setText(getString(R.string.label_edit_location));
		}
		else
			txtTitle.setText(getString(R.string.label_add_location));

		Button btn = view.findViewById(R.id.btnOK);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation checks the raw text, and trimming happens only when the result is
				// built.
				if (!validateInput(txtName.getText().toString()))
					return;

				dismiss();
				// A new Location is returned instead of changing the supplied one; e.g. editing id
				// 7 "Gym" to " Pool " gives the listener id 7 with name "Pool".
				Location location = new Location();
				if (AddEditLocationDialog.this.location != null)
					location.setId(AddEditLocationDialog.this.location.getId());

				location.setName(txtName.getText().toString().trim());
				if (listener != null)
					listener.onOKButtonClicked(location);
			}
		});

		btn = view.findViewById(R.id.btnCancel);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null)
					listener.onCancelButtonClicked();
			}
		});

		expandViewByWidth(view);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		// dialogName is assigned before super.onAttach so it is already set when the base class's
		// attach logic runs.
		dialogName = "AddEditLocationDialog";
		super.onAttach(activity);
	}

	public AddEditLocationDialogListener getListener() {
		return listener;
	}

	public void setListener(AddEditLocationDialogListener listener) {
		this.listener = listener;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * Returns false and shows a warning for null or empty text, and returns true otherwise.
	 */
	private boolean validateInput(String name) {
		if (TextUtils.isEmpty(name)) {
			DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_enter_location_name));
			return false;
		}
		return true;
	}
}
