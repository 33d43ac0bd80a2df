/*
 * Holds the result of comparing attendance edited locally with the server's copy. It keeps one
 * compare entry per attendee plus who changed each side and when. Callers use the timestamps to
 * decide whether to upload or check for conflicts, then filter, sort or flatten the entries for
 * display. The entry list must be set before any list method is called.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CompareAttendanceModel implements Serializable {
    private List<BaseCompareAttendeeModel> list;
    private int lastModifiedByAccountIdServer;
    private String lastModifiedByServer;
    private long lastModifiedOnServer;
    private int lastModifiedByAccountIdMe;
    private String lastModifiedByMe;
    private long lastModifiedOnMe;
    /**
     * Kept apart from lastModifiedOnMe, which alone drives the upload decision.
     */
    private long lastModifiedOnMeDisplay;

    public int getLastModifiedByAccountIdServer() {
        return lastModifiedByAccountIdServer;
    }

    public void setLastModifiedByAccountIdServer(int lastModifiedByAccountIdServer) {
        this.lastModifiedByAccountIdServer = lastModifiedByAccountIdServer;
    }

    public String getLastModifiedByServer() {
        return lastModifiedByServer;
    }

    public void setLastModifiedByServer(String lastModifiedByServer) {
        this.lastModifiedByServer = lastModifiedByServer;
    }

    public long getLastModifiedOnServer() {
        return lastModifiedOnServer;
    }

    public void setLastModifiedOnServer(long lastModifiedOnServer) {
        this.lastModifiedOnServer = lastModifiedOnServer;
    }

    public int getLastModifiedByAccountIdMe() {
        return lastModifiedByAccountIdMe;
    }

    public void setLastModifiedByAccountIdMe(int lastModifiedByAccountIdMe) {
        this.lastModifiedByAccountIdMe = lastModifiedByAccountIdMe;
    }

    public String getLastModifiedByMe() {
        return lastModifiedByMe;
    }

    public void setLastModifiedByMe(String lastModifiedByMe) {
        this.lastModifiedByMe = lastModifiedByMe;
    }

    public long getLastModifiedOnMe() {
        return lastModifiedOnMe;
    }

    public void setLastModifiedOnMe(long lastModifiedOnMe) {
        this.lastModifiedOnMe = lastModifiedOnMe;
    }

    public long getLastModifiedOnMeDisplay() {
        return lastModifiedOnMeDisplay;
    }

    public void setLastModifiedOnMeDisplay(long lastModifiedOnMeDisplay) {
        this.lastModifiedOnMeDisplay = lastModifiedOnMeDisplay;
    }

    public List<BaseCompareAttendeeModel> getList() {
        return list;
    }

    public void setList(List<BaseCompareAttendeeModel> list) {
        this.list = list;
    }

    public String getLastModifiedNameServer(){
        // Prefers the cached account's full name and falls back to the raw name stored from the
        // server when the id is unknown.
        Account user = CacheDataManager.getAccountById(getLastModifiedByAccountIdServer(), true);
        if(user != null){
            return user.getFullName();
        }
        return getLastModifiedByServer();
    }

    public boolean isUploadOrCheckConflict(){
        // Returns false only when the server copy is strictly newer. For example, server 2000 and
        // local 1500 give false, while equal times give true.
        if(lastModifiedOnServer > lastModifiedOnMe) return false;
        return true;
    }

    public boolean isConflictAttendance(){
        // An empty list yields false.
        for(BaseCompareAttendeeModel model : list){
            if(model.isConflict()){
                return true;
            }
        }
        return false;
    }

    public List<BaseCompareAttendeeModel> getShowListConflict(){
        // Collects into a new list, keeping the original order.
        List<BaseCompareAttendeeModel> result = new ArrayList<>();
        for(BaseCompareAttendeeModel model : getList()){
            if(model.isConflict()){
                result.add(model);
            }
        }
        return result;
    }

    public List<BaseCompareAttendeeModel> getSortedShowListConflict(){
        // Sorts the fresh copy from getShowListConflict, so the stored list's order is untouched.
        // The comparison is by full name, ignoring case.
        List<BaseCompareAttendeeModel> list = getShowListConflict();
        Collections.sort(list, new Comparator<BaseCompareAttendeeModel>() {
            @Override
            public int compare(BaseCompareAttendeeModel o1, BaseCompareAttendeeModel o2) {
                return o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList());
            }
        });
        return list;
    }

    public List<IAttendeeUIViewModel> getDataListCompare(){
        List<IAttendeeUIViewModel> result = new ArrayList<>();
        for(BaseCompareAttendeeModel model : getList()){
            // Each entry resolves itself to the chosen side; entries that resolve to null are
            // dropped.
            IAttendeeUIViewModel data = model.getDataCompareInfo();
            if(data != null){
                result.add(data);
            }
        }
        return result;
    }

    public List<IAttendeeUIViewModel> getDataListOffline(){
        List<IAttendeeUIViewModel> result = new ArrayList<>();
        for(BaseCompareAttendeeModel model : getList()){
            // Same walk as getDataListCompare but takes each entry's offline version.
            IAttendeeUIViewModel data = model.getDataOffline();
            if(data != null){
                result.add(data);
            }
        }
        return result;
    }
}
