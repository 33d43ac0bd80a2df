/*
 * Holds the Gson request body naming a class, a class instance and a member, sending memberId
 * under the JSON key id.
 */
package com.elrafen.sestudio.services.models

import com.google.gson.annotations.SerializedName

class ClassAdminParams {
    data class UpdateRegSlotInClassParam(
        @SerializedName("classId")
        val classId: Int,

        @SerializedName("classInId")
        val classInId: Int,

        @SerializedName("id")
        val memberId: Int
    )
}
