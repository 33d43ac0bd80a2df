package com.elrafen.mainset.ui.dto;

import java.io.Serializable;

/**
 * A rest interval in seconds, and whether it applies to each repeat (multi) or once.
 */
public class RestInfo implements Serializable {
    /**
     * Serializable with the default serialVersionUID. Adding, removing or renaming fields makes
     * earlier serialized instances unreadable.
     */
    private int interval;
    private boolean multiRest;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isMultiRest() {
        return multiRest;
    }

    public void setMultiRest(boolean multiRest) {
        this.multiRest = multiRest;
    }
}
