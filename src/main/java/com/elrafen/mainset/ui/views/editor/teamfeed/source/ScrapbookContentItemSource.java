/*
 * Lets a user attach one existing scrapbook to a post. newContent opens a scrapbook list in
 * exclusive selection mode. When the user confirms a choice, onSelectedScrapbook wraps the chosen
 * scrapbook in a new model and passes it straight to the caller's handler. There is no background
 * load and no upload, so the saving and editing hooks are empty.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.content.Context;
import android.os.Bundle;

import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.ScrapbookContentItemModel;
import com.elrafen.mainset.ui.fragments.ScrapbooksFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Scrapbook;

public class ScrapbookContentItemSource implements IContentItemSource<ScrapbookContentItemModel> {
    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.scrapbook;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.scrap_book;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.ic_scrapbook_gridview_white;
    }

    @Override
    public boolean isMediaSource() {
        return false;
    }

    @Override
    public void newContent(ContentEditContext androidContext, final IHandler<ScrapbookContentItemModel> contentItemHandler) {
        // The hosting activity must be a MainActivity, or this cast fails.
        final MainActivity activity = (MainActivity) GuiUtil.scanForActivity(androidContext.androidContext);
        final ScrapbooksFragment scrapbooksFragment = new ScrapbooksFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("exclusiveSelection", true);
        scrapbooksFragment.setArguments(arguments);
        scrapbooksFragment.setActionListener(new IActionListener<Scrapbook>() {
            @Override
            public boolean onAct(int eventType, Scrapbook data) {
                // Confirming with no scrapbook selected shows an info dialog and returns true
                // without calling the handler. A selection is handed on and false is returned.
                if (eventType == -1) {
                    if (data == null) {
                        String message = "Please choose a scrapbook!";
                        GuiUtil.showInfoDialog(activity, "Info", message, null);
                        return true;
                    }
                    ScrapbookContentItemSource.this.onSelectedScrapbook(
                            activity, data, contentItemHandler);
                }
                return false;
            }
        });
        scrapbooksFragment.setTitle("Add ScrapBook To Post");
        scrapbooksFragment.show(activity.getSupportFragmentManager(), ScrapbookContentItemSource.class.getName());
    }

    /**
     * Builds the model on the calling thread from the scrapbook object the list returned. The
     * value is the scrapbook id as a string, for example id 42 gives "42". The id is -1, and the
     * handler is called exactly once.
     */
    private void onSelectedScrapbook(Context androidContext,
                                     final Scrapbook scrapbook, final IHandler<ScrapbookContentItemModel> contentItemHandler) {
        ScrapbookContentItemModel contentItemModel = new ScrapbookContentItemModel();
        contentItemModel.setContent(scrapbook);
        contentItemModel.setType(ContentItemType.scrapbook);
        contentItemModel.setValue(String.valueOf(scrapbook.getId()));
        contentItemModel.setId(-1);
        contentItemHandler.handle(contentItemModel);
    }

    @Override
    public void prepareForSaving(ContentItemBaseModel contentItem, IProgressListener onProgressListener) {

    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel contentItem) {

    }

    @Override
    public void editContent(ScrapbookContentItemModel contentItemModel, ContentEditContext context, IContentItemEditListener contentItemEditListener) {

    }
}
