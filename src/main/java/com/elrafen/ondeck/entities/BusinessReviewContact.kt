/*
 * Contact record with the same location fields as AssociatedContact plus linked social media
 * review targets.
 */
package com.elrafen.ondeck.entities

open class BusinessReviewContact: ODObject() {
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
    /**
     * Keyed by service type, so it holds at most one target per service, and storing a second
     * GOOGLE target replaces the first.
     */
    var associatedTargets: MutableMap<SocialMediaType, AssociateTarget> = HashMap()

    enum class SocialMediaType {
        FACEBOOK, GOOGLE
    }

    /**
     * Nothing here keeps serviceType equal to the map key the target is stored under.
     */
    class AssociateTarget: ODObject() {
        var hasLinkedToContact: Boolean = false
        var serviceAccountId: Int = 0
        var serviceType: SocialMediaType? = null
        var name: String = ""
        var address: String = ""
        var logoUrl: String = ""
        var reviewLink: String = ""
        var shareLink: String = ""
        var targetId: String = ""
        var token: String = ""
    }
}
