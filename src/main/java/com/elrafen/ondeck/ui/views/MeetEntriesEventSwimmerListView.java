/*
 * Shows a meet's swimmers through the inherited list and carries out the entry actions picked
 * there. setListener stores the caller's listener and gives the parent class a forwarding
 * listener: waiting messages, selection and refresh pass straight through, while decline, commit,
 * attach, unattach, approve and time adjust start requests for the meet stored by showData. Each
 * request shows a waiting message, then on success dismisses it and calls
 * onSwimmersStatusesChanged, or onBulkEntryTimeAdjustersFinished for time adjustments, and on
 * failure dismisses it and shows a warning dialog. Every request reads the stored meet and
 * listener, so setListener and showData must both run before any action.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.dataservices.responses.BulkAdjustTimeResponse;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.dialogs.BulkEntryTimeAdjustDialog;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.TimeAdjuster;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;

/**
 * The swimmers of a meet on one entry status tab. The list, search, sort and bulk action buttons
 * are those of the core swimmers list; the entry changes picked there (commit, decline, attach,
 * approve, time adjust) are sent from this view, and the listener is told once they are saved so
 * that it can reload the swimmers.
 */
public class MeetEntriesEventSwimmerListView extends com.elrafen.core.ui.meets.entries.swimmers.MeetEntriesEventSwimmerListView {

    /**
     * Receives the passed-through calls and the notice after each saved change; the waiting
     * message methods it is called with come from BaseViewListener.
     */
    public interface MeetEntriesEventSwimmerListViewListener extends BaseViewListener {
        void onSwimmerSelected(Swimmer swimmer, List<Swimmer> swimmers);

        void onRefreshStarted();

        void onSwimmersStatusesChanged();

        void onBulkEntryTimeAdjustersFinished();
    }

    /**
     * Set by showData; every request reads its id.
     */
    private MEMeet meet;
    private MeetEntriesEventSwimmerListViewListener entriesListener;

    public MeetEntriesEventSwimmerListView(Context context) {
        super(context);
    }

    public MeetEntriesEventSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the parent's listener with a new forwarding one; the forwarders read the
     * field, so they use whatever listener was stored last.
     */
    public void setListener(MeetEntriesEventSwimmerListViewListener listener) {
        this.entriesListener = listener;
        super.setListener(new com.elrafen.core.ui.meets.entries.swimmers.MeetEntriesEventSwimmerListView.MeetEntriesEventSwimmerListViewListener() {
            @Override
            public void displayWaitingMessage(String message) {
                entriesListener.displayWaitingMessage(message);
            }

            @Override
            public void dismissWaitingMessage() {
                entriesListener.dismissWaitingMessage();
            }

            @Override
            public void onSwimmerSelected(Swimmer swimmer, List<Swimmer> swimmersList) {
                entriesListener.onSwimmerSelected(swimmer, swimmersList);
            }

            @Override
            public void onRefreshStarted() {
                entriesListener.onRefreshStarted();
            }

            @Override
            public void onSwimmersDeclined(List<String> swimmers) {
                // Decline and commit share statusChangeListener, whose onPrepare shows the waiting
                // message itself.
                MeetDataManager.declineSwimmers(meet.getId(), swimmers, "", statusChangeListener());
            }

            @Override
            public void onSwimmersCommitted(List<String> swimmers) {
                MeetDataManager.commitSwimmers(meet.getId(), swimmers, "", statusChangeListener());
            }

            @Override
            public void onSwimmersAttached(List<String> swimmers) {
                changeAttachment(swimmers, true);
            }

            @Override
            public void onSwimmersUnAttached(List<String> swimmers) {
                changeAttachment(swimmers, false);
            }

            @Override
            public void onSwimmersApproved(List<String> swimmerIds, List<Swimmer> swimmers) {
                approveSwimmers(swimmerIds);
            }

            @Override
            public void onSwimmersAdjustTime(List<Swimmer> swimmers) {
                displayTimeAdjustDialog(swimmers);
            }
        });
    }

    /**
     * Shows the meet's swimmers whose committed status is the given tab.
     */
    public void showData(MEMeet meet, List<Swimmer> swimmers, Constants.EVENT_SWIMMER_STATUS filterBy) {
        // Stored before delegating, so actions started from the shown list use this meet.
        this.meet = meet;
        showData(meet, swimmers, null, filterBy);
    }

    /**
     * A new listener is made for each request.
     */
    private BaseDataManager.DataManagerListener<String> statusChangeListener() {
        return new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
                entriesListener.displayWaitingMessage(getResources().getString(R.string.message_updating_data));
            }

            @Override
            public void onResponse(String result) {
                entriesListener.dismissWaitingMessage();
                entriesListener.onSwimmersStatusesChanged();
            }

