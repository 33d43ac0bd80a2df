/*
 * Adds a swim-specific block showing practice type, course code and distance to the practice
 * detail view built by PracticeAdditionDetailViewProvider. The block is inflated once when the
 * provider is created and attached under specificSportMoreInfoGroup by bindUIControls. It is then
 * refilled from dataModel on each notifyDataChange. Its fields are written even before they are
 * attached, but they only appear on screen after bindUIControls has run. On-demand practices hide
 * both this block and the coaches container.
 */
package com.elrafen.swimmotion.ui.calendar.practice.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.practice.detail.provider.PracticeAdditionDetailViewProvider
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.iinterface.IPracticeModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.databinding.SwSportMoreInfoDetailPracticeBinding
import java.util.Locale

class SwimPracticeAdditionalDetailViewProvider<T : IPracticeModel> :
    PracticeAdditionDetailViewProvider<T>() {

    /**
     * Inflated with no parent and without attaching; layout params are supplied later, when
     * bindUIControls adds the root.
     */
    private val swimMoreInfoBinding = SwSportMoreInfoDetailPracticeBinding
        .inflate(LayoutInflater.from(context), null, false)

    override fun bindUIControls(context: Context, rootView: ViewGroup) {
        super.bindUIControls(context, rootView)

        val rootSwimMoreInfo = rootView.findViewById<ViewGroup>(R.id.specificSportMoreInfoGroup)
        // The binding exists once per provider, so this should run once. Adding the same root
        // again would throw, because it already has a parent.
        rootSwimMoreInfo.addView(swimMoreInfoBinding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun notifyDataChange() {
        super.notifyDataChange()
        dataModel?.let {
            // The cast means dataModel must be a Practice here; any other IPracticeModel throws
            // ClassCastException.
            val practice = it as Practice
            swimMoreInfoBinding.root.setVisible(!practice.isOnDemand)
            swimMoreInfoBinding.tvPracticeType.text = CacheDataManager.getPracticeTypeById(practice.typeId)?.name
            swimMoreInfoBinding.tvCourse.text = CacheDataManager.getCourseById(practice.courseId).code
            // toInt drops any fraction, so 1500.9 shows as 1500. A value below 1 becomes 0 and
            // hits the blank-label check below.
            val distance = practice.practiceDistance.toInt()

            // With no workouts or exactly one, the unit comes from the course lookup.
            if (practice.workouts.isNullOrEmpty()) {
                swimMoreInfoBinding.tvDistance.setDistances(
                    listOf(
                        DistanceSwitchTextView.Distance(
                            if (!CacheDataManager.isCourseInYardUnit(practice.courseId)) "m" else "y",
                            distance.toDouble()
                        )
                    )
                )
                //not show distance label in case distance = 0
                if (distance == 0) {
                    // This must come after setDistances so that the empty text overrides whatever
                    // setDistances displayed.
                    swimMoreInfoBinding.tvDistance.text = ""
                }
            } else if (practice.workouts.size == 1) {
                swimMoreInfoBinding.tvDistance.setDistances(
                    listOf(
                        DistanceSwitchTextView.Distance(
                            if (!CacheDataManager.isCourseInYardUnit(practice.courseId)) "m" else "y",
                            distance.toDouble()
                        )
                    )
                )
                //not show distance label in case distance = 0
                if (distance == 0) {
                    swimMoreInfoBinding.tvDistance.text = ""
                }
            } else {
                // With two or more workouts no single distance applies, so the switcher is reset
                // and a fixed label is shown. Locale.ROOT keeps the uppercasing independent of the
                // device language.
                swimMoreInfoBinding.tvDistance.reset()
                swimMoreInfoBinding.tvDistance.text = UIHelper.getResourceString(context, R.string.label_multiple).uppercase(Locale.ROOT)
            }

            if (practice.isOnDemand) { // Hide coaches for on-demand practice
                // This only hides the container; nothing in this method shows it again for a later
                // non-on-demand practice.
                coachesContainer.visibility = View.GONE
            }
        }
    }
}
