/*
 * Backs a pager with a fragment list that is built once per adapter. The list holds one swimmers
 * fragment for the given meet, so the pager has a single page.
 */
package com.elrafen.core.ui.meets.entries

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.elrafen.core.adapters.BaseFragmentStateAdapter
import com.elrafen.core.ui.meets.entries.swimmers.MeetEntriesSwimmersFragment
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.fragments.BaseFragment

open class MeetEntryFragmentPagerAdapter(fa: FragmentActivity, val meet: MEMeet)
    : BaseFragmentStateAdapter(fa) {
    val fragments = mutableListOf<BaseFragment>().apply {
        add(MeetEntriesSwimmersFragment(meet, false))
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns the same prebuilt instance for a position on every call instead of creating a new
     * fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

}