            @Override
            public void onError(String errors) {
                entriesListener.dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), errors);
            }
        };
    }

    private void changeAttachment(List<String> memberIds, final boolean attach) {
        final MeetParam params = new MeetParam();
        // The ids go into the request as a String array under "memberIds".
        params.put("memberIds", memberIds.toArray(new String[0]));
        entriesListener.displayWaitingMessage(getResources().getString(R.string.message_updating_data));
        Invoker.invoke(new Task<Void, List<SwimmerAuditInfo>>() {
            @Override
            public List<SwimmerAuditInfo> operate(Void... voids) throws Exception {
                IMeetService service = ServiceFactory.get(IMeetService.class);
                // The attach flag picks which of the two service calls is made with the same
                // params.
                return attach ? service.attachSwimmersIntoMeet(meet.getId(), params)
                        : service.unAttachSwimmersIntoMeet(meet.getId(), params);
            }

            @Override
            public void updateUI(List<SwimmerAuditInfo> result) {
                entriesListener.dismissWaitingMessage();
                entriesListener.onSwimmersStatusesChanged();
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                entriesListener.dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), t.getMessage());
                // Returns true after the warning has been shown.
                return true;
            }
        }, (IProgressWatcher) null);
    }

    private void approveSwimmers(List<String> memberIds) {
        // Shown here because this result listener's onPrepare does nothing.
        entriesListener.displayWaitingMessage(getResources().getString(R.string.message_updating_data));
        MeetDataManager.approveSwimmersInPendingRequestedEvents(meet.getId(), memberIds,
                new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider result) {
                        entriesListener.dismissWaitingMessage();
                        entriesListener.onSwimmersStatusesChanged();
                    }

                    @Override
                    public void onError(String errors) {
                        entriesListener.dismissWaitingMessage();
                        DialogHelper.displayWarningDialog(getActivity(), errors);
                    }
                });
    }

    /**
     * The meet's event types are loaded first, since the adjust dialog lists them.
     */
    private void displayTimeAdjustDialog(final List<Swimmer> swimmers) {
        // The adjust dialog opens only after this call succeeds; on error only a warning is shown.
        MeetDataManager.getAllEventType(meet.getId(), new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
                entriesListener.displayWaitingMessage(getResources().getString(R.string.message_loading));
            }

            @Override
            public void onResponse(String result) {
                entriesListener.dismissWaitingMessage();
                DialogHelper.displayBulkEntryTimeAdjustDialog(getActivity(), meet.getId(), swimmers, null,
                        new BulkEntryTimeAdjustDialog.BulkEntryTimeAdjustDialogListener() {
                            @Override
                            public void onDoneButtonClicked(List<TimeAdjuster> timeAdjusters) {
                                saveTimeAdjusters(swimmers, timeAdjusters);
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            }

            @Override
            public void onError(String errors) {
                entriesListener.dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), errors);
            }
        });
    }

    /**
     * Sends one adjustment per swimmer and adjuster, in hundredths of a second.
     */
    private void saveTimeAdjusters(List<Swimmer> swimmers, List<TimeAdjuster> adjusters) {
        // One entry per swimmer and adjuster: 3 swimmers and 2 adjusters give 6 entries, all of
        // one swimmer's adjusters before the next swimmer; if either list is empty, an empty array
        // is still sent.
        final MeetParam[] saveParams = new MeetParam[swimmers.size() * adjusters.size()];
        int idx = 0;
        for (Swimmer swimmer : swimmers) {
            for (TimeAdjuster adjuster : adjusters) {
                MeetParam saveParam = new MeetParam();
                saveParam.put("memberId", swimmer.getMemberId());
                // The adjuster's value is multiplied by 100, so a value of 2 is sent as 200.
                saveParam.put("adjustedTime", adjuster.getTimeAdjust() * 100);
                saveParam.put("stroke", adjuster.getEventType().getStroke());
                saveParam.put("distance", adjuster.getEventType().getDistance());
                saveParams[idx++] = saveParam;
            }
        }
        entriesListener.displayWaitingMessage(getResources().getString(R.string.message_updating_data));
        Invoker.invoke(new Task<Void, BulkAdjustTimeResponse>() {
            @Override
            public BulkAdjustTimeResponse operate(Void... voids) throws Exception {
                return ServiceFactory.get(IMeetService.class).saveBulkEntryTimeAdjust(meet.getId(), saveParams);
            }

            @Override
            public void updateUI(BulkAdjustTimeResponse response) {
                entriesListener.dismissWaitingMessage();
                // A null response and one that is not successful both show the same warning.
                if (response != null && response.isSuccess()) {
                    entriesListener.onBulkEntryTimeAdjustersFinished();
                } else {
                    DialogHelper.displayWarningDialog(getActivity(), "Can not save time entries");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                entriesListener.dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), "Can not save time entries");
                return true;
            }
        }, (IProgressWatcher) null);
    }
}
