/*
 * Merges a practice's online and offline attendance into one comparison row per member. Subclasses
 * supply the row type, the view provider, and the steps that fetch and send online data.
 * getCompareList loads the offline copy through the offline service and records who last changed
 * each side and when. It then fills a map keyed by member id, first from the online list and then
 * from the offline list, so a member present on both sides gets one row carrying both.
 */
package com.elrafen.ondeck.ui.customization;

import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class BaseCompareAttendanceProvider<D extends IAttendanceUIViewModel, DL extends IAttendeeUIViewModel, VP extends ICompareViewProvider> implements Serializable {

    /**
     * Supplies a fresh row for one member. getCompareList passes the online model for rows that
     * start from online data and the offline copy for rows found only offline.
     */
    public abstract BaseCompareAttendeeModel getBaseCompareAttendeeModel(D model);
    public abstract void getDataOnline(IAttendanceUIViewModel common, final BaseDataManager.DataManagerListener<D> listener, IProgressWatcher progressWatcher);

    public abstract void sendDataCompare(D common, List<DL> updated,
                                BaseDataManager.DataManagerListener<D> listener, IProgressWatcher progressWatcher);

    public abstract VP getViewProvider();

    public abstract String getErrorMsgForOnlineData();
    public final CompareAttendanceModel getCompareList(D common){
        D practiceOffline = DataManagerFactory.getOfflineService().getOfflineAttendance(common);
        List<DL> listOnline = (List<DL>)common.getAttendanceList();
        List<DL> listOffline = (List<DL>)practiceOffline.getAttendanceList();
        CompareAttendanceModel returnObj = new CompareAttendanceModel();
        // The server-side summary comes from the attendee that getMaxObjOnList picks, keyed on
        // last-modified time. An empty online list skips this, so the server fields stay unset.
        DL attendeeModelOnlineSort = listOnline.isEmpty() ? null : (DL) CommonUtil.getMaxObjOnList(listOnline, new Function<IAttendeeUIViewModel, Long>() {
            @Override
            public Long apply(IAttendeeUIViewModel member) {
                return new Long(member.getLastModifiedOn());
            }
        });
        if (attendeeModelOnlineSort != null) {
            returnObj.setLastModifiedByAccountIdServer(attendeeModelOnlineSort.getLastModifiedByAccountId());
            returnObj.setLastModifiedByServer(attendeeModelOnlineSort.getLastModifiedBy());
            returnObj.setLastModifiedOnServer(attendeeModelOnlineSort.getLastModifiedOn());
        }

        // The offline list has no empty check, so it must hold at least one attendee because the
        // picked item is read straight after. The display time uses the offline modification value
        // instead.
        DL attendeeModelSort = (DL) CommonUtil.getMaxObjOnList(listOffline, new Function<IAttendeeUIViewModel, Long>() {
            @Override
            public Long apply(IAttendeeUIViewModel member) {
                return new Long(member.getLastModifiedOn());
            }
        });
        returnObj.setLastModifiedByAccountIdMe(attendeeModelSort.getLastModifiedByAccountId());
        returnObj.setLastModifiedByMe(attendeeModelSort.getLastModifiedBy());
        returnObj.setLastModifiedOnMe(attendeeModelSort.getLastModifiedOn());
        returnObj.setLastModifiedOnMeDisplay(attendeeModelSort.getLastOfflineModifiedOn());
        // Example: online ids 1 and 2 with offline ids 2 and 3 give three rows: 1 online only, 2
        // with both sides, and 3 offline only.
        HashMap<Integer, BaseCompareAttendeeModel> mapNameCompare = new HashMap<Integer, BaseCompareAttendeeModel>();
        // Online
        for (DL itemOnline : listOnline) {
            BaseCompareAttendeeModel baseCompareAttendeeModel = getBaseCompareAttendeeModel(common);
            baseCompareAttendeeModel.setDataOnline(itemOnline);
            // A repeated online member id replaces the earlier row.
            mapNameCompare.put(itemOnline.getMemberId(), baseCompareAttendeeModel);
        }
        // Offline
        for(DL itemOffline : listOffline){
            // A repeated offline-only id reaches this branch on its second pass and overwrites the
            // offline side set by the first.
            if(mapNameCompare.containsKey(itemOffline.getMemberId())){
                BaseCompareAttendeeModel baseCompareAttendeeModel = mapNameCompare.get(itemOffline.getMemberId());
                baseCompareAttendeeModel.setDataOffline(itemOffline);
            }else{
                BaseCompareAttendeeModel baseCompareAttendeeModel = getBaseCompareAttendeeModel(practiceOffline);
                baseCompareAttendeeModel.setDataOffline(itemOffline);
                mapNameCompare.put(itemOffline.getMemberId(), baseCompareAttendeeModel);
            }
        }

        // Row order follows HashMap iteration, not either source list.
        returnObj.setList(new ArrayList<BaseCompareAttendeeModel>(mapNameCompare.values()));
        return returnObj;
    }
}
