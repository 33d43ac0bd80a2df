/*
 * Adds a workout count to the swimming calendar row. The parent binds the row first, then the
 * count label is filled and shown.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.attendance.ChooserMode
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.model.PracticeEvent
import com.elrafen.swimcore.ui.takeattendance.SwimmingPracticeSectionItemView
import com.vn.daltenor.widget.SectionListView

/**
 * A calendar row of a swim-school team: the swimming row (test set and workout icons) that also
 * shows how many workouts a practice has, e.g. "3 w/o".
 */
class GMSwimmingPracticeSectionItemView : SwimmingPracticeSectionItemView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun bindData(
        section: SectionListView.Section<*>,
        data: ICalendarUIModel,
        switchLayout: Boolean,
        hasMySwimmers: Boolean,
        childPosition: Int,
        moreMentorListener: View.OnClickListener?,
        chooserMode: ChooserMode?,
        isAddPractice: Boolean
    ) {
        super.bindData(section, data, switchLayout, hasMySwimmers, childPosition, moreMentorListener, chooserMode, isAddPractice)
        // The text is written only for PracticeEvent data. Three workout ids give "3 w/o".
        if (data.isPracticeType && data is PracticeEvent) {
            binding.tvWONumber.text = "${data.workoutIds.size} w/o"
        }
        // Visibility is set on every bind, so non-practice rows and practices without workouts
        // hide the count.
        binding.numberWOLayout.setVisible(data.isPracticeType && data.hasWorkouts())
    }
}
