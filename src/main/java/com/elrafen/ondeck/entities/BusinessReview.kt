/*
 * Open ODObject record of who reviewed which contact, and when.
 */
package com.elrafen.ondeck.entities

import java.util.Date

open class BusinessReview : ODObject() {
    var contactId = 0
    var reviewerId = 0
    var type = ""
    var reviewedAt = Date()
}
