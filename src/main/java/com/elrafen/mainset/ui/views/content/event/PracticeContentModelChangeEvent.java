/*
 * Wraps a changed Practice in a change event keyed by its id and keeps the model itself in the
 * inherited field, so the model must be non-null.
 */
package com.elrafen.mainset.ui.views.content.event;

import com.elrafen.mainset.model.Practice;

public class PracticeContentModelChangeEvent  extends BaseModelChangeEvent<Practice> {

    public PracticeContentModelChangeEvent(ChangeMode changeType, Practice model) {
        super(model.getId(), changeType);
        this.model = model;
    }
}
