/*
 * Shows an agreement's HTML description in a full-screen dialog with an agree checkbox. Save is
 * enabled only while the checkbox differs from whether the latest version is already signed.
 * Saving builds a SignedData from the agreement and checkbox and passes it to the listener.
 * Cancel, Back and the Cancel button go through one path that asks before discarding a changed
 * checkbox. setAgreement must be called before the view is created, because onCreateView reads the
 * agreement straight away.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.AgreementDlgBinding;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.entities.Agreement;
import com.elrafen.ondeck.entities.SignedData;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

public class AgreementDialog extends DialogFragment {
    public interface AgreementDialogListener {
        void onSaveButtonClicked(SignedData signedData);

        void onCancelButtonClicked();
    }

    private Agreement agreement;
    private AgreementDialogListener listener;
    private AgreementDlgBinding binding;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is sent through onCancelClicked so that a changed checkbox prompts the user instead
        // of closing the dialog silently.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onCancelClicked();
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT in both directions plus a transparent decor background lets the
            // inflated layout fill the screen and draw its own frame; this is done in onStart
            // because the dialog window exists by then.
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().getDecorView().setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String htmlData;
        binding = AgreementDlgBinding.inflate(inflater, container, false);
        binding.setAgreement(agreement);
        // A null agreement here throws, so the agreement has to be set before the fragment is
        // shown.
        htmlData = UIHelper.getDisplayHtml(this.agreement.getAgreementDescription(), true);
        // Prefix image sources with the service URL
        htmlData = htmlData.replaceAll("<img alt=\"\" src=\"", "<img alt=\"\" src=\"" + ServiceFactory.URL);
        // The base URL is null, so image paths only resolve because the service URL was prefixed
        // onto them above.
        binding.wvContent.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        // Save starts non-clickable; only the checkbox listener in initEvent turns it back on.
        UIHelper.setClickableViewStatusNotFocus(binding.btnSave, false);
        initEvent();
        return binding.getRoot();
    }

    /**
     * Does not dismiss the dialog; closing after a save is left to the listener.
     */
    private void onSave() {
        SignedData signedData = new SignedData();
        signedData.setAgreementId(this.agreement.getCurrentAgreementId());
        signedData.setAgreementKey(this.agreement.getAgreementKey());
        signedData.setMemberSignedAgreementId(0);
        signedData.setMemberId(this.agreement.getSignedMemberId());
        signedData.setSigned(binding.ckAgree.isChecked());

        if (listener != null) {
            listener.onSaveButtonClicked(signedData);
        }
    }

    private void onCancel() {
        // The dialog is dismissed before the listener is notified.
        this.dismiss();
        if (listener != null) {
            listener.onCancelButtonClicked();
        }
    }

    private void initEvent() {
        binding.btnSave.setOnClickListener((v) -> UIHelper.onRippleControlClicked(this::onSave));
        binding.btnCancel.setOnClickListener((v) -> UIHelper.onRippleControlClicked(this::onCancelClicked));

        // Example: the latest version is already signed (true) and the box is checked (true), so
        // the values are equal and Save stays off; unchecking makes them differ and enables Save.
        binding.ckAgree.setOnCheckedChangeListener((buttonView, isChecked) -> UIHelper.setClickableViewStatusNotFocus(binding.btnSave, this.agreement.isSignedLatestVersion() != isChecked));
    }

    private void onCancelClicked() {
        // Uses the same test as the Save toggle; when there is an unsaved change the prompt offers
        // saving through onSave or discarding through onCancel.
        if (this.agreement.isSignedLatestVersion() != binding.ckAgree.isChecked()) {
            UIUtil.askAndExecute(getContext(),
                UIHelper.getResourceString(R.string.agreement_dlg_warning_dialog_title),
                UIHelper.getResourceString(R.string.agreement_dlg_warning_dialog_content),
                UIHelper.getResourceString(com.elrafen.core.R.string.label_save),
                UIHelper.getResourceString(com.elrafen.core.R.string.label_cancel),
                this::onSave,
                this::onCancel);
        } else {
            onCancel();
        }
    }

    public void setListener(AgreementDialogListener listener) {
        this.listener = listener;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }
}
