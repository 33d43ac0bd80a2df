/*
 * Tag on a member, holding its name and whether it is removable.
 */
package com.elrafen.sestudio.entities

import com.elrafen.ondeck.entities.ODObject

data class MemberTag (val isRemovable: Boolean, val name: String): ODObject() {
}
