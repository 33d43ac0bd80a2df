/*
 * Renders the rows of a home dashboard dress-code card, one row per DressCode. The list view
 * inflates a DressCodeItemBinding for each row and passes the entry to the nested holder. The
 * holder looks up each member id in DashboardManager's dashboard data and fills three sections:
 * the deadline line, the required-quantity block and the member line. Every constructor turns
 * nested scrolling off, so the rows move with the scrolling parent.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.gomotion.databinding.DressCodeItemBinding
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.entities.DressCodeMember
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.entities.DressCode
import com.vn.daltenor.widget.ModernListView
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import kotlin.math.max

@SuppressLint("ViewConstructor")
class HomeDashboardDressCodeListView: ModernListView<DressCode> {
    constructor(context: Context) : super(context, null) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isNestedScrollingEnabled = false
    }

    override fun getListItemHolder(type: Int): RecyclerView.ViewHolder {
        // The row is inflated against this list for its layout params but not attached, since
        // RecyclerView attaches holder views itself.
        val view = DressCodeItemBinding.inflate(LayoutInflater.from(context), this, false)
        return HomeDashboardDressCodeHolder(view)
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder?, index: Int, data: DressCode?) {
        // The cast holds because getListItemHolder builds only this holder type, whatever the view
        // type.
        val holder = viewHolder as HomeDashboardDressCodeHolder
        holder.bindData(data!!)
    }

    class HomeDashboardDressCodeHolder(val viewBinding: DressCodeItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * etvMore is hidden before showMember runs, so a reused row shows it only when this entry
         * has more than one member.
         */
        fun bindData(item: DressCode) {
            viewBinding.tvTitle.text = item.title
            viewBinding.etvMore.visibility = View.GONE
            // Each member becomes a DressCodeMember with the looked-up id and name and the entry's
            // own deadline and URL; this list feeds the extra-deadlines control.
            item.members.map {
                val memberModel = DashboardManager.getInstance().dashboardData.getMemberById(it.memberId)
                DressCodeMember(memberModel.id, memberModel.fullNameInDetail, it.deadlineDate, it.dressCodeURL)
            }.let {
                showDescription(item, it)
            }
            // Zero or negative quantities hide the quantity block.
            if (item.requiredQuantity > 0) {
                showQuantity(item, true)
            } else {
                showQuantity(item, false)
            }
            showMember(item)
        }

        /**
         * The shown deadline belongs to the first member in list order with a date, which need not
         * be the earliest date.
         */
        private fun showDescription(item: DressCode, otherList: List<DressCodeMember>) {
            val firstDeadLine = item.members.firstOrNull {
                it.deadlineDate != null
            }

            // Visibility is set from the flag before the early return, so a row with deadlines
            // disabled hides both the text and its container.
            val aDeadline = item.isDeadlineEnabled && firstDeadLine?.deadlineDate != null

            viewBinding.tvDescription.visibility = if (item.isDeadlineEnabled) View.VISIBLE else View.GONE
            UIHelper.setGoneView(viewBinding.llDescription, !item.isDeadlineEnabled)

            if (!aDeadline) {
                return
            }

            // A deadline on the current calendar day reads "Purchase by Today"; any other day is
            // formatted as MM/dd/yyyy.
            val neDate = if (!DateTimeUtil.isSameDay(firstDeadLine?.deadlineDate, Date())) {
                DateFormatUtils.dateToString(
                    firstDeadLine?.deadlineDate,
                    "MM/dd/yyyy"
                )
            } else {
                "Today"
            }

            viewBinding.tvDescription.visibility = if (neDate.isNotEmpty()) View.VISIBLE else View.GONE
            val deadlineText = "Purchase by $neDate"
            viewBinding.tvDescription.text = deadlineText
            // The primary colour is used only when compareTwoDates returns a positive value for
            // the deadline against now; otherwise the text is dark red.
            val color = if (DateTimeUtil.compareTwoDates(firstDeadLine?.deadlineDate, Calendar.getInstance().time) > 0) {
                R.color.text_color_primary
            } else {
                R.color.dark_red_text
            }
            viewBinding.tvDescription.setTextColor(UIHelper.getResourceColor(color))

            viewBinding.edcMore.visibility = View.GONE
            // Count distinct deadline dates among the members
            val hashMapDDL = LinkedHashMap<String, DressCodeMember>()
            // Distinct deadline days are counted by their formatted string. The map keeps the
            // first member for each day, and members whose date formats to null or empty are
            // skipped.
            var ddlCount = 0
            otherList.forEach {
                val deadline = DateFormatUtils.dateToString(it.deadlineDate, "MM/dd/yyyy")
                if (!deadline.isNullOrEmpty() && hashMapDDL[deadline] == null) {
                    hashMapDDL[deadline] = it
                    ddlCount = ddlCount.inc()
                }
            }

            // The shown deadline is one of the counted days, so it is subtracted. For example,
            // dates A, A, B give ddlCount 2 and "1 other". max keeps a count of 0 from going to
            // -1.
            val countOtherDateLine = max(ddlCount.minus(1), 0)
            viewBinding.tvAnd.visibility = if (countOtherDateLine > 0) View.VISIBLE else View.GONE
            if (countOtherDateLine > 0) {
                viewBinding.edcMore.visibility = View.VISIBLE
                val captionViewMore = UIHelper.getQuantityResourceString(R.plurals.label_plural_other, countOtherDateLine).lowercase()
                viewBinding.edcMore.setCaption("$countOtherDateLine $captionViewMore")
                // The control receives every converted member, not only those on the extra days.
                viewBinding.edcMore.data = otherList
            }
        }

        /**
         * Shows the first member's name. When there are more members, " &" is appended and a
         * plural caption is added. For example, three members give "Name &" and "2 others", and
         * etvMore holds all three.
         */
        private fun showMember(item: DressCode) {
            val countOtherMember = item.members.size - 1
            val listMember =  item.members.map {
                val memberModel = DashboardManager.getInstance().dashboardData.getMemberById(it.memberId)
                BaseOption(memberModel.fullNameInDetail, memberModel.id)
            }

            if (listMember.isNotEmpty()) {
                viewBinding.view.visibility = View.VISIBLE
                viewBinding.llMember.visibility = View.VISIBLE
                val viewMoreText = StringBuilder("")

                val strJoin = StringBuilder(listMember[0].name)
                // countOtherMember is size minus one, so both checks test for at least two
                // members.
                if (listMember.size > 1 && countOtherMember > 0) {
                    val captionViewMore = UIHelper.getQuantityResourceString(R.plurals.label_plural_other, countOtherMember).lowercase()
                    viewMoreText.append("$countOtherMember $captionViewMore")
                }
                if (!viewMoreText.isBlank()) {
                    viewBinding.etvMore.visibility = View.VISIBLE
                    strJoin.append(" &")
                    viewBinding.etvMore.setCaption(viewMoreText.toString())
                    viewBinding.etvMore.items = ArrayList(listMember)
                }
                viewBinding.tvMembers.text = strJoin.toString()
            } else {
                // With no members, the member line and the separator view are both hidden.
                viewBinding.llMember.visibility = View.GONE
                viewBinding.view.visibility = View.GONE
            }
        }

        private fun showQuantity(item: DressCode, isShow: Boolean) {
            if (isShow) {
                viewBinding.llQuantity.visibility = View.VISIBLE
                viewBinding.tvQuantity.text = item.requiredQuantity.toString()
                // The unit word takes the plural form that matches the quantity and is lowercased.
                viewBinding.tvUnit.text = UIHelper.getQuantityResourceString(R.plurals.label_plural_item, item.requiredQuantity).lowercase()
            } else {
                viewBinding.llQuantity.visibility = View.GONE
            }
        }
    }
}
