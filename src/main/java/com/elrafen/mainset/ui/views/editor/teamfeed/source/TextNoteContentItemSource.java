/*
 * Supplies the text-note kind of content item to the team feed editor, with a fixed type, icon and
 * label, and is not a media source. New and existing notes are both edited in a
 * TextNoteEditFragment dialog shown on the calling activity. Creating a note reports the result
 * through an IHandler, while editing reports through the caller's own listener.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.TextContentItemModel;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.ui.views.editor.teamfeed.TextNoteEditFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.VoiceNoteRecordingFragment;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.ondeck.activities.BaseActivity;

public class TextNoteContentItemSource implements IContentItemSource<TextContentItemModel> {

    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.text;
    }

    @Override
    public boolean isMediaSource() {
        return false;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.text_note_icon;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.label_text_note;
    }

    @Override
    public void newContent(ContentEditContext context, final IHandler<TextContentItemModel> handler) {
        // The fragment gets no existing model, so it starts blank, and the wrapping listener
        // filters what reaches the handler.
        TextNoteEditFragment fragment = new TextNoteEditFragment(new IContentItemEditListener() {
            @Override
            public void onItemUpdated(ContentItemBaseModel data) {
                // TextUtils.isEmpty is true for null or zero-length text, so a blank note never
                // reaches the handler.
                if(data == null || TextUtils.isEmpty(data.getValue())) return;
                data.setType(ContentItemType.text);
                // The id is set to -1 before handing on, and the cast below requires the editor to
                // deliver a TextContentItemModel, or a ClassCastException follows.
                data.setId(-1);
                handler.handle((TextContentItemModel) data);
            }

            @Override
            public void onDeleteRequested(ContentItemBaseModel model) {

            }
        }, null);
        // context.androidContext must be a BaseActivity, since the cast fails for any other
        // Context.
        fragment.show(((BaseActivity) context.androidContext).getSupportFragmentManager(), VoiceNoteRecordingFragment.class.getName());
    }

    @Override
    public void editContent(TextContentItemModel contentItem, ContentEditContext context, final IContentItemEditListener listener) {
        // The caller's listener is passed straight through, so updates are not filtered or retyped
        // as in newContent.
        TextNoteEditFragment fragment = new TextNoteEditFragment(listener, contentItem);
        fragment.show(((BaseActivity) context.androidContext).getSupportFragmentManager(), VoiceNoteRecordingFragment.class.getName());
    }

    @Override
    public void prepareForSaving(ContentItemBaseModel contentItem, final IProgressListener progressListener) {

    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel model) {

    }
}
