/*
 * Shows a confirmation dialog with a spannable body, OK and cancel buttons and an optional neutral
 * button, and reports the user's choice through ConfirmDialogListener. Constructors and setters
 * only store the text, button labels, neutral action and cancel background. onCreateView is the
 * only place that reads them, so they must be set before the dialog is shown. After the body text
 * is laid out, the scroll area's height is rescaled by line count and capped against the screen
 * height. Every button dismisses the dialog before running its action, and a back press is
 * reported as cancel.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ConfirmDialog extends BaseDialog {

    public interface ConfirmDialogListener{
        void onOKButtonClicked();
        void onCancelButtonClicked();
    }
    /**
     * Empty by default, so the layout's own title stays in place unless a non-empty title is
     * given.
     */
    private String title = "";
    private SpannableString content;
    private ConfirmDialogListener listener;
    private String positiveButton;
    private String negativeButton;
    private String neutralButton;
    private Runnable neutralRunnable;

    /**
     * -1 means no custom background; onCreateView applies only positive resource ids, so 0 is
     * ignored as well.
     */
    private int cancelResourceDrawable = -1;

    public ConfirmDialog(){

    }

    public ConfirmDialog(SpannableString content, ConfirmDialogListener listener){
        this.content = content;
        this.listener = listener;
    }

    public ConfirmDialog(String title, SpannableString content, ConfirmDialogListener listener){
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onDialogBackPressed() {
        // A back press counts as cancel: the base handling runs first, then the listener, if there
        // is one, gets onCancelButtonClicked.
        super.onDialogBackPressed();
        if(listener != null){
            listener.onCancelButtonClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.confirm_dlg, container, false);
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        if(!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(R.id.txtTitle)).setText(this.title);
        }

        final TextView txtContent = (TextView)view.findViewById(R.id.txtContent);
        txtContent.setText(content, TextView.BufferType.SPANNABLE);

        // The line count is only known once the TextView has a Layout, so sizing waits for a
        // global layout pass.
        txtContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call means the resize happens once rather
                // than on every later layout pass.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Layout layout = txtContent.getLayout();
                // Without a Layout there is nothing to size from, so the scroll view keeps the
                // height from XML.
                if(layout == null) return;

                // The usable limit is the screen height minus 200dp.
                float screenHeight = UIHelper.getScreenHeight(getContext()) - UIHelper.dpToPixel(200);
                int lines = layout.getLineCount();

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)scrollView.getLayoutParams();
                // The XML height is treated as the size for four lines and scaled linearly. For
                // example, a 400px height with 10 lines gives 400*10/4 = 1000.
                int height = layoutParams.height * lines / 4;
                // Each pass shrinks the height by 20% until it fits: with a limit of 900, 1000
                // becomes 800 after one pass.
                while(height > screenHeight){
                    height = (int) (height * 0.8F);
                }
                layoutParams.height = height;
                scrollView.setLayoutParams(layoutParams);
            }
        });

        Button okButton = (Button) view.findViewById(R.id.btnOK);
        // A null or empty label keeps the layout's default button text.
        if(!TextUtils.isEmpty(positiveButton)) okButton.setText(positiveButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener is told. Both steps run inside the
                // Runnable handed to UIHelper.onRippleControlClicked rather than directly in
                // onClick; the cancel and neutral buttons follow the same pattern.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (listener != null) {
                            listener.onOKButtonClicked();
                        }
                    }
                });
            }
        });

        Button cancelButton = (Button)view.findViewById(R.id.btnCancel);
        if(!TextUtils.isEmpty(this.negativeButton))
            cancelButton.setText(this.negativeButton);

        // Only a positive id is applied, so the default -1 leaves the cancel button's background
        // as the layout defines it.
        if(cancelResourceDrawable > 0){
            UIHelper.setImageBackground(cancelButton, UIHelper.getDrawable(cancelResourceDrawable));
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        Button neutralBtn = (Button) view.findViewById(R.id.btnNeutral);
        // The neutral button is only made visible and given a click handler when setNeutral
        // supplied both a non-empty label and a Runnable.
        if(!TextUtils.isEmpty(this.neutralButton) && neutralRunnable != null) {
            neutralBtn.setVisibility(View.VISIBLE);
            neutralBtn.setText(this.neutralButton);
            neutralBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            neutralRunnable.run();
                        }
                    });
                }
            });
        }

        // expandViewByWidth runs whenever the neutral button ends up visible, which includes the
        // case configured just above.
        if(neutralBtn.getVisibility() == View.VISIBLE) {
            expandViewByWidth(view);
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is assigned before super.onAttach runs.
        this.dialogName = "ConfirmDialog";
        super.onAttach(activity);
    }

    /**
     * Both values are needed for the neutral button to appear; empty text or a null Runnable
     * leaves it unconfigured.
     */
    public void setNeutral(String text, Runnable runnable){
        this.neutralButton = text;
        this.neutralRunnable = runnable;
    }

    public ConfirmDialogListener getListener() {
        return listener;
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void setCancelResourceDrawable(int cancelResourceDrawable) {
        this.cancelResourceDrawable = cancelResourceDrawable;
    }

}
