/*
 * Shows a vertical, pickable list of attendance states inside a RelativeLayout. Both constructors
 * fill supportedStates with every ClassAttendanceType case, add a full-width RecyclerView and
 * attach the inner adapter, whose rows are AttendanceStateHolder views. Tapping a row stores that
 * row's state in selectedState, reports it through handler and rebinds every row so the radio
 * check moves to it. The adapter reads supportedStates, selectedState and useAsRadio again on each
 * bind.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomotion.R
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.entities.ClassAttendanceType

class KBulkAttendanceStateList: RelativeLayout {
    /**
     * Kotlin runs the property initializers before this body, so recyclerView already exists here.
     * The adapter is still null, so the notify call in the supportedStates setter is skipped until
     * the adapter is attached below.
     */
    constructor(context: Context) : super(context) {
        // by default, show all types
        supportedStates = ClassAttendanceType.Type.allCase()

        recyclerView.layoutManager = LinearLayoutManager(context)
        this.addView(recyclerView, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
        recyclerView.adapter = ListAdapter()
    }
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        // by default, show all types
        supportedStates = ClassAttendanceType.Type.allCase()

        recyclerView.layoutManager = LinearLayoutManager(context)
        this.addView(recyclerView, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
        recyclerView.adapter = ListAdapter()
    }

    interface ISelectedItem {
        fun onDidPickSelectItem(item: IAttendanceState)
    }

    private val recyclerView = RecyclerView(context)
    /**
     * Each row is compared with this value on bind to set its radio. Assigning it from outside
     * does not rebind rows by itself.
     */
    var selectedState: IAttendanceState = ClassAttendanceType.Type.PRESENT
    // renamed getter so it does not clash with View.getHandler()
    @get:JvmName("getHandler_2")
    var handler: ISelectedItem? = null
    var useAsRadio = false
    /**
     * Replacing the list refreshes the adapter when one is attached, and an empty list yields zero
     * rows.
     */
    var supportedStates: List<IAttendanceState> = listOf()
        set(value) {
            field = value
            recyclerView.adapter?.notifyDataSetChanged()
        }

    private inner class ListAdapter: RecyclerView.Adapter<AttendanceStateHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendanceStateHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.bulk_attendance_status_item, parent, false);
            return AttendanceStateHolder(v);
        }

        override fun getItemCount(): Int {
            return if (supportedStates.isNotEmpty()) supportedStates.size else 0
        }

        override fun onBindViewHolder(holder: AttendanceStateHolder, position: Int) {
            val state = supportedStates[position];
            holder.bindState(state, useAsRadio,
                ClassAttendanceType.compareStates(state, selectedState))
            // Each bind replaces the row's listener, and the lambda captures this position's
            // state, so a recycled holder reports the state it was last bound to.
            holder.clickedListener = View.OnClickListener {
                selectedState = state
                handler?.onDidPickSelectItem(selectedState)
                notifyDataSetChanged()
            }
        }

    }

    private class AttendanceStateHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindState(
            state: IAttendanceState? = ClassAttendanceType.Type.PRESENT,
            selectRadio: Boolean = false,
            isSelected: Boolean = false)
        {
            title.text = formatName(state)
            ClassAttendanceType.formatIndicator(indicator, state)
            UIHelper.setGoneView(radio, !selectRadio)
            radio.isChecked = isSelected
        }

        private fun formatName(state: IAttendanceState?): String {
            var name = ClassAttendanceType.getDisplayName(state)
            // When the display name is a substring of "#TITLE", the label is rebuilt from
            // getTitle() with underscores turned into spaces, e.g. "LATE_ARRIVAL" gives "LATE
            // ARRIVAL". This path needs a non-null state.
            if ("#TITLE".contains(name)) {
                name = state!!.getTitle().split("_").joinToString(" ") {
                    it[0] + it.substring(1 until it.length)
                }
            }
            return name
        }

        val title: TextView = view.findViewById(R.id.title)
        val indicator: TextView = view.findViewById(R.id.indicator)
        val radio: RadioButton = view.findViewById(R.id.radio)
        /**
         * The setter stores nothing and passes the listener straight to the whole row view.
         */
        var clickedListener: View.OnClickListener? = null
            set(value) {
                itemView.setOnClickListener(value)
            }
    }
}
