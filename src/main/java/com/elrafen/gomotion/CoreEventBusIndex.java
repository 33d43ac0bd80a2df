/*
 * Prebuilt subscriber index for greenrobot EventBus, so that EventBus, once given this index, can
 * find each class's onEvent handlers in a map instead of scanning its methods. The static block
 * fills the map once, when the class loads, keyed by subscriber class. After that,
 * getSubscriberInfo only reads from the map.
 */
package com.elrafen.gomotion;

import com.elrafen.gomotion.costume.eventbus.CostumeEventBus;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class CoreEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument tells EventBus to check the subscriber's superclasses too. A method
        // built from just a name and an event type gets POSTING thread mode, priority 0 and no
        // sticky delivery.
        putIndex(new SimpleSubscriberInfo(com.elrafen.sestudio.ui.membership.accounts.detail.GMAccountDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.sestudio.takeattendance.addstudent.ClassAttendanceAddStudentsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AttendanceDetailEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.sestudio.takeattendance.ClassAttendanceDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AttendanceDetailEvent.class),
        }));

        // Delivered on the main thread with priority 1, so it runs ahead of priority-0 subscribers
        // to the same event. It is also sticky, so the last posted MessageEvent is delivered when
        // this class registers.
        putIndex(new SimpleSubscriberInfo(com.elrafen.sestudio.ui.fragments.VideoProducerClassesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 1, true),
        }));

        // One subscriber with two onEvent overloads, told apart by event type; only the
        // CostumeEventBus handler is forced onto the main thread.
        putIndex(new SimpleSubscriberInfo(com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AttendanceDetailEvent.class),
            new SubscriberMethodInfo("onEvent", CostumeEventBus.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.sestudio.ui.activities.AttendanceDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AttendanceDetailEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.sestudio.takeattendance.ClassAttendanceSkillsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.sestudio.ui.views.SESAttendanceHistoryView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

    }

    /**
     * Keyed by the info's own subscriber class, so a second entry for the same class would replace
     * the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Yields null for any class not listed in the static block.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
