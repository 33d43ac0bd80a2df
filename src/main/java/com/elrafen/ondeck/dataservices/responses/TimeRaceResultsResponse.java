package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;

import java.util.List;

public class TimeRaceResultsResponse extends Response {
    private List<TimeRaceResultInfo> items;

    public List<TimeRaceResultInfo> getItems() {
        return items;
    }

    /**
     * Succeeds only if every item succeeds; an empty list counts as success. A reply without
     * items gives the base class result.
     */
    @Override
    public boolean isSuccess() {
        if(items == null){
            return super.isSuccess();
        }
        for(TimeRaceResultInfo item : items){
            if(!item.isSuccess()){
                return false;
            }
        }
        return true;
    }
}
