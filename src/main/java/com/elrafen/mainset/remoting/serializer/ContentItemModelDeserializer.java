/*
 * Gson deserializer that picks the concrete ContentItemBaseModel subclass from the object's "type"
 * string and hands the same JSON back to the context to be deserialized as that class. Any type
 * value it does not recognise, including a missing one, falls back to DefaultContentItemMode.
 */
package com.elrafen.mainset.remoting.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrafen.mainset.model.AudioNoteContentItemModel;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.DefaultContentItemMode;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.PracticeContentItemModel;
import com.elrafen.mainset.model.ScrapbookContentItemModel;
import com.elrafen.mainset.model.StickerContentItemModel;
import com.elrafen.mainset.model.TextContentItemModel;
import com.elrafen.mainset.model.VideoContentItemModel;

import java.lang.reflect.Type;

public class ContentItemModelDeserializer implements JsonDeserializer<ContentItemBaseModel> {
	@Override
	public ContentItemBaseModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The element must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
		// for arrays or primitives.
		JsonObject jsonObject = json.getAsJsonObject();
		JsonElement typeElement = jsonObject.get("type");
		String type = null;
		// With no "type" key, type stays null, matches no branch and ends in the default model.
		if (typeElement != null) {
			type = typeElement.getAsString();
		}

		// Each check compares with the toString of a ContentItemType constant, exactly and
		// case-sensitively, so a value differing only in case falls to the default branch.
		if (ContentItemType.mspractice.toString().equals(type)) {
			return context.deserialize(json, PracticeContentItemModel.class);
		} else if (ContentItemType.scrapbook.toString().equals(type)) {
			return context.deserialize(json, ScrapbookContentItemModel.class);
		} else if (ContentItemType.text.toString().equals(type)) {
			return context.deserialize(json, TextContentItemModel.class);
		} else if (ContentItemType.voicenote.toString().equals(type)) {
			return context.deserialize(json, AudioNoteContentItemModel.class);
		} else if (ContentItemType.photo.toString().equals(type)) {
			return context.deserialize(json, PhotoContentItemModel.class);
		} else if (ContentItemType.sticker.toString().equals(type)) {
			return context.deserialize(json, StickerContentItemModel.class);
		} else if (ContentItemType.video.toString().equals(type)) {
			return context.deserialize(json, VideoContentItemModel.class);
		} else {
			// Unrecognised types still deserialize, using only the fields the default model
			// declares.
			return context.deserialize(json, DefaultContentItemMode.class);
		}
	}
}
