/*
 * Pairs the offline and online copies of an attendee for comparison, with a stored choice of which
 * side applies. Readers get the online copy when present, else the offline one; subclasses decide
 * what counts as a conflict and which data to compare.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;

public abstract class BaseCompareAttendeeModel<T extends IAttendeeUIViewModel> {

    private Constants.SELECT_COM_ATTENDANCE sttState;
    private T dataOffline;
    private T dataOnline;

    public Constants.SELECT_COM_ATTENDANCE getSttState() {
        return sttState;
    }

    public void setSttState(Constants.SELECT_COM_ATTENDANCE sttState) {
        this.sttState = sttState;
    }

    public T getDataOffline() {
        return dataOffline;
    }

    public void setDataOffline(T dataOffline) {
        this.dataOffline = dataOffline;
    }

    public T getDataOnline() {
        return dataOnline;
    }

    public void setDataOnline(T dataOnline) {
        this.dataOnline = dataOnline;
    }

    public T getDataInfo(){
        return dataOnline == null ? dataOffline : dataOnline;
    }

    /**
     * SERVER gives the online copy and ME the offline one; any other choice, or null, gives null.
     */
    public T getSelectDataInfo(Constants.SELECT_COM_ATTENDANCE attendance){
        if(attendance == Constants.SELECT_COM_ATTENDANCE.SERVER){
            return getDataOnline();
        }
        if(attendance == Constants.SELECT_COM_ATTENDANCE.ME){
            return getDataOffline();
        }
        return null;
    }

    public abstract boolean isConflict();
    public abstract T getDataCompareInfo();

    public boolean isConflictState() {
        // A missing side counts as a conflict, as do differing states.
        return getDataOnline() == null || getDataOffline() == null ||
                getDataOnline().getState() != getDataOffline().getState();
    }

    public String getFullNameInList() {
        // Gives an empty name when neither copy is set.
        T dataInfo = getDataInfo();
        if (dataInfo != null) return dataInfo.getFullNameInList();
        return "";
    }

}
