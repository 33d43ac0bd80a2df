/*
 * Text content item with no state or behavior beyond its base.
 */
package com.elrafen.mainset.model;

public class TextContentItemModel extends ContentItemBaseModel {
}
