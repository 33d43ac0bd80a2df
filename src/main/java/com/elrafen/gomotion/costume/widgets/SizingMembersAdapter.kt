/*
 * Shows a selectable list of members with their sizing state. addMember wraps each
 * MemberSizingInfo in a BaseItem and passes the batch to the base adapter's appendItems. The base
 * adapter then calls createSelectableViewHolder and bindSelectableHolder for each row. Each row
 * shows the member's name and avatar, a colored status label, and an optional "date by user" line
 * with its divider.
 */
package com.elrafen.gomotion.costume.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.ama.AmaUICompat
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.databinding.SizingMemberListItemBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class SizingMembersAdapter(
    context: Context
): SelectableRecyclerAdapter(context) {

    /**
     * Every item gets view type 0, so all rows use the one holder type, and count and clear pass
     * unchanged to appendItems.
     */
    fun addMember(members: List<MemberSizingInfo>, count: Int = 0, clear: Boolean = true) {
        val items = ArrayList<BaseItem>(members.size)
        members.forEach {
            items.add(BaseItem(0, it))
        }

        appendItems(items, count, clear)
    }
    override fun bindSelectableHolder(
        viewHolder: SelectableViewHolder<*>,
        position: Int
    ) {
        // The safe casts yield null for data that is not a MemberSizingInfo, and only
        // MemberSizingViewHolder instances are bound.
        val memberSizingInfo = items[position].data as? MemberSizingInfo
        (viewHolder as? MemberSizingViewHolder)?.bind(memberSizingInfo)
    }

    override fun createSelectableViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectableViewHolder<*> {
        val viewBinding = SizingMemberListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return MemberSizingViewHolder(viewBinding)
    }

    inner class MemberSizingViewHolder(
        val viewBinding: SizingMemberListItemBinding
    ): SelectableViewHolder<MemberSizingInfo>(viewBinding.root) {

        /**
         * Overrides the base holder's checkBox with the checkbox from this row's layout.
         */
        override val checkBox: GMCheckBox = viewBinding.checkBox

        override fun bind(data: MemberSizingInfo?) {
            // Name and avatar are filled first, and a non-blank fullname then overwrites the name
            // text.
            AmaUICompat.displayMemberUI(listOf(viewBinding.memberListName, viewBinding.imgAvatar), data)
            if (data != null && !data.fullname.isNullOrBlank()) {
                viewBinding.memberListName.text = data.fullname
            }

            // data!! throws NullPointerException for a row without data, even though the lines
            // above allow null.
            var updateByString = buildUpdateByString(data!!)
            viewBinding.tvUpdatedBy.text = updateByString
            // An empty string hides both the label and its divider together.
            UIHelper.setGoneView(viewBinding.tvUpdatedBy, updateByString.isEmpty())
            UIHelper.setGoneView(viewBinding.dividerUpdatedBy, updateByString.isEmpty())
            viewBinding.tvStatus.text = buildSizingStatusString(data.status)
        }

        private fun buildUpdateByString(data: MemberSizingInfo): String {
            val updateByString = StringBuilder()
            // The result is the MM/dd/yy date followed by " by name", so it can be date only, " by
            // name" with a leading space, or empty.
            val updateDateString = DateFormatUtils.dateToString(data.updatedAt, "MM/dd/yy")
            if (updateDateString.isNotEmpty()) {
                updateByString.append(updateDateString)
            }
            val userFullName = data.fullNameUpdatedBy()
            // A name of a single space counts as missing and adds nothing.
            if (userFullName.isNotEmpty() && userFullName != " ") {
                updateByString.append(" by $userFullName")
            }
            return updateByString.toString()
        }

        private fun buildSizingStatusString(statusId: Int): SpannableString {
            // The status id supplies both a string resource and a color resource, and the color
            // spans the whole label.
            val sizingStatusById = CostumeManager.getSizingStatusById(statusId)
            val uhStatus = UIHelper.getResourceString(sizingStatusById.stringId)
            val statusString = SpannableString(uhStatus)
            statusString.setSpan(ForegroundColorSpan(
                UIHelper.getResourceColor(sizingStatusById.colorId)), 0, uhStatus.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return statusString
        }
    }
}
