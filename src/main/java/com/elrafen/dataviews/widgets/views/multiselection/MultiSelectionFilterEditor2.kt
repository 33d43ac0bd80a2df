package com.elrafen.dataviews.widgets.views.multiselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.SerializedName
import com.elrafen.core.databinding.ItemTextSubBinding
import com.elrafen.core.databinding.LayoutRecycleViewBinding
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.model.BaseFilterValue
import com.elrafen.mainset.model.EntryValue
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.mainset.ui.views.editor.filter.BaseFilterEditor

open class MultiSelectionFilterEditor2: BaseFilterEditor<BaseFilter>(), IMultiSelectionFilterEditor {
    private lateinit var binding: LayoutRecycleViewBinding
    // Holds each selected value at most once
    val selectedFilterValues = object: ArrayList<PossibleFilterValue>() {
        // Rejects duplicates, so checking an already selected row leaves the list unchanged and
        // returns false.
        override fun add(element: PossibleFilterValue): Boolean {
            if(contains(element)) return false
            if(super.add(element)){
                return true
            }
            return false
        }
        override fun contains(element: PossibleFilterValue): Boolean {
            forEach {
                if(it == element){
                    return true
                }
            }
            return super.contains(element)
        }

        override fun indexOf(element: PossibleFilterValue): Int {
            return super.indexOf(element)
        }

        override fun lastIndexOf(element: PossibleFilterValue): Int {
            return super.lastIndexOf(element)
        }

        override fun removeAt(index: Int): PossibleFilterValue {
            return super.removeAt(index)
        }

        // Removes only the first equal element; the add override keeps at most one.
        override fun remove(element: PossibleFilterValue): Boolean {
            forEach {
                if (it == element) {
                    return super.remove(it)
                }
            }
            return super.remove(element)
        }
    }
    /**
     * Controls are built before the stored selection is restored, so rows bound in the first
     * layout pass may read an empty selection; the values are filled straight after, with no
     * notify on the adapter.
     */
    override fun onCreateEditor(context: Context, data: BaseFilter): View {
        val inflater = LayoutInflater.from(context)
        this.binding = LayoutRecycleViewBinding.inflate(inflater, null, false)

        initControls()
        initSelectedFilterValues()

        return binding.root
    }

    /**
     * Returning false makes the editor work on the filter passed in, so getValue writes the
     * selection straight into that object.
     */
    override fun cloneInputData(): Boolean {
        return false
    }

    /**
     * Rebuilds the filter's values from the current selection, in selection order; when nothing is
     * selected the values become null rather than an empty array.
     */
    override fun getValue(): BaseFilter? {
        val values = ArrayList<BaseFilterValue>()
        selectedFilterValues.forEach { selected ->
            val jsonEntryValue = selected.getValue()
            val type = getTypeName(jsonEntryValue.type)
            values.add(FilterHelper.newFilterValue()
                .let {
                    it.type = type
                    it.value = jsonEntryValue.value
                    it.displayName = selected.displayName
                    it
                }
            )
        }
        if(values.isNotEmpty())
            data.values = values.toTypedArray()
        else
            data.values = null
        return data
    }

    /**
     * Returns the name a SerializedName annotation gives the enum constant, falling back to the
     * constant's own name, and to an empty string when the type is null or reflection fails.
     */
    private fun getTypeName(type: EntryValue.Type?): String {
        return try {
            val fld = type?.declaringClass?.getDeclaredField(type?.name ?: "")
            val annotation = fld?.getAnnotation(SerializedName::class.java)
            if(annotation != null){
                annotation.value ?: ""
            } else {
                type?.name ?: ""
            }
        } catch (e: Throwable){
            e.printStackTrace()
            type?.name ?: ""
        }
    }

    override fun validate() {}

    private fun initControls() {
        // Rows follow the order of the definition's possible values, not the order of the
        // selection.
        val selections = data.definition.values.toList()
        val adapter = MultiSelectionAdapter(selections, this as IMultiSelectionFilterEditor)
        // Fixed size holds because the item list is copied once here and never changes.
        binding.list.setHasFixedSize(true)
        binding.list.layoutManager = LinearLayoutManager(this.context)
        binding.list.addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
        binding.list.adapter = adapter
    }

    /**
     * Matches stored filter values against the definition's possible values: a list value selects
     * every possible value it contains, a single value selects the one equal to it. Each possible
     * value is added only once.
     */
    private fun initSelectedFilterValues(){
        val _selectedFilterValues = ArrayList<PossibleFilterValue>()
        data.values?.forEach { buildValue ->
            data.definition.values.forEach { selection ->
                if (buildValue.valueObject is ArrayList<*>) {
                    if (buildValue.valueList.size > 0
                        && buildValue.valueList.contains(selection.value.valueOf)
                        && !_selectedFilterValues.contains(selection)
                    ) {
                        _selectedFilterValues.add(selection)
                    }
                } else if (buildValue.value == selection.value.valueOf
                    && !_selectedFilterValues.contains(selection)
                ) {
                    _selectedFilterValues.add(selection)
                }
            }

        }

        // Replaces the whole selection, so any earlier checked state is dropped.
        selectedFilterValues.clear()
        selectedFilterValues.addAll(_selectedFilterValues)
    }

    private inner class MultiSelectionAdapter(private val items: List<PossibleFilterValue>,
                                              val listener: IMultiSelectionFilterEditor
                                            ):
                                                RecyclerView.Adapter<MultiSelectionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectionViewHolder {
            val itemBinding = ItemTextSubBinding.inflate(LayoutInflater.from(context), parent, false)

            // The holder comes from the listener, and the click callback is set here once per
            // holder, so it applies to whatever item the holder is bound to later.
            return listener.onCreateViewHolder(itemBinding).apply {
                onItemClicked = { item, isChecked ->
                    run {
                        if(isChecked)
                            selectedFilterValues.add(item)
                        else
                            selectedFilterValues.remove(item)
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: MultiSelectionViewHolder, position: Int) {
            val item = items[position]
            // Checked state is looked up by equality at bind time, so rows scrolled back into view
            // show the current selection.
            holder.bind(Pair(item, selectedFilterValues.contains(item)))
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    open class MultiSelectionViewHolder(val itemBinding: ItemTextSubBinding): BaseViewHolder(itemBinding.root){
        var onItemClicked : ((PossibleFilterValue, Boolean) -> Unit)? = null

        override fun bind(data: Any?) {
            // Unchecked cast; bind must be given a Pair of value and checked flag, or this throws
            // ClassCastException.
            val item = data as Pair<PossibleFilterValue, Boolean>
            bind(item)
        }

        open fun bind(data: Pair<PossibleFilterValue, Boolean>?){
            if(data != null)
            {
                itemBinding.tvTitle.text = data.first.displayName
                itemBinding.tvSubtitle.text = null
                // Detach the listener of a recycled row before restoring the checked state
                itemBinding.chk.setOnCheckedChangeListener(null)
                itemBinding.chk.isChecked = data.second
                // The callback captures this bind's item, so a recycled row reports the item it
                // currently shows.
                itemBinding.chk.setOnCheckedChangeListener { compoundButton, isChecked ->
                    onItemClicked?.invoke(data.first, isChecked)
                }
            }
        }
    }

    override fun onCreateViewHolder(itemBinding: ItemTextSubBinding): MultiSelectionViewHolder {
        return MultiSelectionViewHolder(itemBinding)
    }

    override fun forceFocusOnShown(): EditText? {
        return null
    }
}
