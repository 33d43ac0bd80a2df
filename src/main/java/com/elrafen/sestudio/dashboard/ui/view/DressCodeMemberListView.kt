/*
 * Shows a recyclable list of DressCodeMember rows. Each row displays the member name and an
 * optional purchase deadline, and tapping it opens the member's dress code link. The list inflates
 * one binding per holder and hands each item to the holder's bindData.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.R
import com.elrafen.core.databinding.DressCodeMemberItemBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.entities.DressCodeMember
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.widget.ModernListView

import java.util.Date

class DressCodeMemberListView : ModernListView<DressCodeMember> {
    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getListItemHolder(viewType: Int): RecyclerView.ViewHolder {
        val itemView = DressCodeMemberItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )
        return DressCodeMemberHolder(itemView)
    }

    /**
     * Items must be non-null and holders must come from getListItemHolder, otherwise the cast or
     * !! throws.
     */
    override fun setupListItem(viewHolder: RecyclerView.ViewHolder?, index: Int, dataItem: DressCodeMember?) {
        (viewHolder as DressCodeMemberHolder).bindData(dataItem!!)
    }

    class DressCodeMemberHolder(val viewBinding: DressCodeMemberItemBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {

        fun bindData(item: DressCodeMember) {
            viewBinding.tvMemberName.text = item.memberName
            showDescription(item)
            // The listener is replaced on every bind, so a recycled row opens the current item's
            // dressCodeUrl, titled "Teacher Store".
            viewBinding.root.setOnClickListener {
                UIHelper.openWebLink(viewBinding.root.context, item.dressCodeUrl, "Teacher Store",
                    "", null, true)
            }
        }

        private fun showDescription(item: DressCodeMember) {
            // A deadline on the current day reads "Purchase by Today". Any other deadline is
            // formatted as MM/dd/yyyy, for example "Purchase by 03/07/2025".
            if (item.deadlineDate != null) {
                val date =
                    if (DateTimeUtil.isSameDay(item.deadlineDate, Date())) "Today"
                    else DateFormatUtils.dateToString(item.deadlineDate, "MM/dd/yyyy")
                viewBinding.tvDescription.visibility = if (date.isNotBlank()) View.VISIBLE else View.GONE
                viewBinding.tvDescription.text = "Purchase by ${date}"
                // The text turns dark red when compareTwoDates returns zero or less for the
                // deadline against now, and otherwise uses the primary text color.
                viewBinding.tvDescription.setTextColor(UIHelper.getResourceColor(
                    if (DateTimeUtil.compareTwoDates(item.deadlineDate, Date()) <= 0) R.color.dark_red_text
                    else R.color.text_color_primary))
            } else {
                // Hiding is needed because holders are recycled; without it a row with no deadline
                // would keep the previous row's text.
                viewBinding.tvDescription.visibility = View.GONE
            }
        }
    }
}
