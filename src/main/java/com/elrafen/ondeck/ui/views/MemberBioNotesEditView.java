/*
 * Edits a member's bio as HTML shown in a clickable web view. Tapping the web view or the
 * lblRTEditor label passes the current HTML to the listener so it can open a rich text editor,
 * unless the host activity already is RichTextEditor. The edited HTML comes back through
 * updateRichTextContent. saveUpdatedInfo writes it into the updated member's detail info. On first
 * show the starting text is stored as the web view's tag, and hasDataChanged compares the current
 * HTML with that tag.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.RichTextEditor;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODClickableWebView;

public class MemberBioNotesEditView extends PersonInfoView {
    private ODClickableWebView noteWebView;
    /**
     * Current bio HTML; it stays null until the first show, then holds the loaded or edited text.
     */
    private String htmlContent;

    public MemberBioNotesEditView(Context context) {
        super(context);
    }

    public MemberBioNotesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.member_bio_notes_edit_view,
                this);
        noteWebView = mainView.findViewById(R.id.noteWebView);
        new UIHelper.CustomWebViewClient(noteWebView.getWebView(), false);
        OnClickListener onEditorClickedListener =
                v -> {
                    if (getActivity() instanceof RichTextEditor) {
                        return; // already inside the rich text editor
                    }
                    MemberBioNotesEditView.MemberBioNotesEditViewListener listener =
                            MemberBioNotesEditView.this.getListener();
                    if (listener != null) {
                        listener.onRichTextEditorClicked(this.htmlContent);
                    } else {
                        LogUtil.d("Listener is null");
                    }
                };
        // A click on the web view goes through the same handler with a null view, so both tap
        // targets act the same way.
        noteWebView.setListener(() -> onEditorClickedListener.onClick(null));
        mainView.findViewById(R.id.lblRTEditor).setOnClickListener(onEditorClickedListener);
        return mainView;
    }

    @Override
    public void show() {
        // The bio is loaded from the member only on the first show; later shows keep the edited
        // text. A missing bio becomes an empty string, and the text is trimmed.
        if (htmlContent == null) {
            Member member = getUpdatedMember();
            if (member != null && member.getMemberDetailInfo() != null) {
                htmlContent = member.getMemberDetailInfo().getBio();
            }
            htmlContent = htmlContent == null ? "" : htmlContent.trim();
            // The starting text is kept as the tag, which serves as the baseline for
            // hasDataChanged.
            noteWebView.setTag(htmlContent);
        }
        showNote();
    }

    @Override
    public boolean hasDataChanged() {
        // Returns false before the first show; afterwards it returns true when the HTML differs
        // from the baseline, e.g. edited from "" to "<p>Hi</p>".
        return htmlContent != null && !htmlContent.equals(noteWebView.getTag());
    }

    @Override
    public void setTitle(String title) {

    }

    private void showNote() {
        // The read-only view's CSS_FONT is reused, and the asset base URL lets its font url
        // resolve.
        String content = UIHelper.getDisplayHtml(htmlContent, true, MemberBioNotesView.CSS_FONT);
        noteWebView.getWebView().loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
    }

    @Override
    public boolean readPersonInfo(Member member) {
        // The member's detail info must be present, because the bio is set on it directly.
        member.getMemberDetailInfo().setBio(htmlContent);
        return true;
    }

    @Override
    public MemberBioNotesEditViewListener getListener() {
        BaseView.BaseViewListener baseListener = super.getListener();
        // Returns null when the host listener lacks this interface; a tap then only logs a
        // message.
        if (baseListener instanceof MemberBioNotesEditViewListener) {
            return (MemberBioNotesEditViewListener) baseListener;
        } else {
            return null;
        }
    }

    @Override
    public void updateRichTextContent(String htmlContent) {
        this.htmlContent = htmlContent;
        showNote();
    }

    @Override
    public void saveUpdatedInfo() {
        if (getMember() == null) {
            return;
        }
        // When no updated member exists yet, the member itself becomes the updated member, and the
        // bio is written into that object.
        if (getUpdatedMember() == null) {
            setUpdatedMember(getMember());
        }
        readPersonInfo(getUpdatedMember());
    }

    public interface MemberBioNotesEditViewListener extends BaseView.BaseViewListener {
        void onRichTextEditorClicked(String htmlContent);
    }
}
