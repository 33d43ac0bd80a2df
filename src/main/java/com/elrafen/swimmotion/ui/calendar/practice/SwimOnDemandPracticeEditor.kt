/*
 * Practice editor for on-demand practices, built on SwimPracticeEditor. It hides the repeat,
 * coaches and more-info sections and makes the basic-info section collapsible. Without an
 * editorListener, cancel, unsaved-change prompts and save follow the base editor. With a listener,
 * cancel calls onCancel, and a save that passes the modification check calls onNext with the
 * practice and a flag saying whether it differs from defaultPractice. Practices created outside
 * edit mode are marked on-demand both when the view data is saved and when the value is read.
 */
package com.elrafen.swimmotion.ui.calendar.practice

import android.view.View
import androidx.core.content.ContextCompat
import com.elrafen.mainset.model.Practice
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimmotion.R
import com.vn.daltenor.commons.UIUtil

class SwimOnDemandPracticeEditor : SwimPracticeEditor() {
    //region data
    var defaultPractice: Practice? = null
    /**
     * Callbacks for a host that handles the editor's cancel and next steps itself instead of the
     * base save and close.
     */
    interface  SwimOnDemandEditorListener {
        fun onCancel()
        fun onNext(practice: Practice?, defaultValuesChanged: Boolean)
    }
    /**
     * When null, every overridden action falls back to the base editor behaviour.
     */
    var editorListener: SwimOnDemandEditorListener? = null

    //endregion data

    //region events

    override fun closeEditor() {
        if(editorListener == null) super.closeEditor()
        else editorListener?.onCancel()
    }

    //endregion events

    //region implementation
    override fun initView() {
        super.initView()
        // The basic-info group starts collapsed and only the header shows. A tap on the header
        // toggles the group.
        editorPracticeBinding.repeatGroup.visibility = View.GONE
        editorPracticeBinding.coachesContainer.visibility = View.GONE
        editorPracticeBinding.basicInfoHeader.visibility = View.VISIBLE
        editorPracticeBinding.basicInfoPracticeGroup.visibility = View.GONE
        editorPracticeBinding.basicInfoHeader.setOnClickListener {
            editorPracticeBinding.basicInfoPracticeGroup.visibility =
                if (editorPracticeBinding.basicInfoPracticeGroup.visibility == View.GONE) View.VISIBLE else View.GONE
            // The arrow points up while the group is expanded and down while it is collapsed.
            if (editorPracticeBinding.basicInfoPracticeGroup.visibility == View.VISIBLE)
                editorPracticeBinding.ivBasicInfoHeaderState.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.arrow_stroke_up
                    )
                )
            else
                editorPracticeBinding.ivBasicInfoHeaderState.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.arrow_stroke_down
                    )
                )
        }
        // The whole more-info view is hidden for on-demand practices.
        getEditorMoreInfoView().binding.root.visibility = View.GONE
    }

    //region save
    override fun notifySaveViewData() {
        super.notifySaveViewData()
        val practice: Practice? = getPracticeFromView()
        if (practice == null) return
        // In edit mode an existing practice keeps its own isOnDemand value.
        if (!isUnderEditMode()) // only apply for quick add practice
            practice.isOnDemand = true
    }

    override fun getValue(): Practice {
        val practice = super.getValue()
        if (!isUnderEditMode()) // only apply for quick add practice
            practice.isOnDemand = true
        return practice
    }

    override fun savePractice() {
        //override super to handle on-demand practice logic
        if (editorListener == null) {
            super.savePractice()
            return
        }
        // If checkModifiedImpl fails for the current mode, nothing is saved and the listener is
        // not called.
        if (!checkModifiedImpl(currentMode)) return
        // value goes through the getValue override, so a new practice already has isOnDemand set
        // here.
        val practice = value
        editorListener?.onNext(practice, isDefaultValuesChanged(practice))

    }

    override fun askUnsavedChanged() {
        // With a listener, "discard" runs closeEditor, which calls onCancel. "Stay" passes no
        // action.
        if (editorListener == null) super.askUnsavedChanged()
        else
            UIUtil.askAndExecute(
                context,
                UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                UIHelper.getResourceString(R.string.practice_edit_unsaved_message),
                UIHelper.getResourceString(R.string.label_stay),
                UIHelper.getResourceString(R.string.label_discard),
                null
            ) {
                closeEditor()
            }
    }
    //endregion save

    override fun onRosterGroupSelected(group: Any?) {
        super.onRosterGroupSelected(group)
        // The first roster group selection saves the current value as the baseline for
        // isDefaultValuesChanged.
        if (defaultPractice == null) {
            defaultPractice = value
            return
        }
        // Later selections copy only the view's current title and short title into the baseline. A
        // title brought in by the group then counts as unchanged, while the other baseline fields
        // keep their first values.
        defaultPractice?.setTitle(practiceFromView?.title)
        defaultPractice?.setShortTitle(practiceFromView?.shortTitle)
    }

    //endregion implementation

    //region utils
    private fun isDefaultValuesChanged(practice: Practice): Boolean {
        // When defaultPractice is null, each comparison sees null, so any non-null field in
        // practice reports a change.
        if (defaultPractice?.title != practice.title) return true
        if (defaultPractice?.shortTitle != practice.shortTitle) return true
        if (defaultPractice?.startDate != practice.startDate) return true
        // Displaying in the local time zone reports a change whatever the values, so duration and
        // notes are only compared when it is off.
        if (isDisplayingInLocalTimeZone()) return true
        if (defaultPractice?.duration != practice.duration) return true
        if (defaultPractice?.notes != practice.notes) return true
        return false
    }

    override fun setupCoachView() {
        // remove coaches view on-demand
    }

    override fun canAddWorkouts(): Boolean {
        // on-demand practice doesn't allow adding workouts
        return false
    }
    //endregion utils
}
