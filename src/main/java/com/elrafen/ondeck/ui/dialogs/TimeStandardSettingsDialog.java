/*
 * Asks for one integer in a text field prefilled with the value given to the constructor, and
 * passes the parsed number to the listener on Apply. The soft keyboard is forced open when the
 * view is built and hidden again by either button. onStart fills the field and adds a watcher
 * that, on the first edit, removes the prefilled digits so the first keystroke starts a new value
 * instead of extending the old one. Text that does not parse keeps the dialog open and shows an
 * info message.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TimeStandardSettingsDialog extends BaseDialog {

    private TimeStandardSettingsDialogListener listener;

    /**
     * Value shown in the field; it stays 0 with the no-arg constructor, so the field then shows
     * "0".
     */
    private int years;
    private EditText txtCount;
    private InputMethodManager mgr;
    /**
     * Stays false until the first text change after onStart, and guards the one-time removal of
     * the prefilled digits.
     */
    private boolean numberChanged;

    public TimeStandardSettingsDialog() {
    }

    public TimeStandardSettingsDialog(int slots ) {
        this.years = slots;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.time_standard_settings_dlg, container, false);
        mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open right away, so typing can start without tapping the field.
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        txtCount = (EditText)baseView.findViewById(R.id.txtCount);
        TextView tvNoAge= (TextView) baseView.findViewById(R.id.tvSwimUpMembers);
        tvNoAge.setText(UIHelper.getResourceString(getContext(), R.string.show_swim_up_members));

        baseView.findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgr.hideSoftInputFromWindow(txtCount.getWindowToken(), 0);
                try {
                    // Empty or non-numeric text throws NumberFormatException. The catch takes any
                    // exception, including one thrown by the listener, so dismiss is skipped and
                    // the message shows instead.
                    int slots = Integer.parseInt(txtCount.getText().toString().trim());
                    if (listener != null) {
                        listener.onApplyButtonClicked(slots);
                    }
                    dismiss();
                } catch (Exception ex) {
                    DialogHelper.displayInfoDialog(getActivity(), "Invalid number of slots.");
                }
            }
        });

        baseView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgr.hideSoftInputFromWindow(txtCount.getWindowToken(), 0);
                dismiss();
            }
        });
        expandViewByWidth(baseView);
        return baseView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The field is filled before the watcher is added, so this setText does not trigger the
        // removal logic.
        txtCount.setText(String.valueOf(years));

        // The cursor sits hidden at the end, so the first typed digit is appended after the
        // prefilled value.
        txtCount.setSelection(txtCount.getText().length());
        numberChanged = false;
        txtCount.setCursorVisible(false);
        txtCount.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                // On the first edit, drop the prefilled value so only the typed input remains
                                                if(!numberChanged) {
                                                    numberChanged = true;
                                                    // Length of the prefilled value, e.g. years 12 gives
                                                    // 2. Typing "5" gives "125", which is longer than 2,
                                                    // so the text becomes "5". A first edit that
                                                    // deletes, leaving "1", is not longer than 2 and is
                                                    // kept as is. numberChanged is set before setText
                                                    // because setText re-enters this method; the nested
                                                    // call then only moves the cursor.
                                                    int firstDigit = String.valueOf(years).length();
                                                    String text = s.toString();
                                                    if(text.length()>firstDigit){
                                                        text = text.substring(firstDigit);
                                                    }
                                                    txtCount.setText(text);
                                                    txtCount.setCursorVisible(true);
                                                }
                                                // Keeps the cursor at the end after every change,
                                                // including the nested call.
                                                txtCount.setSelection(txtCount.getText().length());
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        }
        );
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "TimeStandardSettingsDialog";
        super.onAttach(activity);
    }

    public TimeStandardSettingsDialogListener getListener() {
        return listener;
    }

    public void setListener(TimeStandardSettingsDialogListener listener) {
        this.listener = listener;
    }

    public interface TimeStandardSettingsDialogListener {
        /**
         * Receives the number typed into txtCount.
         */
        void onApplyButtonClicked(int year);
    }
}
