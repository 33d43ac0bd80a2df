/*
 * Edits an account's notes as HTML. On first display, show() loads the notes from the updated
 * account (or from the original when there is none), trims them, stores that text in the text
 * view's tag as a baseline and renders it. Tapping the rich-text label passes the current HTML to
 * the listener, and updateRichTextContent replaces and re-renders it. saveUpdatedInfo writes
 * htmlContent into the updated account, and hasDataChanged compares htmlContent with the tag
 * baseline. inflateContentView must run before show or updateRichTextContent, since both use
 * txtNotes.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.helpers.ODArrowKeyMovementMethod;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AccountNotesEditView extends PersonInfoView{
    private TextView txtNotes;
    public AccountNotesEditView(Context context){
        super(context);
    }
    public AccountNotesEditView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as the root, inflate attaches the layout to it and returns this view, so
        // the lookups below search the whole layout.
        View view = inflater.inflate(R.layout.account_notes_edit_view, this);
        txtNotes = view.findViewById(R.id.txtNotes);
        view.findViewById(R.id.lblRTEditor).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes htmlContent as it stands, which is null if show has not run yet.
                getListener().onRichTextEditorClicked(htmlContent);
            }
        });
        return view;
    }

    private String htmlContent;
    @Override
    public void show() {
        // Loads the notes only while htmlContent is unset, so content set by updateRichTextContent,
        // even "", is not overwritten when the view is shown again.
        if(htmlContent == null) {
            Account updatedAccount = getUpdatedAccount() != null ? getUpdatedAccount() : getAccount();
            if(updatedAccount != null && updatedAccount.getDetailInfo() != null){
                htmlContent = updatedAccount.getDetailInfo().getNotes();
            }
            // Normalizing to "" matches hasDataChanged, which also maps null to "", so an account
            // without notes reads as unchanged.
            if(htmlContent ==null) htmlContent ="";
            htmlContent = htmlContent.trim();
            // The tag is written only on this first load, so later edits never move the baseline.
            txtNotes.setTag(htmlContent);
        }
        txtNotes.setText(UIHelper.getHtmlString(htmlContent));
        txtNotes.setMovementMethod(ODArrowKeyMovementMethod.getInstance());
    }

    @Override
    public boolean readPersonInfo(Account account) {
        // Saves htmlContent, not the displayed text. Throws if the account has no detail info.
        account.getDetailInfo().setNotes(htmlContent);
        return true;
    }
    @Override
    public void setTitle(String title) {

    }
    @Override
    public AccountNotesEditViewListener getListener(){
        // Throws ClassCastException if the listener set on this view does not implement
        // AccountNotesEditViewListener.
        return (AccountNotesEditViewListener) super.getListener();
    }

    @Override
    public void updateRichTextContent(String content) {
        // Stored untrimmed, so trailing whitespace counts as a change: a baseline of "<p>a</p>"
        // and content of "<p>a</p>\n" make hasDataChanged return true.
        htmlContent = content;
        txtNotes.setText(UIHelper.getHtmlString(htmlContent));
        txtNotes.setMovementMethod(ODArrowKeyMovementMethod.getInstance());
    }

    public void saveUpdatedInfo(){

        if(getAccount() == null)
            return;
        // With no separate copy, the original account object becomes the updated account and
        // receives the notes directly.
        if(getUpdatedAccount() == null) {
            setUpdatedAccount(getAccount());
        }

        readPersonInfo(getUpdatedAccount());
    }
    public boolean hasDataChanged(){
        String changedValue = htmlContent == null ? "" : htmlContent;
        // Compares the current HTML against the HTML baseline, so a formatting-only edit counts.
        return !changedValue.equals(txtNotes.getTag());
    }


    public interface AccountNotesEditViewListener extends BaseViewListener{
        void onRichTextEditorClicked(String html);
    }
}
