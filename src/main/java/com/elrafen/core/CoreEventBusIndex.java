/*
 * Supplies greenrobot EventBus with a prebuilt table of which methods on which app classes receive
 * which event types, so the bus can set up subscriptions without scanning each class for annotated
 * methods. A static initializer builds every entry once through putIndex into one class-keyed map,
 * and getSubscriberInfo answers the bus's per-class lookups from that map. Each entry names a
 * method, its event parameter type and, optionally, the thread mode, priority and sticky flag that
 * govern delivery. The bus consults this table only if an instance is added to its builder's
 * indexes. Classes absent from the map get null, and the bus then finds their methods by
 * reflection.
 */
package com.elrafen.core;

import com.elrafen.attendance.eventbus.AttndCalendarEB;
import com.elrafen.core.onetrust.OTEventBus;
import com.elrafen.core.ui.takeattendance.PracticeDetailEvent;
import com.elrafen.mainset.remoting.AttendancesMessageEvent;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.views.content.event.BaseModelChangeEvent;
import com.elrafen.mainset.ui.widget.ScrapbookStructuringHelper;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.home.HomeMenuEvent;
import com.elrafen.ondeck.utilities.SignalEntity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Index of EventBus subscriber methods, keyed by subscriber class. */
public class CoreEventBusIndex implements SubscriberInfoIndex {
    /**
     * Maps each subscriber class to its method table. Only putIndex writes it, and only during
     * class initialization, so after that getSubscriberInfo only reads it. Keys are exact Class
     * objects, so a subclass has no key here unless it is listed itself.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map must exist before the first putIndex call below, because putIndex on a null map
        // would throw and fail class initialization.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument is the should-check-superclass flag, and every entry here sets it. The
        // two-argument SubscriberMethodInfo form leaves thread mode POSTING, priority 0 and not
        // sticky, so this onEvent runs on whichever thread posted the MessageEvent. The bus
        // resolves the method by its name and its single parameter type, so renaming onEvent or
        // changing its parameter without updating this entry breaks registration for this class.
        putIndex(new SimpleSubscriberInfo(com.elrafen.finance.fragment.CreatePaymentFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // With Object as the event type and the bus's default event inheritance, this onEvent
        // receives every posted event, whatever its class.
        putIndex(new SimpleSubscriberInfo(com.elrafen.core.ui.meets.MeetEventsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Object.class),
        }));

        // ThreadMode.MAIN makes the bus call onContentEvent on the Android main thread, directly
        // when the event is posted from it and queued there otherwise. Subclasses without an entry
        // of their own reach this method when the bus walks up their class hierarchy.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.BaseContentRelatedFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContentEvent", BaseModelChangeEvent.class, ThreadMode.MAIN),
        }));

        // As with every subscriber, this view receives MessageEvents only between its own register
        // and unregister calls on the bus.
        putIndex(new SimpleSubscriberInfo(com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        // The two onEvent overloads differ only in event type. The bus calls the one whose
        // parameter type matches the posted event or a supertype of it, so each message class
        // reaches its own handler.
        putIndex(new SimpleSubscriberInfo(com.elrafen.attendance.home.AttendancesFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AttendancesMessageEvent.class),
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // The arguments 1 and true set priority 1 and sticky. On register, the last MessageEvent
        // posted with postSticky is delivered right away. Among MAIN-mode MessageEvent
        // subscribers, this one runs before those left at priority 0.
        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.fragments.VideoProducerGeneralFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 1, true),
        }));

        // An EBSignal and a MessageEvent go to separate overloads, and both run in the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.AccountsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBSignal.class),
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // EBMeetEntry also reaches MeetEntriesSwimmersFragment below. Both handlers run in the
        // posting thread, so every registered instance of either class gets each posted entry
        // event.
        putIndex(new SimpleSubscriberInfo(com.elrafen.core.ui.meets.detail.MeetEntriesMeetDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        // The MessageEvent handler is sticky on the main thread at priority 0, and the
        // AttndCalendarEB handler is a plain MAIN one. Only the first gets the latest sticky event
        // replayed at registration.
        putIndex(new SimpleSubscriberInfo(com.elrafen.attendance.takeattendance.PracticeFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", AttndCalendarEB.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.core.ui.membership.accounts.detail.AccountDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.finance.fragment.RefundDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // This handler runs in the posting thread. Any subclass that registers without its own
        // entry picks it up through the superclass walk.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.BaseFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.finance.fragment.CreateRefundFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // AttendanceDetailEvent is handled non-sticky in the posting thread. PracticeDetailEvent
        // is sticky in POSTING mode, so registering this fragment at once hands it the last sticky
        // PracticeDetailEvent on the thread that calls register.
        putIndex(new SimpleSubscriberInfo(com.elrafen.core.ui.takeattendance.detail.practice.PracticeAttendanceDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AttendanceDetailEvent.class),
            new SubscriberMethodInfo("onEvent", PracticeDetailEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.views.AccountsMembersListView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.pos.fragment.PosProductDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // The handler is named onScrapbookDragEvent rather than onEvent, and the entry must carry
        // that exact name because the bus looks methods up by it. The event type is a nested class
        // of ScrapbookStructuringHelper.
        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.widget.StickerGalleryView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScrapbookDragEvent", ScrapbookStructuringHelper.ScrapbookDragStatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.finance.fragment.FinanceDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.dialogs.AccountDetailDialog.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.attendance.home.SyncAttendanceDataFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.attendance.history.AttendanceHistoryListView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.fragments.VideoProducerFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // This uses the same ImageLoader event on the main thread as ScrapbookContentItemView
        // below, so one posted ImageLoadingEvent reaches every registered instance of both views.
        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.views.content.PracticeContentItemView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageLoadingEvent", ImageLoader.ImageLoadingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.finance.fragment.MakePaymentFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.pos.fragment.PosBaseFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // The team-feed classes use onMessageEvent on MAIN, unlike the many onEvent handlers that
        // run in the posting thread. A MessageEvent posted from a background thread therefore
        // reaches these on the main thread and the others on that background thread.
        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.views.editor.teamfeed.source.VideoContentItemSource.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.TimeStandardFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.core.ui.meets.entries.swimmers.MeetEntriesSwimmersFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.views.content.ScrapbookContentItemView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageLoadingEvent", ImageLoader.ImageLoadingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.views.editor.teamfeed.EditTeamFeedFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.integrate.OnDeckManager.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.pos.fragment.OrderDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // EBMessage goes to this fragment's handler in the posting thread.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.SwimmerAttendanceHistoryFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.views.editor.teamfeed.ShareSettingPostTeamFeedFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.finance.ui.payment.AccountFinancePaymentProcessFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // Priority 1 but not sticky: this handler gets MessageEvents only once registered, ahead
        // of priority-0 MAIN subscribers, with no replay of earlier sticky ones.
        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.fragments.VideoUploadFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 1, false),
        }));

        // A posted HomeMenuEvent reaches both onEvent overloads, since Object matches every type
        // under event inheritance. onStickyEvent, also typed Object, is sticky in POSTING mode, so
        // at registration it is handed the latest sticky event of each type posted so far.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.activities.MainActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", HomeMenuEvent.class),
            new SubscriberMethodInfo("onEvent", Object.class),
            new SubscriberMethodInfo("onStickyEvent", Object.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.dialogs.MemberDetailDialog.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.views.editor.video.VideoEditor.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 1, false),
        }));

        // This sticky OTEventBus handler runs on the main thread, so the fragment receives the
        // most recent sticky OTEventBus even if it was posted before the fragment registered.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.DebugFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", OTEventBus.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.finance.fragment.FinanceBaseFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.attendance.takeattendance.view.PracticeListView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.attendance.newattendance.AttendanceWorkoutListView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.widget.AvatarImageGroupView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.pos.fragment.OrdersFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.TeamFeedsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.cooltools.stopwatch.ClockView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SignalEntity.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.payment.dialog.PaymentCreditCardDialog.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // This is another catch-all Object handler. It runs in POSTING mode and is called for
        // every event posted while the fragment is registered.
        putIndex(new SimpleSubscriberInfo(com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Object.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.core.ui.payment.PaymentProcessFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.pos.fragment.SalesFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.widget.MsSearchView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.pos.fragment.HomeFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.attendance.takeattendance.view.PracticeSectionListView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.fragments.BaseDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.finance.fragment.ChargeDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.dialogs.NewPushMessageDialog.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // SignalEntity also goes to ClockView above, and both run in the posting thread.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.views.BaseView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SignalEntity.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.core.practice.detail.PracticeDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.finance.fragment.BillingSummaryFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSettingsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.finance.fragment.AccountPaymentDetailFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class),
        }));

        // Sticky at priority 1 on the main thread, the same settings as
        // VideoProducerGeneralFragment.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.views.MemberVideosView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 1, true),
        }));
    }

    /**
     * Keys the entry by the subscriber class it reports. A second entry for the same class would
     * replace the first rather than merge their methods.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The bus's subscriber method finder calls this for a class being registered and for each
     * superclass it walks through. A null result makes the finder fall back to reflective scanning
     * of that one class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // This is an exact-class HashMap lookup, with no superclass or interface matching here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the map's value, so the result is null exactly when the class was
        // never put into the index.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
