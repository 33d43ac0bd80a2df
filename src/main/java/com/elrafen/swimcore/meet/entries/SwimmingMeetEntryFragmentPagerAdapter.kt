/*
 * Builds the tab pages for a meet's entry screen. The swimmer list is always the first page. An
 * event list and then a relay event list follow only when their flags are set. The constructor
 * fills the inherited fragments list once, so the page order is fixed when the adapter is created.
 */
package com.elrafen.swimcore.meet.entries

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.elrafen.core.ui.meets.entries.MeetEntryFragmentPagerAdapter
import com.elrafen.core.ui.meets.entries.swimmers.MeetEntriesSwimmersFragment
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.swimcore.meet.entries.events.MeetEntriesEventMeetListFragment
import com.elrafen.swimcore.meet.entries.relays.MeetEntriesRelayEventMeetListFragment

import java.io.Serializable

class SwimmingMeetEntryFragmentPagerAdapter(fa: FragmentActivity,
                                            meet: MEMeet,
                                            haveEventTab: Boolean,
                                            haveRelayTab: Boolean,
                                            val swimmerListener: MeetEntriesSwimmersFragment.MeetEntriesSwimmerListListener?)
    : MeetEntryFragmentPagerAdapter(fa, meet) {
    init {
        // Emptying the inherited list first means only the pages built below appear. For example,
        // with haveEventTab false and haveRelayTab true the pager shows two pages, swimmers and
        // then relays.
        fragments.clear()
        fragments.add(MeetEntriesSwimmersFragment(meet, false).apply {
            setSwimmerListListener(swimmerListener)
        })

        if (haveEventTab) {
            val fragMeetEntryEvent = MeetEntriesEventMeetListFragment(meet, true)
            fragments.add(fragMeetEntryEvent)
        }

        if (haveRelayTab) {
            val relayEvent = MeetEntriesRelayEventMeetListFragment()
            val bundle = Bundle()
            // The relay page gets its meet through arguments, so the meet is cast to Serializable,
            // and the cast throws if it is not.
            bundle.putSerializable("Meet", meet as Serializable)
            bundle.putSerializable("HasPullToRefresh", false)
            relayEvent.arguments = bundle
            relayEvent.fragmentCodeRequest = 0
            fragments.add(relayEvent)

        }
    }
}
