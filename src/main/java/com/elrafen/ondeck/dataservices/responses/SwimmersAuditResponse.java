/*
 * A reply made of swimmer audit entries; isSuccess is true only when at least one entry exists and
 * each one reports success, so an empty reply counts as failure.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class SwimmersAuditResponse extends ArrayList<SwimmerAuditInfo> {
    public boolean isSuccess() {
        Iterator<SwimmerAuditInfo> iterator = this.iterator();
        if(iterator == null
                || this.size() == 0){
            return false;
        }
        while (iterator.hasNext()) {
            SwimmerAuditInfo item = iterator.next();
            if(!item.isSuccess()){
                return false;
            }
        }
        return true;
    }
}
