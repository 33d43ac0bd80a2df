/*
 * Shows a fixed list of ScheduledClassesListView pages in a RecyclerView, one page per position,
 * each placed in a recycled item layout with a header, a class count, a divider and, on position 1
 * only, a recent-months picker. The chosen period is stored in the adapter rather than in each
 * holder, so every holder shows the same value when it is bound. Picking a new period reports its
 * month count through onItemSelected. Callers push section data into a page with setTabItem.
 */
package com.elrafen.sestudio.ui.adapters

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomocomponents.utils.SelectionHelpers
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.gomotion.databinding.MemberClassesViewItemBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.ui.views.ScheduledClassesListView
import com.vn.daltenor.widget.SectionListView

class MemberClassTabAdapter(val context: Context,
                            private val views: List<ScheduledClassesListView<*>>) : RecyclerView.Adapter<MemberClassTabAdapter.ViewHolder>() {
    /**
     * Picker choices; the third argument is the month count passed to the listener, and 0 stands
     * for all time.
     */
    private val recentMonths = mutableListOf(GMSelectionListView.Item("last3Months", "Last 3 months", 3),
            GMSelectionListView.Item("last6Months", "Last 6 months", 6),
            GMSelectionListView.Item("last1Year", "Last 1 year", 12),
            GMSelectionListView.Item("allTime", "All time", 0))

    /**
     * Shared by all holders; starts at three months.
     */
    private var selectedRecentMonth = recentMonths[0]
    var onItemSelected: OnChangeListener? = null

    var showClassCount: Boolean = true

    var showHeader: Boolean = true

    var showDivider: Boolean = true

    fun setSelectedMonth(value: Int) {
        // Unknown values fall back to the last entry: 6 selects "Last 6 months", 5 selects "All
        // time". Only the field changes, so the button text updates on the next bind and the
        // listener is not called.
        selectedRecentMonth = recentMonths.find { it.value == value } ?: recentMonths.last()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MemberClassesViewItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are reused, so the previous page is removed before the page for this position is
        // added.
        holder.clearView()
        holder.addView(views[position])
        holder.bindData()
        // Only the page at position 1 shows the date range button.
        holder.showDateRange(position == 1)
        holder.setTotalClass(views[position].getCountItems())
        holder.showClassCount(showClassCount)
        holder.showDivider(showDivider)
        holder.showHeader(showHeader)
    }

    override fun getItemCount(): Int {
        return views.size
    }

    fun <T : ScheduledMemberClassInstance> setTabItem(position: Int, data: List<SectionListView.Section<T>>) {
        // Positions at or past the end are ignored.
        if (position >= views.size) return
        (views[position] as ScheduledClassesListView<T>).setSections(data)
    }

    interface OnChangeListener {
        fun onChangedTime(selectedTime: Int)
    }

    inner class ViewHolder(val itemBinding: MemberClassesViewItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindData() {
            itemBinding.btnRecentMonths.setText(selectedRecentMonth.name)
            itemBinding.btnRecentMonths.setOnClickListener {
                // Picking an item updates the adapter-wide selection and this button, then passes
                // the month count to the listener, using 0 when the value is not an Int.
                SelectionHelpers.showSelectionListView(
                        context,
                        itemBinding.btnRecentMonths,
                        data = recentMonths,
                        selected = selectedRecentMonth,
                        widthRatioScreen = 0.5f,
                        onItemSelected = { selectedItem ->
                            selectedRecentMonth = selectedItem
                            itemBinding.btnRecentMonths.setText(selectedRecentMonth.name)

                            onItemSelected?.onChangedTime(selectedItem.value as? Int ?: 0)
                        }
                )
            }
        }

        /**
         * A view can have only one parent, so the page is first detached from whichever holder
         * last showed it, then added to fill the container in both directions.
         */
        fun addView(view: View) {
            (view.parent as? ViewGroup)?.removeView(view)
            itemBinding.llCustomizeView.addView(view, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ))
        }

        fun clearView() {
            itemBinding.llCustomizeView.removeAllViews()
        }

        fun showDateRange(isShow: Boolean) {
            itemBinding.btnRecentMonths.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        fun showDivider(isShow: Boolean) {
            itemBinding.vDivider.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        fun showClassCount(isShow: Boolean) {
            itemBinding.tvClassCount.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        fun showHeader(isShow: Boolean) {
            itemBinding.llHeader.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        fun setTotalClass(totalClass: Int) {
            // A count of zero uses the singular label resource, and any other count uses the
            // plural resource for that count; for example, 3 picks the plural form for 3.
            val postfixText = if (totalClass == 0) UIHelper.getResourceString(R.string.label_class) else UIHelper.getQuantityResourceString(R.plurals.label_plural_classes, totalClass)
            // The count replaces %s and is drawn in blue_ocean at 1.3 times the text size,
            // followed by the label.
            itemBinding.tvClassCount.text = UIHelper.formatSpannableString(
                    "%s $postfixText",
                    "$totalClass",
                    ForegroundColorSpan(UIHelper.getResourceColor(R.color.blue_ocean)),
                    RelativeSizeSpan(1.3f)
            )
        }
    }
}
