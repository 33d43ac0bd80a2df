/*
 * Holds string key constants inside the interface's companion object.
 */
package com.elrafen.attendance

interface AttendanceConstant{
    companion object{
        const val MembersKey = "MembersKey"
        const val DateRangeKey = "MembersDateRangeKey"
    }
}
