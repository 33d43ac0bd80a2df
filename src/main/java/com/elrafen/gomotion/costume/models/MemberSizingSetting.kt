/*
 * Describes a team's sizing field: its label, order, input type and whether the mobile tool shows
 * or requires it. The companion builds the notes field that isNote matches by name.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.ondeck.entities.ODObject
import java.io.Serializable
import java.util.Date

data class MemberSizingSetting (
    val createdAt: Date,
    val displayName: String,
    val displayOrder: Int,
    val enabledInMobileSizingTool: Boolean,
    val name: String,
    val requiredToCompleteSizing: Boolean,
    val teamId: Long,
    val updatedAt: Date,
    val inputType: String ?
    ): ODObject(), Serializable {

    /**
     * The check ignores case, so "Double" or "DOUBLE" counts, and a null inputType gives false.
     */
    fun isNumberOnly() = inputType?.lowercase() == "double"

    val nameMappingKey: String
        get() {
            // Turns a snake-case name into camel case, so "waist_to_floor" becomes "waistToFloor".
            val strs = name.lowercase().split("_")
            if (strs.isEmpty()) {
                return ""
            }
            val sb = StringBuilder(strs[0])
            for (i in 1 until strs.size) {
                sb.append(strs[i].replaceFirstChar { char ->
                    if (char.isLowerCase()) char.titlecase() else char.toString()
                })
            }
            return sb.toString()
        }

	fun isNote() : Boolean = name == "note"

	companion object {
		fun createSizNoteSetting(): MemberSizingSetting {
			val setting = MemberSizingSetting(
				createdAt = Date(),
				displayName = "Sizes Notes",
				displayOrder = -1,
				enabledInMobileSizingTool = true,
				name = "note",
				requiredToCompleteSizing = false,
				teamId = 0,
				updatedAt = Date(),
				inputType = "String"
			)
			// The id is set after construction because it is not a constructor parameter.
			setting.id = -1
			return setting
		}
	}
}
