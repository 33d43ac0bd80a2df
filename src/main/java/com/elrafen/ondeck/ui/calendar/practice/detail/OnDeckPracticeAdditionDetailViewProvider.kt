/*
 * Adds a swim-specific section to the shared practice detail view. bindUIControls attaches that
 * section to the specificSportMoreInfoGroup container and hides its practice-type row. Each
 * notifyDataChange then fills type, course, distance and duration from the bound practice,
 * resolving ids through CacheDataManager. The section is built when the provider is created, so
 * the text can be set before binding, but it only appears on screen once bindUIControls has added
 * it.
 */
package com.elrafen.ondeck.ui.calendar.practice.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.practice.detail.provider.PracticeAdditionDetailViewProvider
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.R
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.iinterface.IPracticeModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.databinding.SwSportMoreInfoDetailPracticeBinding

class OnDeckPracticeAdditionDetailViewProvider<T: IPracticeModel> : PracticeAdditionDetailViewProvider<T>() {
    private val swimMoreInfoBinding = SwSportMoreInfoDetailPracticeBinding.inflate(LayoutInflater.from(context),null,false)

    override fun bindUIControls(context: Context, rootView: ViewGroup) {
        super.bindUIControls(context, rootView)
        rootView.findViewById<ViewGroup>(R.id.specificSportMoreInfoGroup).addView(swimMoreInfoBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        swimMoreInfoBinding.practiceTypeContainer.setVisible(false)
    }

    override fun notifyDataChange() {
        super.notifyDataChange()
        if (dataModel == null) return
        // The cast assumes the bound model is a Practice; any other IPracticeModel throws
        // ClassCastException here.
        val practice = dataModel as Practice
        // On-demand practices hide the whole section, but its fields are still filled below.
        swimMoreInfoBinding.root.setVisible(!practice.isOnDemand)
        swimMoreInfoBinding.tvPracticeType.text = CacheDataManager.getPracticeTypeById(practice.typeId)?.name
        swimMoreInfoBinding.tvCourse.text = CacheDataManager.getCourseById(practice.courseId).code

        val totalDistance = practice.practiceDistance.toInt()

        // With no workouts, the practice total is shown with a yard or metre unit taken from the
        // course.
        if(practice.workouts.isNullOrEmpty()){
            swimMoreInfoBinding.tvDistance.setDistances(listOf(DistanceSwitchTextView.Distance(if(CacheDataManager.isCourseInYardUnit(practice.courseId)) "y" else "m", totalDistance.toDouble())))

            // Clearing the text after setDistances overwrites whatever it rendered, so a zero
            // total leaves the field blank.
            if(totalDistance == 0){
                swimMoreInfoBinding.tvDistance.text = ""
            }
        }else if(practice.workouts.size == 1){
            // With exactly one workout, the unit comes from the same course lookup: yards if that
            // course is in yard units, otherwise metres.
            swimMoreInfoBinding.tvDistance.setDistances(listOf(DistanceSwitchTextView.Distance(if(CacheDataManager.isCourseInYardUnit(practice.courseId)) "y" else "m", totalDistance.toDouble())))
            if(totalDistance == 0){
                swimMoreInfoBinding.tvDistance.text = ""
            }
        }else{
            // With two or more workouts, the distances are cleared and a "multiple" label is shown
            // instead of a total.
            swimMoreInfoBinding.tvDistance.reset()
            swimMoreInfoBinding.tvDistance.text = UIHelper.getResourceString(context, R.string.label_multiple)
        }

        // Nothing in this method makes the coaches container visible again once it is hidden here.
        if(practice.isOnDemand){
            coachesContainer.visibility = View.GONE
        }

        tvDuration.text = FormatterUtil.formatElapsedTime(practice.duration, false, true)
    }
}
