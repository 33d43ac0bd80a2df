/*
 * Shows a swimming practice row with some changes to the base item's layout. The base class binds
 * the row first, and this class then changes that binding. It hides the practice type label, fills
 * in the workout count for practice events and switches the workout and class-slot sections on or
 * off by event kind.
 */
package com.elrafen.ondeck.ui.attendance.takeattendance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.attendance.ChooserMode
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.model.PracticeEvent
import com.elrafen.swimcore.ui.takeattendance.SwimmingPracticeSectionItemView
import com.vn.daltenor.widget.SectionListView

class OnDeckSwimmingPracticeSectionItemView : SwimmingPracticeSectionItemView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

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
        super.bindData(
            section,
            data,
            switchLayout,
            hasMySwimmers,
            childPosition,
            moreMentorListener,
            chooserMode,
            isAddPractice
        )

        // This label is hidden for every item, whatever the data.
        binding.practiceType.setVisible(false)
        if (data.isPracticeType && data is PracticeEvent) {
            // For example, three workout ids give "3 w/o".
            binding.tvWONumber.text = "${data.workoutIds.size} w/o"
        }
        // Shown only for practice-type items that have workouts.
        binding.numberWOLayout.setVisible(data.isPracticeType && data.hasWorkouts())
        // Class slots are shown only for class events and hidden for all other items.
        binding.classSlotsLayout.setVisible(data.isClassEvent)
    }
}
