/*
 * Contract for items drawn as bitmaps: an image URL plus width and height.
 */
package com.elrafen.mainset.model;

public abstract class ContentItemBitmapBaseModel extends ContentItemBaseModel {
	public abstract String getBitmapURL();
	public abstract int getWidth();
	public abstract int getHeight();
}
