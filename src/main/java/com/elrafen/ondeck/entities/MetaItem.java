/*
 * Wraps a list of NameValue entries as a Serializable holder for MetaData's invisible and readonly
 * groups.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.List;

public class MetaItem implements Serializable {
    private List<NameValue> items;

    public List<NameValue> getItems() {
        return items;
    }

    public void setItems(List<NameValue> items) {
        this.items = items;
    }
}
