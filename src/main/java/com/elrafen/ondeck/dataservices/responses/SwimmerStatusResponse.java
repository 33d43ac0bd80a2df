/*
 * A reply made of swimmer status entries; isSuccess is true only when the list is non-empty and
 * every entry reports success, so an empty reply counts as failure.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.ui.entities.SwimmerStatusInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class SwimmerStatusResponse extends ArrayList<SwimmerStatusInfo> {
    public boolean isSuccess() {
        Iterator<SwimmerStatusInfo> iterator = this.iterator();
        if(iterator == null
                || this.size() == 0){
            return false;
        }
        while (iterator.hasNext()) {
            SwimmerStatusInfo item = iterator.next();
            if(!item.isSuccess()){
                return false;
            }
        }
        return true;
    }
}
