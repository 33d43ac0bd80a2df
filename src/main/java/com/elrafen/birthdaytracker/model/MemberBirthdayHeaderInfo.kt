/*
 * Header section of `Member`s that re-sorts its items after every `addItem`, so at any time they
 * are ordered by `Utils.getDayDifferent` of the birth date, with names breaking ties.
 */
package com.elrafen.birthdaytracker.model

import com.elrafen.core.models.HeaderInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.utilities.Utils

class MemberBirthdayHeaderInfo : HeaderInfo<Member> {
    constructor(headerId: Int, title: String?) : super(headerId, title) {
    }

    override fun addItem(item: Member) {
        // The base add runs first, so the sort covers the new item; each insertion costs a full
        // sort.
        super.addItem(item);
        sort()
    }

    private fun sort() {
        // Sorting locks on this instance.
        synchronized(this) {
            items.sortWith { s, s1 ->
                val sDoB = s!!.dateOfBirth;
                val s1DoB = s1!!.dateOfBirth;

                // Members without a birth date sort after those with one; two without are compared by name alone.
                if (sDoB == null || s1DoB == null) {
                    if (sDoB != null) return@sortWith -1
                    if (s1DoB != null) return@sortWith 1
                    return@sortWith s.fullNameInList.compareTo(s1.fullNameInList)
                } else {
                    // A smaller day difference comes first; for example, 2 sorts before 5, and
                    // equal values fall back to `fullNameInList`.
                    val ds = Utils.getDayDifferent(sDoB)
                    val d1s = Utils.getDayDifferent(s1DoB)
                    return@sortWith if (ds == d1s)
                        s.fullNameInList.compareTo(s1.fullNameInList)
                    else
                        (ds - d1s)
                }
            }
        }

    }
}
