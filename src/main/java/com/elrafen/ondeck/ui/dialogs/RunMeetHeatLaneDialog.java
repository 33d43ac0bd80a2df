/*
 * A dialog fragment with its own digit keypad for entering a heat number. Each digit key appends
 * to heatNumber, but only while the result stays within the maximum heat count from
 * CacheDataManager's select options. Delete drops the last digit, and clear resets the number to
 * zero. The assign button and the next label both close the dialog and pass the number to the
 * listener. Cancel only notifies the listener. A listener set with setListener before the user
 * acts is the only way results leave the dialog.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.commons.UIUtil;

public class RunMeetHeatLaneDialog extends BaseDialog {
	private TextView txtHeader;
	private ODTextView txtHeat;
	private TextView txtTitle;
	private Button btnAssign;
	private View btnDelete;
	private TextView lbl0, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9;

	private InputMethodManager mgr;
	private RunMeetHeatLaneDialogListener listener;
    private String header;
    private String content;
    private String okButton;

    /**
     * The strings replace the layout's header, title and button texts, but only when they are
     * non-null and non-empty. The no-argument constructor keeps every layout default.
     */
    public RunMeetHeatLaneDialog(String header, String content, String okButton) {
		this.header = header;
		this.content = content;
		this.okButton = okButton;
	}
	public RunMeetHeatLaneDialog() {
	}
    /**
     * The heat number typed so far. Zero stands for nothing entered, and the display then shows an
     * empty string rather than "0".
     */
    private int heatNumber;
    private View lblNext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.run_meet_heat_lane_dlg, container, false);
		mgr = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open when the view is built. onStart later hides it for
		// whichever view holds focus in the activity.
		mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
		txtTitle = view.findViewById(R.id.txtTitle);
		txtHeader = view.findViewById(R.id.txtHeader);
		txtHeat = view.findViewById(R.id.txtHeat);
		btnAssign = view.findViewById(R.id.btnAssign);
		btnAssign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithHeatNumber();
			}
		});
		view.findViewById(R.id.icnClear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Resetting the field as well as the text means the next digit starts a new number
				// instead of extending the old one.
				heatNumber = 0;
				txtHeat.setText("");
			}
		});
		view.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The keyboard is hidden with the heat field's window token before dismiss, while
				// that window still exists.
				mgr.hideSoftInputFromWindow(txtHeat.getWindowToken(), 0);
				dismiss();
				if (listener != null) {
					listener.onCancelButtonClicked();
				}
			}
		});
		// TextUtils.isEmpty treats null and "" alike, so either value leaves the layout text
		// unchanged.
		if (!TextUtils.isEmpty(header)) {
			txtHeader.setText(header);
		}
		if (!TextUtils.isEmpty(content)) {
			txtTitle.setText(content);
		}
		if (!TextUtils.isEmpty(okButton)) {
			btnAssign.setText(okButton);
		}
        lblNext = view.findViewById(R.id.lblNext);
        lblNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View sender) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        finishWithHeatNumber();
                    }
                });
            }
        });
        btnDelete = view.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View sender) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onDeleteClicked(sender);
                    }
                });
            }
        });
        // One listener serves all ten keys and reads the digit from the tag each key receives
        // below. Clicks run through UIHelper.onRippleControlClicked rather than directly.
        View.OnClickListener numberClickListener = new View.OnClickListener() {
			@Override
			public void onClick(final View sender) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						onNumberClicked(sender);
					}
				});

			}
		};

		// Each digit key carries its value as tag
		lbl1 = view.findViewById(R.id.lbl1); lbl1.setTag(1); lbl1.setOnClickListener(numberClickListener);
		lbl2 = view.findViewById(R.id.lbl2); lbl2.setTag(2); lbl2.setOnClickListener(numberClickListener);
		lbl3 = view.findViewById(R.id.lbl3); lbl3.setTag(3); lbl3.setOnClickListener(numberClickListener);
		lbl4 = view.findViewById(R.id.lbl4); lbl4.setTag(4); lbl4.setOnClickListener(numberClickListener);
		lbl5 = view.findViewById(R.id.lbl5); lbl5.setTag(5); lbl5.setOnClickListener(numberClickListener);
		lbl6 = view.findViewById(R.id.lbl6); lbl6.setTag(6); lbl6.setOnClickListener(numberClickListener);
		lbl7 = view.findViewById(R.id.lbl7); lbl7.setTag(7); lbl7.setOnClickListener(numberClickListener);
		lbl8 = view.findViewById(R.id.lbl8); lbl8.setTag(8); lbl8.setOnClickListener(numberClickListener);
		lbl9 = view.findViewById(R.id.lbl9); lbl9.setTag(9); lbl9.setOnClickListener(numberClickListener);
		lbl0 = view.findViewById(R.id.lbl0); lbl0.setTag(0); lbl0.setOnClickListener(numberClickListener);

		expandViewByWidth(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Hide keyboard on open
		if (getActivity().getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// The name is assigned before super.onAttach runs, so it is already set during the base
		// class attach.
		super.dialogName = "RunMeetHeatLaneDialog";
		super.onAttach(activity);
	}

	public RunMeetHeatLaneDialogListener getListener() {
		return listener;
	}
	/**
	 * Appends a digit in decimal. For example, heatNumber 1 and digit 2 give 12. If the maximum is
	 * 10, then 12 > 10, so a toast is shown and heatNumber stays 1. Because of this check, the
	 * stored number never exceeds the maximum that was current when the digit was typed.
	 */
	private void onNumberClicked(View view) {
		int digit = (int) view.getTag();
		if (heatNumber * 10 + digit > CacheDataManager.getSelectOptions().getMaxHeats()) {
			// The format string receives the maximum heat count twice.
			UIUtil.toast(getContext(), String.format(getString(R.string.message_run_meet_max_heat_exceed), CacheDataManager.getSelectOptions().getMaxHeats(), CacheDataManager.getSelectOptions().getMaxHeats()));
			return;
		}
		heatNumber = heatNumber * 10 + digit;
		txtHeat.setText(String.valueOf(heatNumber));
	}
	/**
	 * Integer division removes the last digit: 12 becomes 1, 1 becomes 0 and the display clears,
	 * and 0 stays 0.
	 */
	private void onDeleteClicked(View view) {
		heatNumber /= 10;
		if (heatNumber > 0) {
			txtHeat.setText(String.valueOf(heatNumber));
		} else {
			txtHeat.setText("");
		}
	}
	private void finishWithHeatNumber() {
		mgr.hideSoftInputFromWindow(txtHeat.getWindowToken(), 0);
		// The maximum is read again here, and an over-limit number keeps the dialog open behind an
		// info dialog instead of reporting.
		if (heatNumber > CacheDataManager.getSelectOptions().getMaxHeats()) {
			DialogHelper.displayInfoDialog(getActivity(), String.format(getString(R.string.message_run_meet_max_heat_exceed), CacheDataManager.getSelectOptions().getMaxHeats(), CacheDataManager.getSelectOptions().getMaxHeats()));

			return;
		}
		// The dialog is dismissed before the callback runs. With nothing typed, the listener
		// receives 0.
		dismiss();
		if (listener != null && heatNumber >= 0) {
			listener.onOKButtonClicked(heatNumber);
		}
	}
	public void setListener(RunMeetHeatLaneDialogListener listener) {
		this.listener = listener;
	}
	/**
	 * Callbacks for the two outcomes. onOKButtonClicked receives the digits entered, and
	 * onCancelButtonClicked receives no value.
	 */
	public interface RunMeetHeatLaneDialogListener {
		void onOKButtonClicked(int heatNumber);
		void onCancelButtonClicked();
	}
}
