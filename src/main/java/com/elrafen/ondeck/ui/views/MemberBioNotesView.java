/*
 * Shows a member's bio notes read-only. show fills this view's fields from the "ama-members" data
 * table specification through DataViewSpecificationUIRenderer. A decoration callback catches the
 * field with id note. If that field shows a value, its text is rendered as HTML in the web view;
 * otherwise the no-data label replaces the web view. CSS_FONT is public and the edit view reuses
 * it.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class MemberBioNotesView extends PersonInfoView {
    public static String CSS_FONT = "<style type=\"text/css\">\n" +
            "@font-face {\n" +
            "    font-family: OnDeckFont;\n" +
            "    src: url(\"file:///android_asset/fonts/avenir_next_condensed_demi_cn.otf\")\n" +
            "}\n" +
            "body {\n" +
            "    font-family: OnDeckFont;\n" +
            "    text-align: justify;\n" +
            "}\n" +
            "</style>";
    private WebView noteWebView;
    private ODTextView noDataView;

    public MemberBioNotesView(Context context) {
        super(context);
    }

    public MemberBioNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.member_bio_notes_view, this);
        noteWebView = mainView.findViewById(R.id.noteWebView);
        noDataView = mainView.findViewById(R.id.noData);
        noDataView.setText(UIHelper.getResourceString(getContext(),
                R.string.label_no_bio_notes_for_member));
        new UIHelper.CustomWebViewClient(noteWebView, false);
        return mainView;
    }

    @Override
    public void show() {
        // With no member, nothing is rendered and the views keep their current state.
        if (getMember() == null) return;
        // The specification is looked up by the "ama-members" key and drives which member values
        // go into which child views.
        DataTableViewSpecification tableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get("ama-members");
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this,
                getMember(), tableViewSpecification, (IViewDecoration<Member, View>) (index, item, view) -> {
                    // Only the note field is handled here; the renderer fills every other field
                    // without changes.
                    if (view.getId() == R.id.note) {
                        // When the note field shows a value, its text is taken as the bio HTML;
                        // otherwise the web view is hidden and the no-data label shown.
                        if (hasDisplayedValue(view)) {
                            String bio = ((TextView) view).getText().toString();
                            loadNoteText(bio);
                        } else {
                            noteWebView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void setTitle(String title) {
    }

    /**
     * Hides the web view and shows the no-data label with the given text and color.
     */
    private void showEmptyText(String emptyText, int textColor) {
        noteWebView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        showText(noDataView, emptyText, textColor);
    }

    private void loadNoteText(String bio) {
        noDataView.setVisibility(GONE);
        noteWebView.setVisibility(VISIBLE);
        // The bio is wrapped with CSS_FONT before loading, so the page uses the embedded font and
        // justified text.
        String content = UIHelper.getDisplayHtml(bio, true, CSS_FONT);
        noteWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
    }
}
