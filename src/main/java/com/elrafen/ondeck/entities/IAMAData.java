/*
 * Contract for data that can say, for each field name, whether that field is hidden.
 */
package com.elrafen.ondeck.entities;

public interface IAMAData {
    boolean isHiddenField(String fieldName);
}
