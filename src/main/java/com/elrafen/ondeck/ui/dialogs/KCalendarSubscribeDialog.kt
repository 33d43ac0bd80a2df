/*
 * Asks the user whether to subscribe with Google Calendar or another calendar, showing the team
 * name above the choice. readArguments sets the starting option from the K_SLECTED_CALENDAR
 * argument. The radio group keeps _selectedOption in step as the user switches. Done passes the
 * final option to both the completionHandler lambda and the IPickCalendarListener, then dismisses;
 * Cancel dismisses without notifying either.
 */
package com.elrafen.ondeck.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.elrafen.core.R
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.widgets.ODButton
import com.elrafen.ondeck.ui.widgets.ODTextView

class KCalendarSubscribeDialog: BaseDialogFragment() {
    private var _completion: IPickCalendarListener? = null
    var completionHandler: ((Calendar) -> Unit)? = null

    /**
     * Stays Google only if readArguments never runs; otherwise the argument value decides.
     */
    private var _selectedOption: Calendar = Calendar.Google

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.icalendar_subscribe_dlg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUIComponents()
    }

    override fun readArguments() {
        super.readArguments()
        // With no arguments, or no key (getInt gives 0), the result is Other. Only 0 maps to
        // Other, so 1, and also any other number such as 5, gives Google.
        val selectedItem = arguments?.getInt(K_SLECTED_CALENDAR) ?: Calendar.Other.value
        _selectedOption = if (selectedItem == Calendar.Other.value) Calendar.Other else Calendar.Google
    }

    private fun initUIComponents() {
        // Each lookup uses !!, so a missing view or id throws; it is called from onViewCreated,
        // after the layout exists.
        view?.findViewById<ODTextView>(R.id.lblOrgName)!!.text = CacheDataManager.getTeamName()
        view?.findViewById<RadioGroup>(R.id.rdoGroup)!!.check(if (_selectedOption == Calendar.Other) R.id.rdoOther else R.id.rdoGoogle)
        view?.findViewById<RadioGroup>(R.id.rdoGroup)!!.setOnCheckedChangeListener { _, checkedId ->
            _selectedOption = if (checkedId == R.id.rdoGoogle) Calendar.Google else Calendar.Other
        }
        // The text labels forward taps to their radio buttons, so the checked-change listener
        // updates the selection either way.
        view?.findViewById<ODTextView>(R.id.lblGoogleCalendar)!!.setOnClickListener {
            view?.findViewById<RadioButton>(R.id.rdoGoogle)?.performClick()
        }
        view?.findViewById<ODTextView>(R.id.lblOtherCalendar)!!.setOnClickListener {
            view?.findViewById<RadioButton>(R.id.rdoOther)?.performClick()
        }
        view?.findViewById<ODButton>(R.id.btnCancel)!!.setOnClickListener {
            dismiss()
        }
        view?.findViewById<ODButton>(R.id.btnDone)!!.setOnClickListener {
            // The lambda is called before the interface listener; either one may be null and is
            // then skipped.
            completionHandler?.invoke(_selectedOption)
            _completion?.didPickCalendarType(_selectedOption)
            dismiss()
        }
    }

    fun setCompletion(completion: IPickCalendarListener?) {
        _completion = completion
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    /**
     * value is the integer stored under K_SLECTED_CALENDAR in the arguments.
     */
    enum class Calendar(val value: Int) {
        Google(1), Other(0)
    }

    interface IPickCalendarListener {
        fun didPickCalendarType(calendar: Calendar)
    }

    companion object {
        const val K_SLECTED_CALENDAR = "kSelectedCalendar"
    }
}
