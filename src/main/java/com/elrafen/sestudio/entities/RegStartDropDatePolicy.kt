package com.elrafen.sestudio.entities

import java.io.Serializable
import java.util.Date

//Start/Drop Date Policy
data class RegStartDropDatePolicy(
    val lessonClassInId: Int,
    val sddPolicyDropDate: Date?,
    val sddPolicyStartDate: Date?,
) : Serializable
