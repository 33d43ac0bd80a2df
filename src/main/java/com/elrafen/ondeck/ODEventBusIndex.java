package com.elrafen.ondeck;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Index of EventBus subscriber methods of the ondeck screens, keyed by subscriber class. */
public class ODEventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled only by the static block through putIndex and only read afterwards, so a plain
     * HashMap needs no locking.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // One entry per subscriber class; the order of the entries has no effect on lookup.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each method entry must name a method and parameter type the class really declares:
        // EventBus looks the method up by them and fails at register() when it is missing. Entries
        // without a thread mode get POSTING, priority 0 and not sticky.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.views.AccountsMembersListView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.views.AttendanceWorkoutListView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        // Covers only the methods BaseView itself declares; each subclass is looked up on its own.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.views.BaseView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.utilities.SignalEntity.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.views.ClockView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.utilities.SignalEntity.class),
        }));

        // Delivered on the main thread with priority 1, ahead of the priority-0 MessageEvent
        // subscribers, and sticky: the last posted sticky MessageEvent arrives as soon as the view
        // registers.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.views.MemberVideosView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class, ThreadMode.MAIN, 1, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.dialogs.AccountDetailDialog.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.dialogs.MemberDetailDialog.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.dialogs.NewPushMessageDialog.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.dialogs.SendMessageDialog.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        // Two onEvent overloads in one class; the parameter type in each entry tells them apart.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.AccountsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBSignal.class),
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.AttendancesFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.AttendancesMessageEvent.class),
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        // A different method name, onContentEvent. With EventBus's default event inheritance it
        // also gets subclasses of BaseModelChangeEvent, always on the main thread.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.BaseContentRelatedFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContentEvent", com.elrafen.mainset.ui.views.content.event.BaseModelChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.BaseFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.BestTimeEventSwimmersFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.BestTimeEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.BestTimeSwimmersFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        // Sticky at priority 0: the last sticky OTEventBus event reaches the screen on the main
        // thread when it registers.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.DebugFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.core.onetrust.OTEventBus.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.MeetEntriesEventDetailSwimmersFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.swimcore.ui.helpers.EBMeetEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.MeetEntriesEventMeetListFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMeetEntry.class),
        }));

        // Takes Object, so with event inheritance every event posted while the fragment is
        // registered reaches it.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.MeetEntriesFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", java.lang.Object.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.MeetEntriesMeetDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.MeetEntriesRelayEventDetailTeamsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.RelayEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.MeetEntriesRelayEventMeetListFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.MeetEntriesSwimmersFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.PracticeAttendanceDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.entities.AttendanceDetailEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.ReportsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.ReportsIntensityFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.ReportsTestSetsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.RunMeetEventsManagementFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.RunmeetMeetEventsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.SwimmerAttendanceHistoryFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.SwimmerBestTimeEventMadeCutFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.SwimmerBestTimesTimeStandardDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.SyncAttendanceDataFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        // Named onMessageEvent, not onEvent; this entry must follow any rename of that method.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.TeamFeedsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", com.elrafen.mainset.remoting.MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.TestSetTimesReportFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.TestSetTimingResultsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.TimeStandardFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.USASCertificationFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.EBMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.activities.LoginActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.mainset.remoting.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.activities.MeetEntriesRelayEventTeamsActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.RelayEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.activities.SwimmerRaceResultsActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage.class),
        }));

    }

    /**
     * A second entry for the same class replaces the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * A class without an entry gives null, so EventBus looks it up by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
