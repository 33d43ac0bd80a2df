/*
 * Adds reflective access to the fragments that ViewPager2's FragmentStateAdapter has already
 * created. It reads the private mFragments field, a LongSparseArray keyed by item id, and looks up
 * a position there.
 */
package com.elrafen.core.adapters

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elrafen.ondeck.utilities.Utils
import java.lang.reflect.Field

abstract class BaseFragmentStateAdapter : FragmentStateAdapter {
    constructor(context: Fragment) : super(context)

    constructor(fa: FragmentActivity) : super(fa)

    constructor(fm: FragmentManager, lifecycle: Lifecycle) : super(fm, lifecycle)

    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalAccessException::class)
    fun getFragmentAtPosition(position: Int): Fragment? {
        // get mFragments field
        val f: Field? = Utils.getField(this.javaClass, "mFragments")
        // A null field, if the lookup finds none, leads to a null result rather than an exception.
        if (f != null) {
            f.isAccessible = true
            val fragments: LongSparseArray<Fragment> = f.get(this) as LongSparseArray<Fragment>
            // The position is used as the key, which matches only while item ids equal positions.
            // Pages that have not been created yet give null.
            return fragments.get(position.toLong())
        }

        return null
    }
}
