/*
 * Groups the product property kinds in one nested enum.
 */
package com.elrafen.pos.model;

public class Commons {
    public enum ProductPropertyType {
        Category,
        Brand,
        Color,
        Size,
        StoreLocation,
        InventoryReason,
        RefundReason
    }
}
