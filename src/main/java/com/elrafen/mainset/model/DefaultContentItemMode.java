/*
 * Concrete item type that uses the base class behaviour unchanged.
 */
package com.elrafen.mainset.model;

public class DefaultContentItemMode extends ContentItemBaseModel {

}
