/*
 * Shows a notice that results exist for none of the user's members, with an icon placed inside the
 * message text, and reports which of its two buttons was tapped. onCreateView builds the text,
 * wires both buttons, and grows the scroll area's height by a factor chosen from the message's
 * word count. Both button handlers dismiss the dialog before calling the optional listener, which
 * either the constructor or setListener supplies.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MeetResultsNoSwimmersDialog extends BaseDialog {
    private MeetResultsNoSwimmersDialogListener listener;

    public MeetResultsNoSwimmersDialog() {
    }

    public MeetResultsNoSwimmersDialog(MeetResultsNoSwimmersDialogListener dialogListener) {
        listener = dialogListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.meet_results_no_swimmers_dlg, container,
                false);
        TextView txtContent = (TextView) rootView.findViewById(R.id.txtContent);
        String content = UIHelper.getResourceString(getContext(), R.string.message_no_results_for_members);
        SpannableStringBuilder strb = new SpannableStringBuilder(content);
        Drawable drawable = UIHelper.getDrawable(getContext(), R.drawable.icn_mr_my_swimmers_content);
        drawable.setState(txtContent.getBackground().getState());
        ImageSpan imgSpan = new ImageSpan(getContext(), R.drawable.icn_mr_my_swimmers_content);
        // The ImageSpan covers the single character at index 77 of the message, and that character
        // is drawn as the icon. The resource string must be at least 78 characters long, or
        // setSpan throws IndexOutOfBoundsException.
        strb.setSpan(imgSpan, 77, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtContent.setText(strb);


        rootView.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal comes first, and the listener is optional. With the
                        // no-argument constructor the listener stays null until setListener is
                        // called, so a tap before that only closes the dialog.
                        dismiss();
                        if (listener != null) {
                            listener.onOKButtonClicked();
                        }
                    }
                });
            }
        });
        rootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (listener != null) {
                            listener.onCancelButtonClicked();
                        }
                    }
                });
            }
        });

        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        // The cast requires the ScrollView's parent in this layout to be a LinearLayout.
        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        // Words are counted by splitting on single spaces, so runs of spaces add empty words to
        // the count. For example, 25 words gives 1.3 times the height, so 200 px becomes 260.
        // Under 20 words the height is left unchanged, and 40 or more words gives 1.7 times.
        int nWords = content.toString().split(" ").length;
        if (nWords >= 20) {
            if (nWords < 30) {
                scrollParams.height = (int) (scrollParams.height * 1.3);
            } else if (nWords < 40) {
                scrollParams.height = (int) (scrollParams.height * 1.5);
            } else {
                scrollParams.height = (int) (scrollParams.height * 1.7);
            }
        }
        scrollView.setLayoutParams(scrollParams);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is assigned before super.onAttach, so it is already set when the base attach
        // code runs.
        dialogName = "MeetResultsNoSwimmersDialog";
        super.onAttach(activity);
    }

    public MeetResultsNoSwimmersDialogListener getListener() {
        return listener;
    }

    public void setListener(MeetResultsNoSwimmersDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks arrive after the dialog has been dismissed.
     */
    public interface MeetResultsNoSwimmersDialogListener{
        public void onOKButtonClicked();
        public void onCancelButtonClicked();
    }
}
