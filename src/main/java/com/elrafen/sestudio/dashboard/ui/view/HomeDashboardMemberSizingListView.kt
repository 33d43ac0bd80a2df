/*
 * Vertical member list for the dashboard sizing card, backed by SizingMembersAdapter with a
 * divider between rows. The adapter reports clicks by member id, and the view maps that id back to
 * its MemberSizingInfo row and forwards it to onItemClickedListener. The three constructors run
 * identical setup, so a change to one must be repeated in the others.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.costume.widgets.SizingMembersAdapter

class HomeDashboardMemberSizingListView : RecyclerView {
    /**
     * Private field with the same name as RecyclerView's adapter property, so assigning it does
     * not attach it to the view; setAdapter in each constructor does that.
     */
    private lateinit var adapter: SizingMembersAdapter

    /**
     * Set by the owner after construction; while it is null, row taps are dropped.
     */
    var onItemClickedListener: OnItemClickedListener? = null

    constructor(context: Context) : super(context) {
        setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(context)
        layoutManager = mLayoutManager
        addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

        adapter = SizingMembersAdapter(context)
        adapter.setItemOnClicked { id ->
            val member = adapter.items.firstOrNull { (it.data as? MemberSizingInfo)?.id == id }
            member?.let {
                onItemClickedListener?.onClick(it.data as MemberSizingInfo)
            }
        }
        setAdapter(adapter)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(context)
        layoutManager = mLayoutManager
        addItemDecoration( DividerItemDecoration(context, RecyclerView.VERTICAL))

        adapter = SizingMembersAdapter(context)
        adapter.setItemOnClicked { id ->
            val member = adapter.items.firstOrNull { (it.data as? MemberSizingInfo)?.id == id }
            member?.let {
                onItemClickedListener?.onClick(it.data as MemberSizingInfo)
            }
        }
        setAdapter(adapter)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(context)
        layoutManager = mLayoutManager
        addItemDecoration(
            DividerItemDecoration(
                context,
                RecyclerView.VERTICAL
            )
        )

        adapter = SizingMembersAdapter(context)
        adapter.setItemOnClicked { id ->
            val member = adapter.items.firstOrNull { (it.data as? MemberSizingInfo)?.id == id }
            member?.let {
                onItemClickedListener?.onClick(it.data as MemberSizingInfo)
            }
        }
        setAdapter(adapter)
    }

    fun setData(data: List<MemberSizingInfo>) {
        adapter.addMember(data)
        // Refreshes every row after addMember changes the adapter's items.
        adapter.notifyDataSetChanged()
    }

    interface OnItemClickedListener {
        fun onClick(data: MemberSizingInfo)
    }

}
