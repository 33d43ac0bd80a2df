/*
 * Companion functions open two meet screens. One hands the activity and meet to the shared view
 * navigation to list all meet events. The other builds an entry-limits fragment for the meet and
 * passes it, with its arguments, to the host activity.
 */
package com.elrafen.core.ui.meets

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.ui.common.CommonRouter
import com.elrafen.core.ui.meets.declares.MeetEntriesEntryLimitsFragment
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.MEMeet

class MeetRouter : CommonRouter() {
    companion object {
        fun showAllEventsInMeet(fa: FragmentActivity, meet: MEMeet) {
            CoreAppService.getInstance().tuViewHelper.getViewNavigation().showMeetEntriesAllMeetEventsView(fa, false, meet)
        }

        fun showMeetEntriesEntryLimitsView(fa: FragmentActivity, meet: MEMeet) {
            val entryLimitView = MeetEntriesEntryLimitsFragment(meet)
            (fa as? BaseActivity)?.showView(entryLimitView.arguments, entryLimitView as Fragment)
        }
    }
}
