/*
 * Shows a dialog for editing the start date and drop date held in a StartDropDate, with each date
 * picked inside its own min/max bounds. Callers pack the object and the four bounds with
 * buildBundle, and readArguments unpacks them into fields. onViewCreated then shows both formatted
 * dates and makes each row open a date picker that writes the chosen date back into data. Save
 * hands that edited object to listener, while Cancel only closes the dialog.
 */
package com.elrafen.sestudio.ui.views.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomotion.databinding.EditStartDropDatesDlgBinding
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.entities.StartDropDate
import java.util.Date

class EditStartDropDateDialog : BaseDialogFragment() {
    private lateinit var binding: EditStartDropDatesDlgBinding
    private lateinit var data: StartDropDate
    private var allowEditStartDate: Boolean = false
    private var allowEditDropDate: Boolean = false
    private lateinit var minStartDate: Date
    private lateinit var maxStartDate: Date
    private lateinit var minDropDate: Date
    private lateinit var maxDropDate: Date

    /**
     * Gets RESULT_OK and the edited data only when Save is pressed; if it is null, Save just
     * closes the dialog.
     */
    var listener: IActionListener<StartDropDate>? = null

    companion object {
        const val MIN_START_DATE = "MIN_START_DATE"
        const val MAX_START_DATE = "MAX_START_DATE"
        const val MIN_DROP_DATE = "MIN_DROP_DATE"
        const val MAX_DROP_DATE = "MAX_DROP_DATE"
        const val ALLOW_EDIT_START_DATE = "ALLOW_EDIT_START_DATE"
        const val ALLOW_EDIT_DROP_DATE = "ALLOW_EDIT_DROP_DATE"
        const val DATA_KEY = "DATA"
        /**
         * Packs only the data object and the four bounds. The edit permissions travel inside the
         * StartDropDate as editableStartDate and editableDropDate, not under the ALLOW_EDIT keys.
         */
        fun buildBundle(
            datePolicy: StartDropDate,
            minStart: Date,
            maxStart: Date,
            minDrop: Date,
            maxDrop: Date,
        ) = bundleOf(
            MAX_START_DATE to maxStart,
            MIN_START_DATE to minStart,
            MAX_DROP_DATE to maxDrop,
            MIN_DROP_DATE to minDrop,
            DATA_KEY to datePolicy
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditStartDropDatesDlgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closes without calling listener, so the caller gets no result and any picks made so far
        // are not reported.
        binding.cancel.setOnClickListener { dismiss() }
        binding.save.setOnClickListener {
            listener?.onAct(Activity.RESULT_OK, data)
            dismiss()
        }
        // Passes each row the edit flag read in readArguments, while the click handlers below are
        // attached to both rows either way.
        UIHelper.setClickableViewStatusNotFocus(binding.llStartDate, allowEditStartDate)
        UIHelper.setClickableViewStatusNotFocus(binding.llDropDate, allowEditDropDate)
        binding.tvStartDate.text = formatDate(data.startDate)
        binding.tvDropDate.text = formatDate(data.dropDate)

        binding.llStartDate.setOnClickListener {
            DialogHelper.displayShortDatePickerDialog(
                activity,
                DatePickerDialog.DatePickerDialogListener {
                    binding.tvStartDate.text = formatDate(it)
                    // Stores the pick in data as well as in the label, so Save returns every
                    // accepted change. The current start date seeds the picker and the start
                    // bounds limit it.
                    data.startDate = it
                },
                data.startDate,
                minStartDate,
                maxStartDate
            )
        }
        binding.llDropDate.setOnClickListener {
            DialogHelper.displayShortDatePickerDialog(
                activity,
                DatePickerDialog.DatePickerDialogListener {
                    binding.tvDropDate.text = formatDate(it)
                    data.dropDate = it
                },
                data.dropDate,
                minDropDate,
                maxDropDate
            )
        }
    }

    /**
     * Must run before onViewCreated, which reads these lateinit fields and would throw
     * UninitializedPropertyAccessException otherwise. Every value is required: each !! throws
     * NullPointerException when its lookup returns null.
     */
    override fun readArguments() {
        data = BundleCompat.getSerializable(arguments, DATA_KEY, StartDropDate::class.java)!!
        allowEditStartDate = data.editableStartDate
        allowEditDropDate = data.editableDropDate
        minStartDate =
            BundleCompat.getSerializable(arguments, MIN_START_DATE, Date::class.java)!!
        maxStartDate =
            BundleCompat.getSerializable(arguments, MAX_START_DATE, Date::class.java)!!
        minDropDate =
            BundleCompat.getSerializable(arguments, MIN_DROP_DATE, Date::class.java)!!
        maxDropDate =
            BundleCompat.getSerializable(arguments, MAX_DROP_DATE, Date::class.java)!!
    }

    /**
     * Renders dates in month/day/four-digit-year order, and a null date is passed straight to
     * DateFormatUtils.
     */
    private fun formatDate(date: Date?) = DateFormatUtils.dateToString(date, "MM/dd/yyyy")

    override fun isLegacyDialog() = true
}
