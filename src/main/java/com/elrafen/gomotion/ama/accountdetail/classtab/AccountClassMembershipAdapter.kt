/*
 * RecyclerView adapter that shows class membership items, each bound through an
 * AccountClassMembershipItemHolder. Callbacks set on the adapter are copied into every holder when
 * it is created, and replacing the items triggers a full refresh.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassInMemberDetaillUIModel
import com.elrafen.gomotion.databinding.AccountDetailClassshipItemBinding
import com.elrafen.sestudio.entities.ClassDetailInfo

class AccountClassMembershipAdapter(
    val mContext: Context,
    var actionHandler: AccountClassMembershipItemHolder.AccountClassMembershipHandler? = null
) : RecyclerView.Adapter<AccountClassMembershipItemHolder>() {
    var items: MutableList<ClassInMemberDetaillUIModel> = arrayListOf()
        set(value) {
            // Assigning a new list redraws every row, but changing the list in place does not
            // notify.
            field = value
            notifyDataSetChanged()
        }
    var getClassDetailHandler : ((classInId: Int) -> ClassDetailInfo?)? = null
    var onCostumeClicked: ((it: ClassInMemberDetaillUIModel) -> Unit)? = null
    var onEditClassDatesPolicy: ((it: ClassInMemberDetaillUIModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountClassMembershipItemHolder {
        var vh = AccountClassMembershipItemHolder(
            mContext,
            actionHandler,
            AccountDetailClassshipItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
        )
        // Callbacks are copied only when a holder is created, so set them before rows appear or
        // existing holders keep the old ones.
        vh.getClassDetailHandler = getClassDetailHandler
        vh.onEditClassDatesPolicy = onEditClassDatesPolicy
        vh.onCostumeClicked = onCostumeClicked
        return vh
    }

    override fun onBindViewHolder(holder: AccountClassMembershipItemHolder, position: Int) {
        // The holder binds itself from the model in setData.
        val item = items.get(position)
        holder.setData(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
