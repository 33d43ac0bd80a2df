/*
 * Shows a mixed list of member header rows, rows for DashboardMemberMyNext entries, and
 * icon-and-message placeholder rows. The caller passes a BaseItem list to submit, and each item's
 * data must be a Section, Content or Empty. getViewHolder picks a layout from the view type, and
 * onBindViewHolder casts the item's data to the model that holder expects. Clicks are reported
 * only through the three nullable callback properties, so the host must set them to react.
 */
package com.elrafen.sestudio.dashboard.ui.view.upcomingsession

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.ama.AmaUICompat
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.models.MemberUIModel
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.HomeDashboardSectionBinding
import com.elrafen.gomotion.databinding.HomedashboardIconTextEmptyItemBinding
import com.elrafen.gomotion.databinding.HomedashboardMyNextListviewItemBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.dashboard.model.DashboardMemberMyNext

import java.io.Serializable
import java.util.Date

class UpcomingSessionsAdapter(val mContext: Context) : BaseAdapter(mContext) {

    /**
     * These view type values must match the types the BaseItems report, or getViewHolder falls
     * back to the base adapter.
     */
    companion object {
        const val SECTION_TYPE = 1
        const val CONTENT_TYPE = 2
        const val EMPTY_TYPE = 3
    }

    /**
     * While a callback is null, clicking its row does nothing.
     */
    var onItemClicked: ((DashboardMemberMyNext) -> Unit)? = null
    var onMemberClicked: ((memberId: Long) -> Unit)? = null
    var onMemberViewAllClicked: ((familyMemberId: Int) -> Unit)? = null

    /**
     * Replaces the whole list and redraws every row; passing null clears the list.
     */
    fun submit(items: List<BaseItem>?) {
        this.items.clear()
        this.items.addAll(items?: emptyList())
        notifyDataSetChanged()
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            SECTION_TYPE -> {
                val binding = HomeDashboardSectionBinding.inflate(LayoutInflater.from(mContext), parent, false)
                SectionViewHolder(binding)
            }
            CONTENT_TYPE -> {
                val binding = HomedashboardMyNextListviewItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
                ContentViewHolder(binding)
            }
            EMPTY_TYPE -> {
                val binding = HomedashboardIconTextEmptyItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
                EmptyViewHolder(binding)
            }
            else -> super.getViewHolder(parent, viewType)
        }
    }

    /**
     * The cast on each branch throws if an item's view type and its data class disagree, for
     * example a SECTION_TYPE item whose data is a Content.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is SectionViewHolder -> {
                holder.bind(items[position].data as Section)
                // Only a header at position 0 gets the rounded-top background; headers further
                // down keep their layout's default.
                if (position == 0) {
                    holder.itemBinding.llMain.setBackgroundResource(R.drawable.home_dashboard_header_top_radius)
                }
            }
            is ContentViewHolder -> holder.bind(items[position].data as Content)
            is EmptyViewHolder -> holder.bind(items[position].data as Empty)
        }
    }

    inner class SectionViewHolder(val itemBinding: HomeDashboardSectionBinding) : BaseViewHolder<Section>(itemBinding.root) {
        override fun bind(data: Section?) {
            // Section extends MemberUIModel, so this check stops only a null argument.
            if (data !is MemberUIModel) return
            AmaUICompat.displayMemberUI(listOf(itemBinding.ivAvatar, itemBinding.memberDetailName), (data as MemberUIModel))

            itemBinding.llMain.setOnClickListener {
                onMemberClicked?.invoke((data as MemberUIModel).id)
            }

            // The View all link shows only when isViewAll is true.
            itemBinding.llViewAll.visibility = if (!(data as Section).isViewAll) View.GONE else View.VISIBLE

            itemBinding.llViewAll.setOnClickListener {
                // The Long id is narrowed with toInt(), which keeps only its low 32 bits.
                onMemberViewAllClicked?.invoke((data as MemberUIModel).id.toInt())
            }
        }
    }

    inner class ContentViewHolder(val itemBinding: HomedashboardMyNextListviewItemBinding) : BaseViewHolder<Content>(itemBinding.root) {
        override fun bind(data: Content?) {
            if (data == null) return

            itemBinding.tvName.text = data.data.getTitle()
            // The session date is turned into relative-time text by Utils.getTextRelatedTime.
            itemBinding.tvDate.text = Utils.getTextRelatedTime(data.data.getDate())
            // A null icon resource leaves whatever drawable the image view already shows.
            data.avaIconRes?.let { itemBinding.ivIcon.setImageDrawable(UIHelper.getDrawable(it)) }

            itemBinding.vDivider.visibility = View.VISIBLE

            // The whole row is clickable and hands back the wrapped DashboardMemberMyNext, not the
            // Content wrapper.
            itemBinding.ctlMain.setOnClickListener {
                onItemClicked?.invoke(data.data)
            }
        }
    }

    inner class EmptyViewHolder(val itemBinding: HomedashboardIconTextEmptyItemBinding) : BaseViewHolder<Empty>(itemBinding.root) {
        override fun bind(data: Empty?) {
            if (data == null) return

            itemBinding.tvText.text = data.message
            data.avaIconRes?.let { itemBinding.ivIcon.setImageDrawable(UIHelper.getDrawable(it)) }
            itemBinding.vDivider.visibility = View.VISIBLE
        }
    }

    /**
     * This header model passes null as the second MemberUIModel constructor argument. It is also
     * Serializable, so it can be stored wherever Serializable is required.
     */
    class Section(id: Long,
                  fName: String,
                  lName: String,
                  pName: String,
                  val isViewAll: Boolean,
                  val dateOfBirth: Date)
        : MemberUIModel(id, null, fName, lName, pName, dateOfBirth), Serializable {

    }
    /**
     * avaIconRes is a drawable resource id, and null means the row sets no icon.
     */
    data class Content(val data: DashboardMemberMyNext, val avaIconRes: Int?)
    data class Empty(val avaIconRes: Int?, val message: String)
}
