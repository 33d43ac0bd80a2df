/*
 * Wraps a changed Scrapbook in a change event keyed by its id and keeps the model itself in the
 * inherited field, so the model must be non-null.
 */
package com.elrafen.mainset.ui.views.content.event;

import com.elrafen.ondeck.entities.Scrapbook;

public class ScrapbookContentModelChangeEvent  extends BaseModelChangeEvent<Scrapbook> {

    public ScrapbookContentModelChangeEvent(ChangeMode changeType, Scrapbook model) {
        super(model.getId(), changeType);
        this.model = model;
    }
}
