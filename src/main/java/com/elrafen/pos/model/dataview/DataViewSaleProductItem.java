package com.elrafen.pos.model.dataview;

/**
 * Declares no fields of its own; reflective lookups in the parent read the parent's fields.
 */
public class DataViewSaleProductItem extends DataViewProductItem{
}
