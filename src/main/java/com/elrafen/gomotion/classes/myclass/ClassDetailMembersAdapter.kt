/*
 * Binds a class's scheduled members into rows that show the name, an avatar with birth date, and
 * skill and attendance progress. The adapter holds one nullable list, which setData replaces
 * before refreshing every row. getItemCount and onBindViewHolder both read that list and treat
 * null as empty. Each bind builds its two progress lines through formatPartialText, which makes
 * the counts bold in the primary text colour and shrinks the OF piece.
 */
package com.elrafen.gomotion.classes.myclass

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.ClassDetailMemberItemBinding
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.elrafen.sestudio.entities.MemberScheduledClass
import java.util.Date

class ClassDetailMembersAdapter : RecyclerView.Adapter<ClassDetailMembersAdapter.ViewHolder>() {
    /**
     * Null until setData is called, and both null and empty give zero rows.
     */
    private var allMembers: List<MemberScheduledClass>? = null

    /**
     * Holds the row binding, and each view property reads through to the binding on every access
     * instead of keeping the view.
     */
    class ViewHolder(
        var viewBinding: ClassDetailMemberItemBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        val txtAttendances: TextView
            get() = viewBinding.txtAttendances
        val txtSkills: TextView
            get() = viewBinding.txtSkills
        val txtName: TextView
            get() = viewBinding.txtName
        val imageGroupView: AvatarIndicatorImageGroupView
            get() = viewBinding.swimmerAvatar
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewDataBinding = ClassDetailMemberItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(viewDataBinding)
    }

    override fun getItemCount(): Int {
        return this.allMembers?.count() ?: 0
    }

    override fun onBindViewHolder(parentHolder: ViewHolder, position: Int) {
        // A null list ends binding at once and leaves the row's views as they were.
        val msc: MemberScheduledClass = this.allMembers?.get(position) ?: return
        val mmb = msc.member
        parentHolder.txtName.let {
            it.text = mmb.fullNameInDetail
        }

        // Fall back to the cached member's birth date when the member has none
        val date: Date? = mmb.getDateOfBirth(true) ?: CacheDataManager.getMemberById(mmb.id).dateOfBirth
        parentHolder.imageGroupView.setData(mmb.imageUrl, R.color.gray, date)

        // passedSkill is the partial piece and totalSkill with a leading space is the total, so 3
        // of 10 gives "3" and " 10". The space also keeps the two map keys distinct when the
        // counts match: 5 and 5 give "5" and " 5", where identical keys would collapse into one
        // map entry.
        val strSkill = formatPartialText("SKILL: %s %s%s",
            msc.passedSkill.toString(), " "+msc.totalSkill.toString())
        parentHolder.txtSkills.let {
            it.setText(strSkill, TextView.BufferType.SPANNABLE)
        }

        // Same layout as the skill line, using the attended count against total attendances.
        val strAtten = formatPartialText("ATTENDANCE: %s %s%s",
            msc.attendee.toString(), " "+msc.totalAttendances.toString())
        parentHolder.txtAttendances.let {
            it.setText(strAtten, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Builds the text through UIHelper.formatSpannableString from the format and a map from each
     * text piece to its spans. The partial and total pieces get bold plus primary text colour, and
     * OF gets 0.8 relative size. The colour is looked up again on every call.
     */
    private fun formatPartialText(format:String, partial:String, total:String): CharSequence {
        val color = UIHelper.getResourceColor(R.color.primaryTextColor)
        return UIHelper.formatSpannableString(format,
            mutableMapOf<String, Array<out Any>>(
               partial to arrayOf(StyleSpan(Typeface.BOLD), ForegroundColorSpan(color)),
               "OF" to arrayOf(RelativeSizeSpan(0.8f)),
               total to arrayOf(StyleSpan(Typeface.BOLD), ForegroundColorSpan(color))
            ))
    }

    /**
     * Swaps in the given list reference without copying it and redraws every row, since no
     * per-item change is worked out.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(sources: List<MemberScheduledClass>?) {
        this.allMembers = sources
        this.notifyDataSetChanged()
    }
}
