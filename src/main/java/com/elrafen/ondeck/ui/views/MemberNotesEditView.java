/*
 * Edits a member's HTML note. The first show() reads the note from the updated member's AMA info,
 * trims it (null becomes "") and keeps it in htmlContent. It also stores that text as the
 * TextView's tag, which serves as the baseline. Tapping the rich text label passes htmlContent to
 * the listener, and updateRichTextContent receives the edited HTML back. saveUpdatedInfo writes
 * htmlContent into the updated member, and hasDataChanged compares it with the tag.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.ODArrowKeyMovementMethod;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MemberNotesEditView extends PersonInfoView {
    private TextView txtNotes;
    /**
     * Raw HTML of the note; null means not loaded yet, which is what makes show() read it from the
     * member.
     */
    private String htmlContent;

    public MemberNotesEditView(Context context) {
        super(context);
    }

    public MemberNotesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.account_notes_edit_view, this);
        txtNotes = (TextView)rootView.findViewById(R.id.txtNotes);
        // Add listener of Rich Text Editor
        View lblRTEditor = rootView.findViewById(R.id.lblRTEditor);
        lblRTEditor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getListener() casts, so the attached listener must implement
                // MemberNotesEditViewListener for this click to work.
                getListener().onRichTextEditorClicked(htmlContent);
            }
        });

        return rootView;
    }

    @Override
    public void setTitle(String message) {

    }

    @Override
    public void show() {
        // Loads only once: after updateRichTextContent has set htmlContent, a later show() keeps
        // the edited text instead of reloading the stored note.
        if(htmlContent == null){
            // get content
            Member mem = getUpdatedMember();
            if(mem != null && mem.getDataViewAMAInfo() != null){
                htmlContent = mem.getDataViewAMAInfo().getNote();
            }
            htmlContent = htmlContent == null ? "" : htmlContent.trim();
            // The tag keeps the trimmed original, so hasDataChanged reports false until the HTML
            // actually differs from it.
            txtNotes.setTag(htmlContent);
        }
        // display content
        txtNotes.setText(UIHelper.getHtmlString(htmlContent));
        txtNotes.setMovementMethod(ODArrowKeyMovementMethod.getInstance());
    }

    @Override
    public boolean readPersonInfo(Member member){
        // Stores htmlContent, not the rendered plain text of the TextView.
        member.getDataViewAMAInfo().setNote(htmlContent);
        return true;
    }

    @Override
    public MemberNotesEditViewListener getListener() {
        return (MemberNotesEditViewListener) super.getListener();
    }

    public interface MemberNotesEditViewListener extends BaseViewListener {
        void onRichTextEditorClicked(String content);
    }

    @Override
    public void updateRichTextContent(String htmlContent){
        this.htmlContent = htmlContent;
        txtNotes.setText(UIHelper.getHtmlString(htmlContent));
        txtNotes.setMovementMethod(ODArrowKeyMovementMethod.getInstance());
    }

    @Override
    public void saveUpdatedInfo() {
        if(getMember() == null)
            return ;
        // Without a separate updated copy, the original member becomes the updated member and
        // receives the note directly.
        if(getUpdatedMember() == null)
            setUpdatedMember(getMember());
        this.readPersonInfo(getUpdatedMember());
    }

    /**
     * Compares the current HTML with the tag set on first load. Before show() the tag is null,
     * so any text, even "", counts as changed.
     */
    @Override
    public boolean hasDataChanged() {
        String content = htmlContent == null ? "" : htmlContent;
        Object orgContent = this.txtNotes.getTag();
        return !content.equals(orgContent);

    }
}
