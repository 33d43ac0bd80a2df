/*
 * Shows a titled dialog fragment with a single-choice list of items and two buttons. The
 * constructor's title, items and selection go into the fragment arguments, and onCreate reads them
 * back. onCreateView then inflates the layout, fills in the texts and builds the
 * SimpleChoiceAdapter. The positive button passes the adapter's current selection to
 * onPositiveActionListener, if one is set, and then dismisses; the negative button and back just
 * dismiss. positiveButton and negativeButton must be set before the view is created to take
 * effect.
 */
package com.elrafen.gomocomponents.views.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.gomocomponents.databinding.DlgSimpleChoiceBinding
import com.elrafen.gomocomponents.models.Item

class SimpleChoiceDialog(var title: String, var items: List<Item>, var selectedItem: Item) :
    DialogFragment() {
    /**
     * For the system's re-creation: onCreate takes the title, items and selection back from the
     * arguments that the other constructor sets. The listener and button labels are not kept.
     */
    constructor() : this("", listOf(), Item(0, "", ""))

    /**
     * Runs for both constructors. items is copied into an ArrayList because the Bundle needs a
     * Serializable list.
     */
    init {
        arguments = Bundle().apply {
            putString("title", title)
            putSerializable("items", ArrayList(items))
            putSerializable("selectedItem", selectedItem)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = requireArguments().getString("title") ?: ""
        @Suppress("UNCHECKED_CAST")
        items = requireArguments().getSerializable("items") as List<Item>
        selectedItem = requireArguments().getSerializable("selectedItem") as Item
    }
    private lateinit var simpleChoiceAdapter: SimpleChoiceAdapter
    var positiveButton: String = "Apply"
    var negativeButton: String = "Cancel"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            /**
             * Back press just dismisses, like the negative button, without calling the listener.
             */
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    private var _binding: DlgSimpleChoiceBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    var onPositiveActionListener: OnPositiveActionListener<Item>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DlgSimpleChoiceBinding.inflate(inflater, container, false)
        initViews()
        initControls()
        return binding.root
    }

    private fun initControls() {
        binding.btnNegative.setOnClickListener {
            dismiss()
        }
        binding.btnPositive.setOnClickListener {
            onPositiveClicked()
        }
    }

    private fun onPositiveClicked() {
        // Reads the adapter's selection, which follows the latest ticked row rather than the
        // selectedItem passed in.
        onPositiveActionListener?.onAct(simpleChoiceAdapter.selectedItem)
        dismiss()
    }

    private fun initViews() {
        binding.tvTitle.text = title
        binding.btnPositive.text = positiveButton
        binding.btnNegative.text = negativeButton
        setupRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Stretches the dialog to full width, with height fitting its content. This is done in
            // onStart, once the dialog and its window exist.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun setupRecyclerView() {
        // Uses the items and selection that onCreate restored from the arguments.
        simpleChoiceAdapter = SimpleChoiceAdapter(requireContext(), items, selectedItem )
        binding.list.setHasFixedSize(true)
        binding.list.layoutManager = LinearLayoutManager(binding.list.context)
        binding.list.addItemDecoration(
            DividerItemDecoration(
                binding.list.context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.list.adapter = simpleChoiceAdapter
    }

    interface OnPositiveActionListener<T> {
        fun onAct(data: T)
    }
}
