/*
 * Uploads attendance that was recorded offline. startAutoSync runs in the background: it sends the
 * handler the total count, then calls startSyncOffline for each stored offline attendance.
 * startSyncOffline fetches the server copy through the provider registered for the model's class
 * and compares the two. On a conflict it prompts the listener, and otherwise it uploads the
 * offline list through sendDataToServer. The static listID holds the IDs being synced, so a repeat
 * request for an ID is ignored until removeID drops it.
 */
package com.elrafen.ondeck.managers;

import android.os.Handler;
import android.os.Message;

import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoSyncOfflineAttendance {
    /**
     * Handler message code whose arg1 carries the number of offline attendances about to be
     * synced.
     */
    public static final int MESSAGE_SEND_TOTAL = 1;
    /**
     * Handler message code sent per sync attempt. Its obj is the offline model when the user must
     * act (a conflict, or no online data) and null otherwise.
     */
    public static final int MESSAGE_SEND_DATA = 2;
    /**
     * Instance IDs whose sync is in progress, shared by all calls. startSyncOffline skips any
     * model whose ID is listed here.
     */
    private static List<Integer> listID = new ArrayList<>();

    /**
     * Runs in a JavaAsyncTask background thread and reports the total before starting any
     * individual sync.
     */
    public static void startAutoSync(final Handler handler) {

        new JavaAsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (handler != null) {
                    Message message = new Message();
                    message.what = MESSAGE_SEND_TOTAL;
                    message.arg1 = DataManagerFactory.getOfflineService().getTotalOfflineAttendances();
                    handler.sendMessage(message);
                }

                for (ICalendarUIModel item : DataManagerFactory.getOfflineService().getOfflineAttendances().values()) {
                    LogUtils.d("AutoSyncOfflineAttendance ID: " + item.getModelInstanceId());
                    // The cast assumes every stored item is an IAttendanceUIViewModel; any other
                    // type throws ClassCastException. With a null listener, conflicts surface only
                    // through msg.obj, and a successful upload can trigger the reload in removeID.
                    startSyncOffline((IAttendanceUIViewModel) item, null, null, handler);
                }

                return null;
            }

        }.execute();
    }

    /**
     * Returns at once if the model's ID is already in listID. Otherwise it fetches the server
     * copy, then either reports a conflict or uploads the offline attendee list.
     */
    public static void startSyncOffline(final IAttendanceUIViewModel uiModel, final ISyncOfflineAttendance offlineAttendance, final IProgressWatcher largeProgressWatcher, final Handler handler) {
        // Both callbacks share this one message. Its obj stays null unless the outcome needs the
        // user.
        final Message msg = new Message();
        msg.what = MESSAGE_SEND_DATA;
        msg.obj = null;

        if (!listID.contains(uiModel.getModelInstanceId())) {
            listID.add(uiModel.getModelInstanceId());

            final BaseCompareAttendanceProvider provider = (BaseCompareAttendanceProvider) CoreAppService.getInstance().getTUViewHelper().getClassInstance(uiModel.getClass());

            provider.getDataOnline(uiModel, new BaseDataManager.DataManagerListener<IAttendanceUIViewModel>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(IAttendanceUIViewModel responseData) {

                    CompareAttendanceModel compareListAttendanceModel = provider.getCompareList(responseData);
                    // Only isUploadOrCheckConflict false together with isConflictAttendance true
                    // takes the conflict path; any other combination uploads the offline list.
                    if (!compareListAttendanceModel.isUploadOrCheckConflict() && compareListAttendanceModel.isConflictAttendance()) {
                        syncOfflineDataHaveConflict(provider, responseData, compareListAttendanceModel, offlineAttendance);
                        msg.obj = uiModel;
                    } else {
                        // The ID stays in listID until the upload finishes, because
                        // sendDataToServer skips re-adding it.
                        sendDataToServer(provider, responseData, compareListAttendanceModel.getDataListOffline(), offlineAttendance, largeProgressWatcher);
                    }
                    if(handler != null)
                        handler.sendMessage(msg);
                }

                @Override
                public void onError(String error) {
                    // The ID is freed first so that the same model can be synced again after any
                    // error.
                    removeID(uiModel.getModelInstanceId(), offlineAttendance, false);
                    // A missing online copy is recognized only by a case-insensitive match against
                    // the provider's own error text.
                    boolean isNoDataOnline = error.equalsIgnoreCase(provider.getErrorMsgForOnlineData());
                    if (offlineAttendance != null) {
                        if (isNoDataOnline) {
                            // When a listener is given, a missing online copy is handled by asking
                            // the user in a dialog instead of reporting a failure.
                            showDialogWhenNoDataOnline(provider.getErrorMsgForOnlineData(), uiModel);
                        } else {
                            offlineAttendance.syncOfflineDataFail(error);
                        }
                    }
                    if(handler != null) {
                        if (isNoDataOnline)
                            msg.obj = uiModel;
                        handler.sendMessage(msg);
                    }
                }
            }, largeProgressWatcher);
        }
    }

    /**
     * Frees the ID, then gives the listener the server's last modifier and the modification time
     * as a "MM/dd/yy" date, a space and Utils.dateToTimeString output. It also passes a Runnable
     * that opens the comparison. Without a listener, only the ID removal happens.
     */
    private static void syncOfflineDataHaveConflict(final BaseCompareAttendanceProvider provider, final IAttendanceUIViewModel offlineModel, final CompareAttendanceModel compareListAttendanceModel, final ISyncOfflineAttendance offlineAttendance) {
        removeID(offlineModel.getModelInstanceId(), offlineAttendance, false);
        if (offlineAttendance != null) {
            String dateTime_MMddYY = DateFormatUtils.Companion.dateToString(new Date(compareListAttendanceModel.getLastModifiedOnServer()), "MM/dd/yy");
            String time_HHmm = Utils.dateToTimeString(new Date(compareListAttendanceModel.getLastModifiedOnServer()));
            offlineAttendance.syncOfflineDataHaveConflict(compareListAttendanceModel.getLastModifiedNameServer(), String.format("%s %s", dateTime_MMddYY, time_HHmm), new Runnable() {
                @Override
                public void run() {
                    if (offlineAttendance != null) {
                        offlineAttendance.syncOfflineDataNeedCompare(offlineModel, compareListAttendanceModel, provider);
                    }
                }
            });
        }
    }

    /**
     * Adds the ID to listID if it is missing, so a concurrent startSyncOffline for the same model
     * is ignored until this upload ends. Success reports the returned model and allows a reload;
     * failure reports the error without a reload.
     */
    public static void sendDataToServer(final BaseCompareAttendanceProvider provider, final IAttendanceUIViewModel uiModel, List<IAttendeeUIViewModel> dataList, final ISyncDataToServer syncDataToServer, IProgressWatcher progressWatcher) {
        if (!listID.contains(uiModel.getModelInstanceId())) {
            listID.add(uiModel.getModelInstanceId());
        }
        provider.sendDataCompare(uiModel, dataList, new BaseDataManager.DataManagerListener<IAttendanceUIViewModel>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(IAttendanceUIViewModel responseData) {
                if (syncDataToServer != null) {
                    syncDataToServer.syncOfflineDataSuccess(responseData);
                }
                removeID(uiModel.getModelInstanceId(), syncDataToServer, true);
            }

            @Override
            public void onError(String error) {
                if (syncDataToServer != null) {
                    syncDataToServer.syncOfflineDataFail(error);
                }
                removeID(uiModel.getModelInstanceId(), syncDataToServer, false);
            }
        }, progressWatcher);
    }

    private static void removeID(Integer Id, ISyncDataToServer handler, boolean needReload) {
        // Because Id is an Integer, this resolves to List.remove(Object) and removes that value,
        // not the element at that index.
        listID.remove(Id);

        // The practice-list reload is posted only when the last in-flight sync ends in a
        // successful upload with no listener, as happens in auto-sync.
        if (listID.size() == 0 && handler == null && needReload) {
            EventBus.getDefault().post(new MessageEvent("load_practice_list"));
        }
    }

    /**
     * Shows a warning on the current activity. Choosing Yes deletes the local offline copy and
     * broadcasts a reload for it.
     */
    private static void showDialogWhenNoDataOnline(String message, final IAttendanceUIViewModel offlineAttendance) {
        GuiUtil.showInfoDialog(CoreAppService.getInstance().getCurrentActivity(), UIHelper.getResourceString(R.string.label_warning), message, UIHelper.getResourceString(R.string.label_yes), new Runnable() {
            @Override
            public void run() {
                DataManagerFactory.getOfflineService().deleteOfflineAttendance(offlineAttendance);
                sendEventMsgReloadCompareAtt(offlineAttendance);
            }
        }, null);
    }

    private static void sendEventMsgReloadCompareAtt(IAttendanceUIViewModel attendanceOffline) {
        if (attendanceOffline != null) {
            // Clears the calendar data cached under the model's start date before the reload event
            // carrying the model is posted.
            CalendarDataManger.remove(attendanceOffline.getModelStartDate());
            MessageEvent msgData = new MessageEvent("RELOAD_OFFLINE_ATTENDANCE");
            msgData.setExtraData(attendanceOffline);
            EventBus.getDefault().post(msgData);
        }
    }

    /**
     * Listener for startSyncOffline that adds the conflict prompt and the request to open the
     * comparison.
     */
    public interface ISyncOfflineAttendance extends ISyncDataToServer {
        void syncOfflineDataNeedCompare(IAttendanceUIViewModel attendanceOffline, CompareAttendanceModel compareListAttendanceModel, BaseCompareAttendanceProvider provider);

        void syncOfflineDataHaveConflict(String from, String dateTime, Runnable compareRunnable);
    }

    /**
     * Upload result callbacks: onResponse calls the success callback and onError calls the failure
     * callback.
     */
    public interface ISyncDataToServer {
        void syncOfflineDataSuccess(IAttendanceUIViewModel newAttendance);

        void syncOfflineDataFail(String error);
    }
}
