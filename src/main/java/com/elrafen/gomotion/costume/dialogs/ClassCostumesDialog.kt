/*
 * Dialog that shows a class's costumes. It gets a title and the row models through its
 * constructor, inflates its layout in onCreateView, and wires a close button, a formatted title
 * and a vertical, divided list backed by ClassCostumesAdapter. The view binding exists only
 * between onCreateView and onDestroy, and reading binding outside that span throws.
 */
package com.elrafen.gomotion.costume.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.ClassCostumesItem
import com.elrafen.gomotion.databinding.ClassCostumesDlgBinding
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration

class ClassCostumesDialog(
    val classTitle: String,
    val list: List<ClassCostumesDialog.ClassCostumesUI>
) : BaseDialog() {
    /**
     * isNAA tells the adapter to hide the SKU, cost, price and vendor sections for this row.
     */
    data class ClassCostumesUI(val isNAA: Boolean, val item:ClassCostumesItem)

    //binding to layout
    private var _binding: ClassCostumesDlgBinding? = null
    private val binding get() = _binding!!

    private lateinit var adapter: ClassCostumesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ClassCostumesDlgBinding.inflate(inflater, container, false)
        initControls()
        return binding.root
    }

    private fun initControls() {
        val context = requireContext()
        // The list is copied into a new ArrayList, so the adapter's items are a separate list
        // object from the constructor argument.
        adapter = ClassCostumesAdapter(context).apply { items = ArrayList(list) }
        binding.also { root ->
            root.closeButton.setOnClickListener { dismiss() }
            // String.format inserts classTitle into the pattern held by the string resource.
            root.tvTitle.text = String.format(
                UIHelper.getResourceString(R.string.class_title_costumes),
                classTitle
            )
            // A fixed size lets RecyclerView skip remeasuring the list itself when item changes
            // don't affect its dimensions.
            root.list.setHasFixedSize(true)
            root.list.run {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(SimpleDividerItemDecoration(context))
                // The qualified this is needed because inside run a bare adapter would name the
                // RecyclerView's own property.
                adapter = this@ClassCostumesDialog.adapter
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding keeps the dialog from holding its destroyed view hierarchy.
        _binding = null
    }

}
