/*
 * Gives EventBus a prebuilt lookup from each subscriber class to its handler, so registration can
 * skip scanning that class by reflection. A static block fills one HashMap at class load, and each
 * entry names a single onEvent method and the event type it takes. getSubscriberInfo answers
 * lookups from that map. Classes not listed get null, and EventBus then finds their handlers by
 * its own means. Each handler uses SubscriberMethodInfo's defaults: POSTING thread mode, priority
 * 0, not sticky.
 */
package com.elrafen.swimcore;

import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.TestSetMessageEvent;
import com.elrafen.ondeck.ui.helpers.BestTimeEventMessage;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.RelayEventMessage;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.swimcore.activities.MeetEntriesRelayEventTeamsActivity;
import com.elrafen.swimcore.besttime.member.madecut.SwimmerBestTimeEventMadeCutFragment;
import com.elrafen.swimcore.meet.entries.events.MeetEntriesEventMeetListFragment;
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmersFragment;
import com.elrafen.swimcore.meet.entries.relays.MeetEntriesRelayEventMeetListFragment;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerRaceResultsActivity;
import com.elrafen.swimcore.ui.dialogs.RelayBuilderSettingsDialog;
import com.elrafen.swimcore.ui.fragments.BestTimeEventSwimmersFragment;
import com.elrafen.swimcore.ui.fragments.BestTimeSwimmersFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesRelayEventDetailTeamsFragment;
import com.elrafen.swimcore.ui.fragments.RaceReviewFragment;
import com.elrafen.swimcore.ui.fragments.ReportsFragment;
import com.elrafen.swimcore.ui.fragments.ReportsTestSetsFragment;
import com.elrafen.swimcore.ui.fragments.RunMeetEventsManagementFragment;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetEventsFragment;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetSwimmersFragment;
import com.elrafen.swimcore.ui.fragments.SwimmerBestTimesTimeStandardDetailFragment;
import com.elrafen.swimcore.ui.fragments.TestSetTimesReportFragment;
import com.elrafen.swimcore.ui.fragments.TestSetTimingFragment;
import com.elrafen.swimcore.ui.fragments.USASCertificationFragment;
import com.elrafen.swimcore.ui.fragments.UnsavedTestSetResultFragment;
import com.elrafen.swimcore.ui.fragments.mainset.SwimSetDetailFragment;
import com.elrafen.swimcore.ui.fragments.mainset.WorkoutDetailFragment;
import com.elrafen.swimcore.ui.helpers.EBMeetEvent;
import com.elrafen.swimcore.ui.views.editor.practice.TestSetResultFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index mapping subscriber classes to their event handler methods.
 */
public class CoreEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object; a subclass that is not listed gets no entry of its own.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled only inside this static block and only read afterwards, so lookups need no
        // locking.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets EventBus also look up the superclass. The method is later resolved by
        // name and parameter type, so renaming onEvent or changing its parameter in the subscriber
        // breaks this entry. The class is written fully qualified, but it is the same class as the
        // import.
        putIndex(new SimpleSubscriberInfo(com.elrafen.swimcore.ui.fragments.BestTimeEventSwimmersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BestTimeEventMessage.class),
        }));

        // Activities are listed the same way as fragments; one post of RelayEventMessage reaches
        // this activity and every other registered RelayEventMessage subscriber listed below.
        putIndex(new SimpleSubscriberInfo(MeetEntriesRelayEventTeamsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RelayEventMessage.class),
        }));

        // EBMeetEntry is the most shared event type here: eight listed classes take it, so one
        // post reaches every one of them that is registered.
        putIndex(new SimpleSubscriberInfo(RunmeetMeetSwimmersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        // TimeStandardsEventMessage subscribers span fragments and an activity, and all use the
        // same onEvent name.
        putIndex(new SimpleSubscriberInfo(SwimmerBestTimeEventMadeCutFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TimeStandardsEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(BestTimeSwimmersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(UnsavedTestSetResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TestSetMessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SwimmerBestTimesTimeStandardDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TimeStandardsEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(MeetEntriesEventMeetListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(RelayBuilderSettingsDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RelayEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(WorkoutDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(TestSetTimesReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        // This is the only entry for EBMeetEvent, which is a different type from EBMeetEntry
        // despite the similar name.
        putIndex(new SimpleSubscriberInfo(MeetEntriesEventDetailSwimmersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SwimSetDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SwimmerRaceResultsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TimeStandardsEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(TestSetTimingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TestSetMessageEvent.class),
        }));

        // This class is imported from the ondeck package, unlike most others here; the class
        // literal must be the same class that registers.
        putIndex(new SimpleSubscriberInfo(MeetEntriesRelayEventDetailTeamsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RelayEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(USASCertificationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(RunMeetEventsManagementFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(TestSetResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TestSetMessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(RunmeetMeetEventsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(RaceReviewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TimeStandardsEventMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(MeetEntriesRelayEventMeetListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(ReportsTestSetsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(ReportsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

    }

    /**
     * If the same subscriber class were added twice, the later put would replace the earlier
     * entry.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class missing from the index gives null, which tells EventBus this index has no
        // information for it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
