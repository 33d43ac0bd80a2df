/*
 * Open ODObject subclass holding a contact's team, location, address, visibility and ordering
 * fields, all with non-null defaults.
 */
package com.elrafen.ondeck.entities

open class AssociatedContact: ODObject() {
    var teamId: Int = 0
    var locationName: String = ""
    var hidden: Boolean = false
    var contactLinkVisiblity: Boolean = false
    var contactTimesAsString: String = ""
    var address: String = ""
    var city: String = ""
    var state: String = ""
    var zipCode: String = ""
    var order: Int = 0
}
