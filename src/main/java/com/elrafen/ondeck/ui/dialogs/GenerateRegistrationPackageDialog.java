/*
 * Asks the user to pick a registration year, either the current calendar year or the next, and
 * reports the choice through a listener. The listeners keep the two radio buttons exclusive by
 * hand. The year labels and the value sent on Done are each read from Calendar at the moment they
 * are used. The note below them shows its "NOTE:" prefix in bold. Views are reached through a view
 * binding that is dropped in onDestroy.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.databinding.GenerateRegistrationPackageDlgBinding;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Calendar;

public class GenerateRegistrationPackageDialog extends BaseDialog {
    private GenerateRegistrationPackageDialogListener listener;
    private GenerateRegistrationPackageDlgBinding viewBiding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBiding = GenerateRegistrationPackageDlgBinding.inflate(inflater, container, false);
        viewBiding.txtSelectYear1.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        viewBiding.txtSelectYear2.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        // Each click checks its own button and unchecks the other, so the two buttons stay
        // exclusive.
        viewBiding.rdoSelectYear1.setOnClickListener(view -> {
            viewBiding.rdoSelectYear1.setChecked(true);
            viewBiding.rdoSelectYear2.setChecked(false);
        });

        viewBiding.rdoSelectYear2.setOnClickListener(view -> {
            viewBiding.rdoSelectYear2.setChecked(true);
            viewBiding.rdoSelectYear1.setChecked(false);
        });

        viewBiding.btnDone.setOnClickListener(view -> {
            dismiss();
            if(listener != null) {
                // If the current year is Y, a checked first button sends Y and any other state,
                // including neither checked, sends Y + 1. The year is read again here rather than
                // taken from the labels.
                listener.onDoneButtonClicked(viewBiding.rdoSelectYear1.isChecked() ? Calendar.getInstance().get(Calendar.YEAR) : Calendar.getInstance().get(Calendar.YEAR) + 1);
            }
        });

        viewBiding.btnCancel.setOnClickListener(view -> {
            dismiss();
            if(listener != null) {
                listener.onCancelButtonClicked();
            }
        });

        String note = String.format("NOTE: %s", UIHelper.getResourceString(R.string.label_generate_reports_note));
        // The format puts the colon of "NOTE:" first, at index 4, so the bold span covers
        // characters 0 up to 5 exclusive, which is just "NOTE:".
        int colonIndex = note.indexOf(":");
        SpannableString noteString = new SpannableString(note);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        noteString.setSpan(span, 0, colonIndex+1, 0);
        // LinkMovementMethod makes any link spans in the note text respond to taps.
        viewBiding.lblNotes.setMovementMethod(LinkMovementMethod.getInstance());
        viewBiding.lblNotes.setText(noteString, TextView.BufferType.SPANNABLE);

        expandViewByWidth(viewBiding.getRoot());

        return viewBiding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "GenerateRegistrationPackageDialog";
        super.onAttach(activity);
    }

    public GenerateRegistrationPackageDialogListener getListener() {
        return listener;
    }

    public void setListener(GenerateRegistrationPackageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // The binding is cleared on destroy so the dialog no longer holds the inflated views.
        viewBiding = null;
        super.onDestroy();
    }

    public interface GenerateRegistrationPackageDialogListener {
        void onDoneButtonClicked(int selectedYear);

        void onCancelButtonClicked();
    }
}
