/*
 * Shows SizingClass entries in a selectable recycler list. addMember wraps each class in a
 * BaseItem for appendItems, and each holder inflates its own SizingClassListItemBinding row.
 * bindSelectableHolder unwraps the item's data and binds it. A row shows the class title, a member
 * count and a bar coloured from the program's background colour code, and only the row at position
 * 0 puts the members label before its count.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.content.Context
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.SizingClass
import com.elrafen.gomotion.databinding.SizingClassListItemBinding
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.entities.Class

class SizingClassesAdapter(context: Context) : SelectableRecyclerAdapter(context) {
    /**
     * count and clear are passed unchanged to appendItems.
     */
    fun addMember(classes: List<SizingClass>, count: Int = 0, clear: Boolean = true) {
        appendItems(
            classes.map { BaseItem(0, it) },
            count,
            clear
        )
    }

    override fun createSelectableViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectableViewHolder<*> {
        val binding = SizingClassListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ClassItemHolder(binding)
    }

    override fun bindSelectableHolder(viewHolder: SelectableViewHolder<*>, position: Int) {
        val model = (items[position] as BaseItem).data
        (viewHolder as? ClassItemHolder)?.apply {
            // isFirst has to be set before bind runs, because setClassData reads it to choose the
            // count prefix.
            isFirst = position == 0
        }?.bind(model as? SizingClass)
    }

    private inner class ClassItemHolder(val binding: SizingClassListItemBinding): SelectableViewHolder<SizingClass>(binding.root) {
        var clzz: Class? = null
        var isFirst = false
        override fun bind(model: SizingClass?) {
            // bind needs a non-null SizingClass: a null model sets modelId to 0, but clzz!! then
            // throws.
            modelId = model?.id ?: 0
            this.clzz = model as Class?
            setClassData(this.clzz!!, isFirst)
        }

        private fun setClassData(clzz: Class, isFirst: Boolean) {
            binding.tvClassTitle.text = clzz.title
            // The format is "%s" followed by the count. With 12 members, the first row fills %s
            // with the members label and a space, then 12; every other row fills %s with an empty
            // string and shows just 12. A light gray ForegroundColorSpan is passed along for
            // styling.
            binding.tvStudentCount.text = UIHelper.formatSpannableString("%s" + clzz.memberCount,
                if (!isFirst) "" else (UIHelper.getResourceString(R.string.label_members_semicolon)
                        + " "),
                ForegroundColorSpan(UIHelper.getResourceColor(R.color.light_gray))
            )

            setProgramColor(clzz.prog_title_bkgcolor)
        }

        private fun setProgramColor(colorCode: String) {
            var colorRes = UIHelper.getResourceColor(R.color.black)
            // An empty colour code keeps the black default; otherwise
            // CommonUtil.getColorFromString converts the code.
            if (!TextUtils.isEmpty(colorCode)) {
                colorRes = CommonUtil.getColorFromString(colorCode)
            }
            binding.vProgramColor.setBackgroundColor(colorRes)
        }
    }
}
