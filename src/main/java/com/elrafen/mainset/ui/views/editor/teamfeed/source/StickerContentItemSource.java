/*
 * Adds stickers to a scrapbook being edited. newContent does not pick a sticker itself: it shows a
 * sticker gallery in the editor's footer, and the gallery closes itself there on request. toModel
 * converts a chosen sticker and its category into a model that refers to the sticker by file name.
 * Stickers need no upload or editing, so those hooks are empty.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.PhotoContentItemDetail;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.StickerCategory;
import com.elrafen.mainset.model.StickerContentItemModel;
import com.elrafen.mainset.model.StickerInfo;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.ui.widget.ScrapbookEditingHelper;
import com.elrafen.mainset.ui.widget.StickerGalleryView;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;

public class StickerContentItemSource implements IContentItemSource<PhotoContentItemModel> {

    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.sticker;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.label_sticker;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.sticker_icon;
    }

    /**
     * The edit context must be a ScrapbookContentEditContext, or the cast throws. The handler
     * passed in is not called here.
     */
    @Override
    public void newContent(ContentEditContext context, final IHandler<PhotoContentItemModel> handler) {
        LogUtil.d("Open sticker view...");
        openStickerGallery((ScrapbookEditingHelper.ScrapbookContentEditContext) context);
    }

    /**
     * The gallery's close request removes this same view from the footer of the container it was
     * shown in.
     */
    public void openStickerGallery(final ScrapbookEditingHelper.ScrapbookContentEditContext scrapbookContentEditContext) {

        StickerGalleryView stickerGalleryView = new StickerGalleryView(scrapbookContentEditContext.androidContext) {
            @Override
            protected void onCloseRequested() {
                scrapbookContentEditContext.getScrapbookEditorContainerView().closeFooterView(this);
            }
        };
        scrapbookContentEditContext.getScrapbookEditorContainerView().showFooterView(stickerGalleryView);
    }

    /**
     * Builds a sticker model with id -1 and an empty caption. The image URL comes from the
     * category's resolveURL for the sticker's file name, and the value keeps the bare file name.
     * Width and height are stored both in the detail and in the extras.
     */
    public StickerContentItemModel toModel(StickerInfo stickerInfo, StickerCategory category) {
        StickerContentItemModel stickerContentModel = new StickerContentItemModel();
        PhotoContentItemDetail imageDetail = new PhotoContentItemDetail();
        stickerContentModel.setContent(imageDetail);
        stickerContentModel.setId(-1);
        stickerContentModel.setType(ContentItemType.sticker);
        imageDetail.setCaption("");
        imageDetail.setWidth(stickerInfo.getWidth());
        imageDetail.setHeight(stickerInfo.getHeight());
        imageDetail.setUrl(category.resolveURL(stickerInfo.getFileName()));
        stickerContentModel.setValue(stickerInfo.getFileName());
        stickerContentModel.putExtra("width", stickerInfo.getWidth());
        stickerContentModel.putExtra("height", stickerInfo.getHeight());
        return stickerContentModel;
    }

    /**
     * Stickers are referenced by file name, so this method has nothing to prepare before saving.
     */
    @Override
    public void prepareForSaving(ContentItemBaseModel contentItem, final IProgressListener progressListener) {

    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel contentItem) {

    }

    @Override
    public void editContent(PhotoContentItemModel contentItemModel, ContentEditContext context, IContentItemEditListener contentItemEditListener) {

    }

    @Override
    public boolean isMediaSource() {
        return false;
    }
}
