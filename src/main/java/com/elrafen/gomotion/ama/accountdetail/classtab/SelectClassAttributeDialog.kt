/*
 * Shows a dialog where the user picks one option from a list, with a title block and an optional
 * info icon on each row. Bundle arguments supply the selected id, the options and the title, and
 * the dialog reads them before building its views. The dialog owns a private RecyclerView adapter
 * that keeps its own selected id. The adapter's holders pass row taps back to that adapter and
 * info taps on to the dialog's infoClickedListener. Done reports an item through listener and then
 * closes the dialog.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.AmaClassdetailSelectionItemBinding
import com.elrafen.gomotion.databinding.AmaClassdetailUpdateAttributesDlgBinding
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.NonLastDividerItemDecoration
import java.io.Serializable

class SelectClassAttributeDialog : BaseDialog() {
    /**
     * Non-null only between onCreateView and onDestroyView; the viewBinding getter throws outside
     * that window.
     */
    private var _viewBinding: AmaClassdetailUpdateAttributesDlgBinding? = null
    private val viewBinding get() = _viewBinding!!
    private var selectedId = 0
    private var selections: List<Selection> = mutableListOf()
    private var title: TitleConfig? = null
    private var adapter: SelectionAdapter? = null

    var listener: OnPickSelection? = null
    var infoClickedListener: OnClickInfoSelection? = null

    override fun readArguments() {
        super.readArguments()
        selectedId = arguments?.getInt(KEY_CLASS_SELECTED_ID) ?: 0
        // If the list argument is missing or is not a list, the empty default stays.
        selections =
            (arguments?.getSerializable(KEY_CLASS_SELECTIONS) as? MutableList<Selection>)
                ?: selections
        title = arguments?.getSerializable(KEY_CLASS_TITLE_CONFIG) as? TitleConfig
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = AmaClassdetailUpdateAttributesDlgBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no context, adapter stays null and the list shows no rows. The info
        // forwarder is set here, before the adapter is attached, because each holder copies the
        // adapter's listener once, when it is created.
        adapter = context?.run {
            SelectionAdapter(this, emptyList(), selectedId).apply {
                infoClickedListener = OnClickInfoSelection {
                    this@SelectClassAttributeDialog.infoClickedListener?.onClickInfoSelection(it)
                }
            }
        }
        viewBinding.run {
            btnCancel.setOnClickListener { dismissSelf() }
            btnDone.setOnClickListener {
                // Looks up the item among the adapter's rows by the dialog's own selectedId field;
                // if no row has that id, the listener receives null.
                listener?.onPickSelection(adapter?.run { items.firstOrNull { it.id == selectedId } })
                dismissSelf()
            }
            rcSelection.addItemDecoration(NonLastDividerItemDecoration(context))
            rcSelection.adapter = adapter
        }
        showTitle(title)
        // The row rebind that submit triggers checks the radio of the row whose id equals this
        // value.
        adapter?.selectedId = selectedId

        adapter?.submit(selections)
    }

    override fun dismiss() {
        // Skips dismissal when the dialog is not showing, so repeated dismiss calls do nothing.
        if (!isVisible) return
        super.dismiss()
    }

    private fun showTitle(title: TitleConfig?) {
        setTitle(title?.title)
        viewBinding.tvDescription.text = title?.description
        // The description and the bold subtitle hide on their own when null or blank. The shared
        // container hides only when both are blank; for example, a blank description with the
        // subtitle "Math 101" keeps the container and shows only the subtitle.
        UIHelper.setGoneView(viewBinding.tvDescription, title?.description.isNullOrBlank())

        viewBinding.tvClassName.text = title?.boldSubtitle
        UIHelper.setGoneView(viewBinding.tvClassName, title?.boldSubtitle.isNullOrBlank())
        UIHelper.setGoneView(
            viewBinding.ltDescription,
            (title?.boldSubtitle.isNullOrBlank()) && title?.description.isNullOrBlank()
        )
    }

    override fun onDestroyView() {
        // Releases the binding so the destroyed view hierarchy is not kept alive by this fragment.
        _viewBinding = null
        super.onDestroyView()
    }

    fun show(activity: BaseActivity) {
        DialogHelper.displayDialog(activity, this)
    }

    /**
     * Serializable so that lists of options can travel in the dialog's argument Bundle.
     * infoVisible decides whether the row's info icon is shown.
     */
    data class Selection(
        val id: Int,
        val name: String,
        val description: String? = null,
        var infoVisible: Boolean = false
    ) : Serializable

    class TitleConfig(
        val title: String,
        val description: String? = null,
        val boldSubtitle: String? = null
    ) : Serializable

    fun interface OnPickSelection {
        fun onPickSelection(selection: Selection?)
    }

    fun interface OnClickInfoSelection {
        fun onClickInfoSelection(selection: Selection?)
    }

    /**
     * Holds the current choice in selectedId. Tapping a row changes this field and rebinds every
     * row, so only one radio is ever checked.
     */
    private class SelectionAdapter(
        val context: Context,
        var items: List<Selection> = emptyList(),
        var selectedId: Int,
    ) : RecyclerView.Adapter<SimpleChoiceViewHolder>() {
        var infoClickedListener: OnClickInfoSelection? = null

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleChoiceViewHolder {
            return AmaClassdetailSelectionItemBinding.inflate(LayoutInflater.from(context), parent, false)
                .run {
                    SimpleChoiceViewHolder(this).apply {
                        // notifyDataSetChanged is used instead of a per-row update so that the
                        // previously checked row also unchecks.
                        onClickedSelection = { item ->
                            selectedId = item.id
                            notifyDataSetChanged()
                        }
                        infoClickedListener = this@SelectionAdapter.infoClickedListener
                    }
                }
        }


        override fun onBindViewHolder(holder: SimpleChoiceViewHolder, position: Int) {
            // bind must run before setStatus, because setStatus compares against the selection
            // that bind stores.
            holder.bind(items[position])
            holder.setStatus(selectedId)
        }

        fun submit(items: List<Selection>?) {
            // A null list is treated as empty.
            this.items = items ?: emptyList()
            notifyDataSetChanged()
        }
    }

    private class SimpleChoiceViewHolder(
        val itemBinding: AmaClassdetailSelectionItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        var selection: Selection? = null
        var onClickedSelection: ((item: Selection) -> Unit)? = null
        var infoClickedListener: OnClickInfoSelection? = null

        init {
            itemBinding.run {
                txtTitle.setTextColor(R.color.primaryTextColor.colorResource())
                // The radio ignores direct taps; only row taps change the choice, and that goes
                // through the adapter.
                rdoSelect.isClickable = false

                root.setOnClickListener {
                    // A tap before the first bind does nothing, because no selection is stored
                    // yet.
                    selection?.also {
                        onClickedSelection?.invoke(it)
                    }
                }

                icInfo.setOnClickListener {
                    infoClickedListener?.onClickInfoSelection(selection)
                }
            }
        }

        fun bind(data: Selection) {
            this.selection = data
            itemBinding.apply {
                // Builds the name, then a new line and the description in a smaller secondary
                // color. With name "Yoga" and description "Beginner", pos is 5 and length is 13,
                // so both spans cover characters 5 to 13. When the description is null, only the
                // name is shown.
                txtTitle.text = SpannableStringBuilder()
                    .append(data.name)
                    .run {
                        data.description?.let {
                            this
                                .append("\n")
                                .run {
                                    val descColor = ForegroundColorSpan(
                                        R.color.secondTextColor.colorResource()
                                    )
                                    val descSize = RelativeSizeSpan(0.9f)

                                    val pos = this.length

                                    this
                                        .append(it)
                                        .setSpan(
                                            descSize,
                                            pos,
                                            this.length,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                    this
                                        .setSpan(
                                            descColor,
                                            pos,
                                            this.length,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                    this
                                }
                        } ?: this
                    }

                // Hidden when infoVisible is false, so the info tap can only come from rows that
                // ask for it.
                UIHelper.setGoneView(icInfo, !data.infoVisible)
            }
        }

        fun setStatus(id: Int) {
            // A holder with no bound selection is never checked, because null never equals an Int.
            itemBinding.rdoSelect.isChecked = selection?.id == id
        }
    }

    companion object {
        /**
         * Argument keys that readArguments reads the selected id, the option list and the title
         * config from.
         */
        const val KEY_CLASS_SELECTED_ID = "selected_id_K"
        const val KEY_CLASS_SELECTIONS = "selected_k"
        const val KEY_CLASS_TITLE_CONFIG = "title_k"
    }
}
