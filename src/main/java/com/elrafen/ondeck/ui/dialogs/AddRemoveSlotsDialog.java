/*
 * A dialog that reads a slot count typed by the user and reports it to a listener as an add or a
 * remove, or reports a cancel. The soft keyboard is forced open when the view is built, and each
 * button hides it before doing anything else. Add and remove both parse the trimmed text and apply
 * their own limits. They then send an analytics event with the count, dismiss, and call the
 * listener if one is set. Text that does not parse shows an error and leaves the dialog open.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class AddRemoveSlotsDialog extends BaseDialog
{

	private EditText txtSlots;
	private InputMethodManager mgr;
	private AddRemoveSlotsDialogListener listener;
	/**
	 * Upper bound for removals only; the no-argument constructor leaves it at 1000.
	 */
	int unfilledSlots = 1000;

	public AddRemoveSlotsDialog()
	{
	}

	public AddRemoveSlotsDialog(int unfilledSlots)
	{
		this.unfilledSlots = unfilledSlots;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.add_remove_slots_dlg, container, false);

		mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why every
		// button calls hideSoftInputFromWindow.
		mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

		txtSlots = (EditText) view.findViewById(R.id.txtSlots);
		final Button btnDone = (Button) view.findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mgr.hideSoftInputFromWindow(txtSlots.getWindowToken(), 0);

				try
				{
					// parseInt throws for empty text, non-digits or values outside int range,
					// which lands in the catch below; for example " 12 " becomes 12 after trim.
					int slots = Integer.parseInt(txtSlots.getText().toString().trim());
					// Only counts above 100 are rejected here, so 101 fails while 100, 0 and
					// negative values pass.
					if (slots > 100)
					{
						DialogHelper.displayInfoDialog(getActivity(), "Added slots must be less than 100.");
						return;
					}
					CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs",
							"addJobSlots", "",
							slots);
					// The dialog is dismissed before the listener runs, so the listener works
					// after the dialog is gone.
					dismiss();
					if (listener != null)
						listener.onAddButtonClicked(slots);
				} catch (Exception e)
				{
					DialogHelper.displayInfoDialog(getActivity(), "Invalid number of slots.");
				}
			}
		});

		final Button btnRemove = (Button) view.findViewById(R.id.btnNeutral);
		btnRemove.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mgr.hideSoftInputFromWindow(txtSlots.getWindowToken(), 0);

				try
				{
					int slots = Integer.parseInt(txtSlots.getText().toString().trim());
					// Zero is checked before the unfilled limit. For example, with 5 unfilled
					// slots an input of 6 is refused and 5 is accepted; negative numbers pass both
					// checks.
					if (slots == 0)
					{
						DialogHelper.displayInfoDialog(getActivity(), "Invalid number of slots.");
						txtSlots.requestFocus();
						return;
					} else if (slots > unfilledSlots)
					{
						txtSlots.requestFocus();
						DialogHelper.displayInfoDialog(getActivity(), "Number of slots to remove must be less than or equal to the number of unfilled slots.");
						return;
					}

					CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs",
							"removeJobSlots", "",
							slots);
					dismiss();
					if (listener != null)
						listener.onRemoveButtonClicked(slots);
				} catch (Exception e)
				{
					DialogHelper.displayInfoDialog(getActivity(), "Invalid number of slots.");
				}
			}
		});

		final Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mgr.hideSoftInputFromWindow(txtSlots.getWindowToken(), 0);
				dismiss();
				if (listener != null)
					listener.onCancelButtonClicked();
			}
		});

		expandViewByWidth(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onAttach(Activity activity) {
		dialogName = "AddRemoveSlotsDialog";
		super.onAttach(activity);
	}

	public AddRemoveSlotsDialogListener getListener()
	{
		return listener;
	}

	public void setListener(AddRemoveSlotsDialogListener listener)
	{
		this.listener = listener;
	}


	/**
	 * Every callback fires after the dialog has been dismissed and the keyboard hidden.
	 */
	public interface AddRemoveSlotsDialogListener
	{
		void onAddButtonClicked(int slotsCount);
		void onRemoveButtonClicked(int slotsCount);
		void onCancelButtonClicked();
	}
}
