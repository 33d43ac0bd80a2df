package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;

/**
 * A source of content items that can be added to a post.
 *
 * @param <T> the type of item when it can be edited for
 */
public interface IContentItemSource<T extends ContentItemBaseModel> {
	/**
	 * Returns a string resource id for the label shown for this source, not the text itself.
	 */
	int getContentItemTypeDisplayName();
	ContentItemType getContentItemType();
	/**
	 * Returns a drawable resource id for the icon shown beside the label.
	 */
	int getContentItemTypeIconDrawable();
	/**
	 * True when the source yields media that prepareForSaving must upload before the post is
	 * saved.
	 */
	boolean isMediaSource();

	/**
	 * to ask when user wants to add a new content to the feed
	 */
	void newContent(ContentEditContext androidContext, IHandler<T> videoInfoHandler);

	/**
	 * this is ask when user want to edit a content item.
	 */
	void editContent(T contentItemModel, ContentEditContext context, IContentItemEditListener listener);

	/**
	 * Ask to preparing data of media content item for posting to feed
	 */
	void prepareForSaving(ContentItemBaseModel contentItem, IProgressListener onProgressListener);

	/**
	 * ask to resource manager to release resource related to this content item model
	 */
	void cancelPrepareSaving(ContentItemBaseModel contentItem);
}
