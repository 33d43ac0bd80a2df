package com.elrafen.ama

import com.elrafen.mainset.model.AdminType
import com.elrafen.ondeck.entities.LessonAdminType

class AMAUtilities {
    companion object {
        /**
         * Returns false for a non-NAA admin with a mobile class admin type, or for an NAA admin
         * whose class admin type is neither mobile nor no-access; true otherwise.
         */
        fun ableChooseAdminAndClassAdminPair(classAdminTypeId: Int, currentAdminTypeId: Int): Boolean {
            val currentAdminType = AdminType.get(currentAdminTypeId)
            val currentClassAdminType = LessonAdminType.getClassAdminType(classAdminTypeId)
            // A null class admin type is neither mobile nor no-access, so an NAA admin with it is
            // rejected.
            val isMobileType = currentClassAdminType?.id == LessonAdminType.Type.MOBILE_ATTND.id ||
                    currentClassAdminType?.id == LessonAdminType.Type.MOBILE_ATTND_MESSAGE.id
            val isNoAccessType = currentClassAdminType?.id == LessonAdminType.Type.NO_ACCESS.id
            // A mobile class type is valid only for NAA admins, and NAA admins accept only mobile
            // or no-access types.
            if ((currentAdminType.id != AdminType.NAA.id && isMobileType) ||
                (currentAdminType.id == AdminType.NAA.id && !isMobileType && !isNoAccessType)) {
                return false
            }
            return true
        }
    }
}
