/*
 * Maps content models to view-type numbers and builds the view that matches each number.
 * getItemViewTypeByDataType tests the model classes in a fixed order. When
 * defaultUseMergedPhotoVideoView is true, photos and videos share the grid type; otherwise each
 * gets its own type. An unmatched model yields -1, which createItemViewByType turns into null.
 * createItemViewForModel always asks for separate photo and video views.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;

import com.elrafen.mainset.model.AudioNoteContentItemModel;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.PracticeContentItemModel;
import com.elrafen.mainset.model.ScrapbookContentItemModel;
import com.elrafen.mainset.model.StickerContentItemModel;
import com.elrafen.mainset.model.TextContentItemModel;
import com.elrafen.mainset.model.VideoContentItemModel;

public class ContentItemViewFactory {
	/**
	 * View-type ids 0 to 7, returned by getItemViewTypeByDataType and consumed by
	 * createItemViewByType.
	 */
	public final static int VIEW_TYPE_TEXT = 0;
	public final static int VIEW_TYPE_PRACTICE = 1;
	public final static int VIEW_TYPE_VOICE_NOTE = 2;
	public final static int VIEW_TYPE_PHOTOVIDEO = 3;
	public final static int VIEW_TYPE_VIDEO = 4;
	public final static int VIEW_TYPE_PHOTO = 5;
	public final static int VIEW_TYPE_STICKER = 6;
	public final static int VIEW_TYPE_SCRAPBOOK = 7;

	public static int getItemViewTypeByDataType(ContentItemBaseModel dataModel, boolean defaultUseMergedPhotoVideoView){
		// The instanceof checks run in this order, so a model matching several classes gets the
		// first type that fits.
		if(dataModel instanceof AudioNoteContentItemModel)
			return VIEW_TYPE_VOICE_NOTE;
		else if(dataModel instanceof PracticeContentItemModel)
			return VIEW_TYPE_PRACTICE;
		else if(dataModel instanceof TextContentItemModel)
			return VIEW_TYPE_TEXT;
		else if(dataModel instanceof StickerContentItemModel)
			return VIEW_TYPE_STICKER;
		else if(dataModel instanceof ScrapbookContentItemModel)
			return VIEW_TYPE_SCRAPBOOK;
		else if(defaultUseMergedPhotoVideoView && (dataModel instanceof VideoContentItemModel || dataModel instanceof PhotoContentItemModel)) {
			return VIEW_TYPE_PHOTOVIDEO;
		} else {
			if(dataModel instanceof VideoContentItemModel)
				return VIEW_TYPE_VIDEO;
			else if(dataModel instanceof PhotoContentItemModel)
				return VIEW_TYPE_PHOTO;
		}
		// -1 means no known model class matched.
		return -1;
	}

	public static IBaseContentItemView createItemViewForModel(Context context, ContentItemBaseModel dataModel){
		// Passing false means photos and videos get their own views rather than the merged grid.
		return createItemViewByType(context, getItemViewTypeByDataType(dataModel, false));
	}

	/**
	 * A viewType outside the constants, including -1, returns null.
	 */
	public static IBaseContentItemView createItemViewByType(Context context, int viewType){
		IBaseContentItemView newItem = null;
		if(viewType == VIEW_TYPE_PHOTOVIDEO) {
			newItem = new MediaGridContentItemView(context);
		} else if(viewType == VIEW_TYPE_PRACTICE){
			newItem = new PracticeContentItemView(context);
		} else if(viewType == VIEW_TYPE_VOICE_NOTE) {
			newItem = new AudioContentItemView(context);
		} else if(viewType == VIEW_TYPE_TEXT) {
			newItem = new TextContentItemView(context);
		} else if(viewType == VIEW_TYPE_PHOTO) {
			newItem = new PhotoContentItemView(context);
		} else if(viewType == VIEW_TYPE_VIDEO) {
			newItem = new VideoContentItemView(context);
		} else if(viewType == VIEW_TYPE_STICKER) {
			newItem = new StickerContentItemView(context);
		} else if(viewType == VIEW_TYPE_SCRAPBOOK) {
			newItem = new ScrapbookContentItemView(context);
		}
		return newItem;
	}
}
