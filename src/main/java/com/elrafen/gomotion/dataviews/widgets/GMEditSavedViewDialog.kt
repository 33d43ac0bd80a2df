/*
 * Extends the saved-view edit dialog for list filters keyed "regSlotId". Those filters get a
 * dedicated GMRegSlotFilterEditor, and their options are relabelled from extra attributes into a
 * class, slot and start-time description. Every other filter goes to the base dialog unchanged.
 */
package com.elrafen.gomotion.dataviews.widgets

import android.content.Context
import com.elrafen.dataviews.widgets.EditSavedViewDialog
import com.elrafen.gomotion.R
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.model.FilterDefinition
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.ui.views.editors.GMRegSlotFilterEditor

open class GMEditSavedViewDialog(context: Context) : EditSavedViewDialog(context) {

    override fun createEditorSupport(data: BaseFilter): IEditor<*>? {
        if (data.definition.type == FilterDefinition.Type.List
            && data.filterKey == "regSlotId")
            // Built reflectively through its no-argument constructor.
            return GMRegSlotFilterEditor::class.java.newInstance()
        return super.createEditorSupport(data)
    }

    override fun getPossibleOptions(data: BaseFilter): Array<PossibleFilterValue> {
        val type = data.definition.type
        val items = super.getPossibleOptions(data)
        if(type != FilterDefinition.Type.List || data.filterKey != "regSlotId")
            return items
        // Relabels the option objects in place, so the array from the base class is returned with
        // the new display names.
        items.forEach { item ->
            item.displayName = selectedFilterDisplayName(item)
        }
        return items
    }

    private fun selectedFilterDisplayName(possibleFilterValue: PossibleFilterValue): String? {
        val classTitle = possibleFilterValue
            .extraAttributes
            ?.get("classTitle")
            as? String
        val slotName = possibleFilterValue
            .extraAttributes
            ?.get("slotName")
            as? String
        // Falls back to the existing label when either attribute is missing, empty or not a
        // String.
        if(classTitle.isNullOrEmpty() || slotName.isNullOrEmpty())
            return possibleFilterValue.displayName
        // For example, classTitle "Yoga", slotName "3" and csvSlotStartTimeList "09:00" give "Yoga
        // - <abbreviation> #3 (09:00)".
        return "$classTitle - ${UIHelper.getResourceString(R.string.label_reg_slot_abbr)} #$slotName (${ possibleFilterValue.extraAttributes?.get("csvSlotStartTimeList") as? String})"
    }
}
