/*
 * Shows a vertical list of attendance states, one row per entry in supportedStates, each with a
 * name, a colored status badge and an optional radio button. The list owns selectedState:
 * assigning supportedStates selects its first entry, and tapping a row makes that row's state the
 * selected one, reports it to handler and redraws every row so that only the matching row is
 * checked.
 */
package com.elrafen.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.databinding.CommonBulkAttendanceStatusItemBinding
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class CommonBulkAttendanceStateList : RelativeLayout {
    private val recyclerView = RecyclerView(context)
    /**
     * The assigned list must be non-empty, since first() throws otherwise; selecting the first
     * entry here also ensures selectedState is initialized before any row can bind.
     */
    var supportedStates: List<IAttendanceState> = listOf()
        set(value) {
            field = value
            selectedState = supportedStates.first()
            recyclerView.adapter?.notifyDataSetChanged()
        }
    lateinit var selectedState : IAttendanceState
    /**
     * Read only when rows bind, so set it before supportedStates, or rows keep the old radio
     * visibility until the next rebind.
     */
    var useAsRadio: Boolean = false
    var handler: ISelectedItem? = null

    constructor(context: Context) : super(context) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        recyclerView.adapter = ListAdapter()
    }
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        recyclerView.adapter = ListAdapter()
    }
    private inner class ListAdapter : RecyclerView.Adapter<AttendanceStateHolder>(){
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AttendanceStateHolder {
            return AttendanceStateHolder(CommonBulkAttendanceStatusItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        }

        override fun getItemCount(): Int {
            return if (supportedStates.isNotEmpty()) supportedStates.size
            else 0
        }

        override fun onBindViewHolder(holder: AttendanceStateHolder, position: Int) {
            val state = supportedStates[position]
            // The checked state comes from AttendanceTypeHelper.compareStates against the current
            // selectedState.
            holder.bindState(state, useAsRadio, AttendanceTypeHelper.compareStates(state, selectedState))
            // For example, with states A, B, C and A selected, tapping C sets selectedState to C,
            // passes C to handler, then rebinds all three rows so A's radio clears and C's is
            // checked; a full refresh is used because the previously checked row's position is not
            // kept.
            holder.clickedListener = OnClickListener {
                selectedState = state
                handler?.onDidPickSelectItem(state)
                notifyDataSetChanged()
            }
        }
    }

    private class AttendanceStateHolder(val itemBinding: CommonBulkAttendanceStatusItemBinding) : RecyclerView.ViewHolder(itemBinding.root){
        var clickedListener : OnClickListener? = null
            set(value) {
                itemView.setOnClickListener(value)
            }

        fun bindState(state: IAttendanceState, selectRadio : Boolean = false, isSelected: Boolean = false){
            itemBinding.title.text = state.nameOnPopup
            // The radio's visibility is handed to UIHelper.setGoneView with the negation of
            // selectRadio.
            UIHelper.setGoneView(itemBinding.radio, !selectRadio)
            itemBinding.radio.isChecked = isSelected
            // Badge background and status text color are both looked up per state through
            // AttendanceTypeHelper.
            itemBinding.statusContainer.background = ContextCompat.getDrawable(itemBinding.root.context,
                AttendanceTypeHelper.getDrawableResourceId(state))
            itemBinding.txtStatus.text = state.shortName
            itemBinding.txtStatus.setTextColor(
                ContextCompat.getColor(itemBinding.root.context,
                    AttendanceTypeHelper.getTextColorResourceId(state))
            )

        }
    }

    interface ISelectedItem
    {
        fun onDidPickSelectItem(item: IAttendanceState?)
    }
}
