package com.elrafen.pos.model.dataview;

/**
 * Declares no fields of its own, so reflective lookups in the parent fail for it.
 */
public class DataViewSaleProductItem extends DataViewProductItem{
}
