/*
 * A JSON array reply of event audit entries. Unlike BaseArrayResponse, it counts an empty list as
 * failure and requires every entry to report success.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.ui.entities.EventAuditInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class EventsAuditResponse extends ArrayList<EventAuditInfo> {
    public boolean isSuccess() {
        Iterator<EventAuditInfo> iterator = this.iterator();
        if (this.size() == 0) {
            return false;
        }
        while (iterator.hasNext()) {
            EventAuditInfo item = iterator.next();
            if (!item.isSuccess()) {
                return false;
            }
        }
        return true;
    }
}
