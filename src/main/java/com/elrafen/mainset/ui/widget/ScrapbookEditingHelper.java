/*
 * Connects a ScrapbookView to the content sources in SourceRegistry for adding, editing and
 * deleting items. getFloatActionItems makes one toolbar action per available source of a supported
 * type. Each action asks its source for new content and passes the result to addNewContent, which
 * places the item in both layout modes and appends it to the scrapbook. editContent passes an
 * existing item to its source together with itemEditListener, which re-renders the changed item or
 * deletes it. Every add shares lastAddedColumnIndex, so successive items alternate columns in the
 * two-column mode.
 */
package com.elrafen.mainset.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.IContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.SourceRegistry;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Scrapbook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ScrapbookEditingHelper {
    public interface IScrapbookEditorContainerView {
        ViewGroup getExtraToolbarContainer();
        void onScrapbookModificationStatusChanged();
        void onSCrapbookOperationStatusChanged();
        void showFooterView(View view);
        void closeFooterView(View view);
    }

    /**
     * Only sources whose type is in this list become toolbar actions; other registered sources are
     * skipped.
     */
    private static final List<ContentItemType> SUPPORTED_CONTENT_TYPES = Arrays.asList(ContentItemType.photo
            , ContentItemType.sticker
            , ContentItemType.video
            , ContentItemType.text
    );
    private final ScrapbookView scrapbookView;
    /**
     * Holds the two-column slot chosen for the last added item; starting at 1 makes the first item
     * go to column 0.
     */
    private int lastAddedColumnIndex = 1;

    /**
     * Sources report back through this listener after editing; items whose container is not found
     * in the view are ignored.
     */
    IContentItemEditListener itemEditListener = new IContentItemEditListener() {
        @Override
        public void onItemUpdated(ContentItemBaseModel contentItemModel) {
            ScrapbookItemContainer itemContainer = scrapbookView.findContainerForModel(contentItemModel);
            if (itemContainer == null) return;
            itemContainer.contentView.render();
            scrapbookView.notifyContentModified();

            if (contentItemModel.getType() == ContentItemType.photo
                    || contentItemModel.getType() == ContentItemType.video) {
                // Analytics errors are caught and printed, so a tracking failure does not undo a
                // render that has already happened.
                try {
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                            "scrapbook",
                            (contentItemModel.getType() == ContentItemType.video ? "video" : "photo") + "_caption_save");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onDeleteRequested(ContentItemBaseModel contentItemModel) {
            deleteContent(contentItemModel);
        }
    };

    public ScrapbookEditingHelper(ScrapbookView scrapbookView) {
        this.scrapbookView = scrapbookView;
    }

    public <T extends ContentItemBaseModel> void editContent(T contentItem ){
        // Uses the scrapbook context subclass so that sources can reach the editor container view;
        // the source is found by the item's type and used through a raw type.
        ContentEditContext ctx = new ScrapbookContentEditContext();
        ctx.androidContext = scrapbookView.getContext();
        IContentItemSource source = (IContentItemSource) SourceRegistry.findContentSourceFor(contentItem.getType());
        source.editContent(contentItem, ctx, itemEditListener);
    }

    public List<MsToolBar.ActionItem> getFloatActionItems() {
        LogUtil.d("EDIT: returning full list of supported sources");
        List<MsToolBar.ActionItem> actionItems = new ArrayList<>();
        // Output order follows the registry's order of matched available sources.
        for (IContentItemSource source: SourceRegistry.getMatchedAvailableSources()) {
            if (!SUPPORTED_CONTENT_TYPES.contains(source.getContentItemType())) continue;
            actionItems.add(createContentSourceActionItem(source));
        }
        return actionItems;
    }

    private <T extends ContentItemBaseModel> MsToolBar.ActionItem createContentSourceActionItem(final IContentItemSource<T> source) {
        MsToolBar.ActionItem ai = new MsToolBar.ActionItem(source.getContentItemTypeDisplayName(), source.getContentItemTypeIconDrawable());
        ai.setColorId(R.color.blue_ocean);
        ai.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // Each click builds a fresh edit context and progress watcher, so no state is
                // carried over between separate additions.
                ContentEditContext ctx = new ScrapbookContentEditContext();
                ctx.androidContext = scrapbookView.getContext();
                ctx.watcher = new BaseActivity.RunProgressWatcher(ctx.androidContext, null,
                        ctx.androidContext.getString(R.string.loading),
                        R.id.floatActionCoordinatorLayout);
                source.newContent(ctx, new IHandler<T>() {
                    @Override
                    public void handle(final T theContentItem) {
                        addNewContent(theContentItem);
                        // Runs 100 ms after addNewContent has already called invalidateUI, and
                        // only then marks the scrapbook as modified.
                        scrapbookView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollTo(theContentItem);
                                scrapbookView.notifyContentModified();
                            }
                        }, 100);
                    }
                });
            }
        });
        return ai;
    }

    private void scrollTo(ContentItemBaseModel contentItem) {
    }

    private void addNewContent(ContentItemBaseModel contentItem) {
        try {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook",
                    "add_item", contentItem.getType().name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (contentItem.getType() == ContentItemType.photo || contentItem.getType() == ContentItemType.video) {
            String actionLabel = contentItem.getType() == ContentItemType.photo ? "photo_type" : "video_type";
            String val = contentItem.getSource();
            if (!TextUtils.isEmpty(val)) {
                try {
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook",
                            actionLabel, val);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Makes sure the extras map exists before the layout locations are set on the item.
        if (contentItem.getExtras() == null) {
            contentItem.setExtras(new HashMap<>());
        }
        // Place the item in each layout mode; multi-column modes rotate through columns
        for (int lm = 1; lm <= 2; lm++) {
            int colIdx = 0;
            int lastColIdx = lastAddedColumnIndex;
            if (lm > 1) {
                colIdx = (++lastColIdx) % lm;
                lastAddedColumnIndex = colIdx;
            }
            List<ContentItemBaseModel> nodes = scrapbookView.getColumnNodesForMode(lm, colIdx);
            contentItem.setLayoutLocation(lm, colIdx, nodes.size());
        }

        Scrapbook scrapbook = scrapbookView.scrapbook;
        // If the view has no scrapbook yet, one is created and used for this item.
        if (scrapbook == null) {
            scrapbook = scrapbookView.newScrapbook();
        }
        scrapbook.getContentItems().add(contentItem);
        scrapbookView.invalidateUI();
    }

    public void deleteContent(ContentItemBaseModel contentItem){
        Scrapbook scrapbook = scrapbookView.scrapbook;
        // A missing scrapbook, a null item list or an item not in the list makes the call do
        // nothing, so repeated deletes are harmless.
        if (scrapbook==null || scrapbook.getContentItems()==null
                || !scrapbook.getContentItems().contains(contentItem)) return;

        scrapbook.getContentItems().remove(contentItem);
        // Layout locations of the remaining items are normalized before editing mode ends and the
        // UI is redrawn.
        scrapbookView.normalizeLayoutLocations();
        scrapbookView.quitEditingMode();
        scrapbookView.invalidateUI();
        scrapbookView.notifyContentModified();
    }

    /**
     * An inner class, so each context reaches its container view through this helper's
     * scrapbookView.
     */
    public class ScrapbookContentEditContext extends ContentEditContext {
        public IScrapbookEditorContainerView getScrapbookEditorContainerView() {
            return scrapbookView.getContainerView();
        }
    }
}
