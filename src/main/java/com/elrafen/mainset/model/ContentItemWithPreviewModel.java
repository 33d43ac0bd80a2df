/*
 * Bitmap item subtype that adds no members of its own.
 */
package com.elrafen.mainset.model;

public abstract class ContentItemWithPreviewModel extends ContentItemBitmapBaseModel {
}
