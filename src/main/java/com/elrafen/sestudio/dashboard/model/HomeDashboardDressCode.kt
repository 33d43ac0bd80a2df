/*
 * Holds class dress code entries, which groupDressCodes() merges so that each dress code id
 * appears once with all its members sorted by deadline. The section has data while any entry
 * remains.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.sestudio.entities.DressCode

class HomeDashboardDressCode : HomeDashboardObject() {
    var isInterstitialEnabled = false
    var classDressCodeInfos: ArrayList<DressCode> = arrayListOf()
        private set

    override fun hasData(): Boolean {
        return classDressCodeInfos.isNotEmpty()
    }

    override fun getType(): HomeDashboardType
        = HomeDashboardType.MY_DRESS_CODE

    /**
     * Throws IndexOutOfBoundsException on an empty list, so check hasData() first.
     */
    fun firstDressCode(): DressCode = classDressCodeInfos[0]

    fun groupDressCodes() {
        val list: ArrayList<DressCode> = ArrayList()
        val map: HashMap<String, DressCode> = HashMap()
        for (dc in classDressCodeInfos) {
            val key = dc.dressCodeId.toString()
            // Deadlines are calculated for every entry before merging, including entries that are
            // later dropped, so their members carry computed deadlines.
            dc.calculateDeadLine()
            val existed = map[key]
            // The first entry with a given id stays as the representative. Later entries only add
            // their members, and they can switch its deadline flag on but never off.
            if (existed == null) {
                list.add(dc)
                map[key] = dc
            } else {
                val mems: ArrayList<DressCode.Member> = ArrayList()
                existed.isDeadlineEnabled = existed.isDeadlineEnabled || dc.isDeadlineEnabled
                mems.addAll(existed.members)
                mems.addAll(dc.members)
                existed.members = mems
            }
        }
        //Sort Members by deadline
        for (dc in list) {
            dc.members = dc.members.sortedWith { lhs: DressCode.Member, rhs: DressCode.Member ->
                when {
                    // Members without a deadline sort last. If both have none, they compare
                    // equal.
                    lhs.deadlineDate == null && rhs.deadlineDate == null -> 0
                    lhs.deadlineDate == null -> 1
                    rhs.deadlineDate == null -> -1
                    else -> lhs.deadlineDate!!.compareTo(rhs.deadlineDate)
                }
            }
        }
        // For ids 5, 7, 5 this leaves two entries, and id 5 holds both member lists.
        classDressCodeInfos = list
    }
}
