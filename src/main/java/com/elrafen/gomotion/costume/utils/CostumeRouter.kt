/*
 * Builds the Intent that opens MemberSizingWizardActivity, storing the member list and the filter
 * flag as extras under fixed string keys, plus an attendee and a selected size setting when they
 * are given.
 */
package com.elrafen.gomotion.costume.utils

import android.content.Context
import android.content.Intent
import com.elrafen.attendance.model.Attendee
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardActivity
import com.elrafen.ondeck.ui.entities.UIObjectList
import java.io.Serializable

class CostumeRouter {

    companion object {

        fun createSizingWizardIntent(context: Context,
                                     uiListObject: UIObjectList<Int>,
                                     attendee: Attendee? = null,
                                     ignoreFilterSetting: Boolean = false): Intent {
            // Forwards to the five-argument overload with no selected setting, so that extra is
            // left out of the Intent.
            return createSizingWizardIntent(context, uiListObject, attendee, ignoreFilterSetting, null)
        }

        fun createSizingWizardIntent(context: Context,
                                     uiListObject: UIObjectList<Int>,
                                     attendee: Attendee? = null,
                                     ignoreFilterSetting: Boolean = false,
                                     selectedSettingId: Int? = null): Intent {
            val intent = Intent(context, MemberSizingWizardActivity::class.java)
            // The hard cast throws ClassCastException if the list object does not implement
            // Serializable.
            intent.putExtra("KEY_MEMBER_OBJECTLILST", uiListObject as Serializable)
            intent.putExtra("KEY_SIZING_WIZARD_IGNORE_FILTER_SETTING", ignoreFilterSetting)
            // A null attendee or setting id adds no extra at all rather than a null value, so its
            // key is simply absent from the Intent.
            attendee?.let {
                intent.putExtra("KEY_ATTENDANCE_ATTENDEE", it as Serializable)
            }

            selectedSettingId?.let {
                intent.putExtra("KEY_SELECTED_MEMBER_SIZE_SETTING", it)
            }

            return intent
        }
    }
}
