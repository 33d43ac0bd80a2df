/*
 * Builds a per-member comparison between attendance fetched from the server and the offline copy
 * of the same attendance stored on the device. Subclasses fetch the online data, send the merged
 * choices back, supply the views, the error text and the row objects. The final getCompareList
 * pairs attendees by member id through a map. It also copies the latest modifier of each side onto
 * the result.
 */
package com.elrafen.attendance.home.provider;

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

public abstract class BaseCompareAttendanceProvider<D extends IAttendanceUIViewModel, DL extends IAttendeeUIViewModel, VP extends ICompareViewProvider>
        implements Serializable {

    public abstract void getDataOnline(IAttendanceUIViewModel dataOffline, BaseDataManager.DataManagerListener<D> lister, IProgressWatcher watcher);

    public abstract VP getViewProvider();

    /**
     * Every row in the result holds the server attendee, the offline attendee, or both, keyed by
     * member id. The offline list must be non-empty, or the latest-modified lookup below has no
     * attendee to read.
     */
    public final CompareAttendanceModel getCompareList(D dataOnline) {
        // The offline copy is looked up through the offline service using the online attendance
        // itself.
        D dataOffline = DataManagerFactory.getOfflineService().getOfflineAttendance(dataOnline);
        List<DL> mListOnline = (List<DL>) dataOnline.getAttendanceList();
        List<DL> mListOffline = (List<DL>) dataOffline.getAttendanceList();
        CompareAttendanceModel model = new CompareAttendanceModel();
        // An empty server list leaves the server's last-modified fields unset, which the null
        // check below relies on.
        IAttendeeUIViewModel serverLastActionAttendee
                = mListOnline.isEmpty() ? null : CommonUtil.getMaxObjOnList(mListOnline, (Function<IAttendeeUIViewModel, Long>) attendee -> new Long(attendee.getLastModifiedOn()));
        if (serverLastActionAttendee != null) {
            model.setLastModifiedByAccountIdServer(serverLastActionAttendee.getLastModifiedByAccountId());
            model.setLastModifiedByServer(serverLastActionAttendee.getLastModifiedBy());
            model.setLastModifiedOnServer(serverLastActionAttendee.getLastModifiedOn());
        }

        // Unlike the server side there is no empty check here; the max lookup is keyed on
        // getLastModifiedOn.
        IAttendeeUIViewModel meLastActionAttendee
                = CommonUtil.getMaxObjOnList(mListOffline, (Function<IAttendeeUIViewModel, Long>) attendee -> new Long(attendee.getLastModifiedOn()));
        model.setLastModifiedByAccountIdMe(meLastActionAttendee.getLastModifiedByAccountId());
        model.setLastModifiedByMe(meLastActionAttendee.getLastModifiedBy());
        model.setLastModifiedOnMe(meLastActionAttendee.getLastModifiedOn());
        // The display time comes from getLastOfflineModifiedOn, not from the modified time stored
        // just above.
        model.setLastModifiedOnMeDisplay(meLastActionAttendee.getLastOfflineModifiedOn());
        // Online rows go in first so offline attendees can join them. For example, online ids
        // {5,7} and offline ids {7,9} give three rows: 5 server only, 7 both, 9 offline only. A
        // repeated id in one list overwrites the earlier entry.
        Map<Integer, BaseCompareAttendeeModel> mapMember = new HashMap<>();
        for (DL itemOnline : mListOnline) {
            BaseCompareAttendeeModel bm = getBaseCompareAttendeeModel(dataOnline);
            bm.setDataOnline(itemOnline);
            mapMember.put(itemOnline.getMemberId(), bm);
        }
        for (IAttendeeUIViewModel itemOffline : mListOffline) {
            if (mapMember.containsKey(itemOffline.getMemberId())) {
                BaseCompareAttendeeModel model1 = mapMember.get(itemOffline.getMemberId());
                model1.setDataOffline(itemOffline);
            } else {
                // Offline-only rows are built from the offline attendance, so the factory receives
                // either attendance.
                BaseCompareAttendeeModel bm = getBaseCompareAttendeeModel(dataOffline);
                bm.setDataOffline(itemOffline);
                mapMember.put(itemOffline.getMemberId(), bm);
            }
        }
        // Row order follows HashMap iteration, not the order of either input list.
        model.setList(new ArrayList<>(mapMember.values()));
        return model;
    }

    /**
     * Called once per distinct member id.
     */
    public abstract BaseCompareAttendeeModel getBaseCompareAttendeeModel(D dataOnline);

    public abstract String getErrorMsgForOnlineData();

    public abstract void sendDataCompare(D dataOnline, List<DL> listSendToServer, BaseDataManager.DataManagerListener<D> lister, IProgressWatcher watcher);
}
