/*
 * Supplies a pager with one MemberBookingTabFragment per bundle in tabBundles and caches each
 * created fragment so later requests reuse it. notifyDataChanged pushes updates to the cached
 * fragments, and clear drops them so that new ones get built.
 */
package com.elrafen.gomotion.booking.bookingstabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.adapters.BaseFragmentStateAdapter
import com.elrafen.gomotion.booking.model.Booking

class MemberBookingTabAdapter : BaseFragmentStateAdapter {
    val tabBundles: MutableList<Bundle> = mutableListOf()
    private val lFragments = arrayListOf<MemberBookingTabFragment>()
    var onBookingItemClicked: ((Int, Booking) -> Unit)? = null
    var fragment: Fragment? = null
    constructor(activity: FragmentActivity): super(activity)
    constructor(context: Fragment): super(context) {
        this.fragment = context
    }
    override fun getItemCount(): Int {
        return tabBundles.size
    }

    override fun createFragment(position: Int): Fragment {
        // Fragments are appended in creation order, so a cached index matches its position only
        // when positions are first requested in ascending order.
        if (position >= lFragments.size) {
            return initMemberTabFragment(tabBundles[position]).let {
                lFragments.add(it)
                it
            }
        }
        return lFragments[position]
    }

    fun notifyDataChanged() {
        lFragments.forEach {
            it.onBundleUpdated()
        }
    }

    private fun initMemberTabFragment(bundle: Bundle) = MemberBookingTabFragment().apply {
        // The callback is copied when the fragment is created, so assigning onBookingItemClicked
        // later does not reach fragments that already exist.
        this.memberBookingItemAdapter.onBookingViewClicked = onBookingItemClicked
        arguments = bundle
    }

    fun clear() {
        lFragments.clear()
    }
}
