/*
 * Holds two MetaItem groups, one under invisible and one under readonly, as a Serializable pair;
 * either group may be null if never set.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;

public class MetaData implements Serializable {

    private MetaItem invisible;

    private MetaItem readonly;

    public MetaItem getInvisible() {
        return invisible;
    }

    public void setInvisible(MetaItem invisible) {
        this.invisible = invisible;
    }

    public MetaItem getReadonly() {
        return readonly;
    }

    public void setReadonly(MetaItem readonly) {
        this.readonly = readonly;
    }
}
