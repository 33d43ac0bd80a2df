/*
 * Contract for a selectable item that exposes a boxed id and a display name.
 */
package com.elrafen.ondeck.entities;

public interface IPickedItem{
    Integer getItemId();
    String getItemName();
}
