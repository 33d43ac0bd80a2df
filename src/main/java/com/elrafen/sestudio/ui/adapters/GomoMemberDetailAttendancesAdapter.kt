/*
 * Binds rows of a member's attendance list, hiding the type, practice and kiosk views and showing
 * the class layout. A practice attendance gets a text badge chosen from its attendance state. Any
 * other attendance is drawn by buildCircleType and then given white text.
 */
package com.elrafen.sestudio.ui.adapters

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.elrafen.gomotion.R
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.ui.adapters.SwimmerPracticesAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.entities.AttendanceTally

class GomoMemberDetailAttendancesAdapter(ctx: Context) :
    MemberAttendancesAdapter(ctx) {

    override fun bindData(holder: SwimmerPracticesAdapter.SwimmerPracticesViewHolder?, attendance: PracticeTally?) {
        // The cast throws if the item is not an AttendanceTally, so the list must only hold that
        // type.
        val attendanceTally = attendance as AttendanceTally
        super.bindData(holder, attendance)
        val viewHolder  = holder as MemberPracticesViewHolder
        // Visibility is reset on every bind, so a row never keeps views from a previous item.
        UIHelper.setGoneView(viewHolder.viewType, true)
        UIHelper.setGoneView(viewHolder.llClass, false)
        UIHelper.setGoneView(viewHolder.llPractice, true)
        UIHelper.setGoneView(viewHolder.icnKiosk, true)

        if (attendanceTally.isPracticeAttendance()) {
            buildViewType(attendance, viewHolder)
        } else {
            buildCircleType(attendance, attendanceTally, viewHolder)
            // Set after buildCircleType runs, so white always wins over any color it applied.
            viewHolder.circleClassAOrP.setTextColor(UIHelper.getResourceColor(R.color.white))
        }
    }

    private fun buildViewType(attendance: PracticeTally, viewHolder: MemberPracticesViewHolder){
        val relativeLayout = viewHolder.circleClassAOrP.layoutParams as RelativeLayout.LayoutParams
        // The rule is removed in the other branch because layout params stay on the view between
        // binds. A badge added alone would otherwise keep the centering.
        if(viewHolder.icnKiosk.visibility != View.VISIBLE){
            relativeLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        } else {
            relativeLayout.removeRule(RelativeLayout.CENTER_VERTICAL)
        }
        viewHolder.circleClassAOrP.layoutParams = relativeLayout
        // An empty member tally gets the same red "E" badge as state id 3, without reading the
        // state at all.
        if (attendance.practiceMemberTally.size == 0)
            setButtonType(viewHolder.circleClassAOrP, "E",
                R.drawable.circle_fill_red, R.color.white)
        else {
            // The state is looked up by the attendance name. Ids 4 to 6 give bordered badges with
            // black text. Any unknown id falls back to the same green "I" as id 1. For example, id
            // 5 shows "1/2".
            when (CacheDataManager.getAttendanceStateByName(attendance.swimmerAttendance.attendance, true).id) {
                1 -> setButtonType(viewHolder.circleClassAOrP, "I",
                    R.drawable.circle_fill_green, R.color.white)
                2 -> setButtonType(viewHolder.circleClassAOrP, "O",
                    R.drawable.circle_fill_red, R.color.white)
                3 -> setButtonType(viewHolder.circleClassAOrP, "E",
                    R.drawable.circle_fill_red, R.color.white)
                4 -> setButtonType(viewHolder.circleClassAOrP, "1/4",
                    R.drawable.circle_border_and_fill, R.color.primary_black)
                5 -> setButtonType(viewHolder.circleClassAOrP, "1/2",
                    R.drawable.circle_border_and_fill, R.color.primary_black)
                6 -> setButtonType(viewHolder.circleClassAOrP, "3/4",
                    R.drawable.circle_border_and_fill, R.color.primary_black)
                else -> setButtonType(viewHolder.circleClassAOrP, "I", R.drawable.circle_fill_green, R.color.white)
            }
        }
    }

    /**
     * colorId is a color resource id, resolved through UIHelper before it is applied.
     */
    private fun setButtonType(textView: TextView, text: String?, background: Int, colorId: Int) {
        textView.setBackgroundResource(background)
        textView.text = text
        textView.setTextColor(UIHelper.getResourceColor(colorId))
    }
}
