/*
 * Extends the shared practice row with swimming-specific status icons for a test set, a missing
 * workout and a pending test-set result. initLayout inflates two partial bindings once and
 * attaches them to containers in the base binding. bindData runs the base binding first, then sets
 * each icon from the calendar model, the Practice Pro team feature and cached pending results.
 * Rows that are not practices hide all three icons, so nothing stays visible from an earlier bind.
 */
package com.elrafen.swimcore.ui.takeattendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.elrafen.attendance.ChooserMode
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.TestSetDataManager
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.PartialPracticeTestsetResultPendingItemBinding
import com.elrafen.swimcore.databinding.PartialPracticeTestsetWoFilterItemBinding
import com.vn.daltenor.widget.SectionListView

open class SwimmingPracticeSectionItemView : CommonPracticeSectionItemView {
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
			: super(context, attrs, defStyleAttr)
	/**
	 * Both bindings are assigned only in initLayout, so bindData fails with an
	 * uninitialized-property error if it runs first.
	 */
	private lateinit var pendingResultIconView: PartialPracticeTestsetResultPendingItemBinding
	private lateinit var testsetNoWOView: PartialPracticeTestsetWoFilterItemBinding

	/**
	 * Each binding is inflated with no parent and not attached, then added by hand to its
	 * container in the base binding.
	 */
	override fun initLayout() {
		pendingResultIconView = PartialPracticeTestsetResultPendingItemBinding.inflate(
				LayoutInflater.from(context), null, false)

		testsetNoWOView = PartialPracticeTestsetWoFilterItemBinding.inflate(
				LayoutInflater.from(context), null, false)
		binding.pendingTestSetResultContainer.addView(pendingResultIconView.root)
		binding.testsetNoWOContainer.addView(testsetNoWOView.root)
	}

	override fun bindData(section: SectionListView.Section<*>, data: ICalendarUIModel,
	                      switchLayout: Boolean, hasMySwimmers: Boolean, childPosition: Int,
	                      moreMentorListener: View.OnClickListener?, chooserMode: ChooserMode?, isAddPractice: Boolean) {
		super.bindData(section, data, switchLayout, hasMySwimmers, childPosition, moreMentorListener, chooserMode, isAddPractice)
		// The container itself is always shown, and visibility is decided per icon below.
		binding.testsetNoWOContainer.setVisible(true)
		if (data.isPracticeType) {
			val hasPracticePro = TeamFeaturesManager.isPracticeProEnabled()

			// Both icons need Practice Pro, so with the feature off neither shows, even for a
			// practice with a test set and no workouts.
			testsetNoWOView.hasTestSetIcon.setVisible(hasPracticePro && data.isHasTestSet)
			testsetNoWOView.hasNoWorkoutIcon.setVisible(hasPracticePro && !data.hasWorkouts())

			// The pending icon stays hidden for NAA users whatever the cache holds; the schedule
			// id is widened to Long for the lookup.
			val isPendingResult = !CacheDataManager.isNAAUser()
					&& TestSetDataManager.hasPendingTestSetResult(data.getModelScheduleId().toLong())
			pendingResultIconView.hasPendingTestSetResultIcon.setVisible(isPendingResult)

			//fix margin start of hasNoWOView if scrapbook exists
			val startMargin = if (!data.isEmptyScrapbook && data.scrapbookId != 0L) {
				// Only a non-empty scrapbook with a nonzero id gets the smallGap dimension,
				// truncated to whole pixels by toInt; for example, scrapbookId 0 gives a start
				// margin of 0.
				binding.root.context.resources.getDimension(R.dimen.smallGap).toInt()
			} else {
				0
			}
			// Margins are rewritten only when the icon has RelativeLayout params; any other params
			// type is left untouched.
			val lp = testsetNoWOView.hasNoWorkoutIcon.layoutParams
			(if (lp is RelativeLayout.LayoutParams) {
				lp
			} else {
				null
			})?.also {
				it.marginStart = startMargin
				it.topMargin = 0
				it.marginEnd = 0
				it.bottomMargin = 0
			}

		} else {
			// Hiding the icons explicitly clears any state a previous practice bind left on them.
			pendingResultIconView.hasPendingTestSetResultIcon.setVisible(false)
			testsetNoWOView.hasTestSetIcon.setVisible(false)
			testsetNoWOView.hasNoWorkoutIcon.setVisible(false)
		}
	}

}
