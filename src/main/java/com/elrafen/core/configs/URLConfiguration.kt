/*
 * Builds absolute URLs on the selected server from ServiceFactory.URL and keeps fixed legal-page
 * links. The server address is read at every call, so switching servers changes later results
 * without rebuilding anything.
 */
package com.elrafen.core.configs

import com.elrafen.mainset.remoting.ServiceFactory

class URLConfiguration {
    companion object {
        const val AD_CHOICES_URL = "https://www.media-group.example/privacy/cookies?intake=app#accordionheader2"
        const val CA_NOTICE_URL = "https://www.media-group.example/privacy/california-consumer-privacy-act?intake=app"
        const val COOKIE_NOTICE_URL = "https://www.media-group.example/privacy/cookies?intake=app"
        const val POLICY_URL = "https://www.media-group.example/privacy?intake=app"
        const val TERMS_OF_SERVICE_URL = "https://www.sports-platform.example/terms-of-use"

        /**
         * A getter rather than a stored value, so each read reflects the current
         * ServiceFactory.URL.
         */
        val serverUrl: String
            get() = ServiceFactory.URL

        fun getAvatarUrlById(id: Int, width: Int, noDefault: Boolean): String {
            // For example, id 5, width 100 and noDefault true give ".../avatar/cdn/5?w=100&nodef".
            val noDefaultSuffix = if (noDefault) "&nodef" else ""
            return "${ServiceFactory.URL}/rest/accounts/avatar/cdn/$id?w=$width$noDefaultSuffix"
        }

        fun getAvatarUrlById(id: Int, width: Int, height: Int): String {
            return "${ServiceFactory.URL}/rest/accounts/avatar/cdn/$id?w=$width&h=$height"
        }

        fun getAvatarMemberCDNUrl(memberId: Long, expectedWidth: Int): String {
            var width = expectedWidth
            // Zero or negative widths become 400, so -1 yields "?w=400".
            if (expectedWidth <= 0) {
                width = 400
            }
            return "${ServiceFactory.URL}/rest/ondeck/member/photo/cdn/$memberId?w=$width"
        }

        fun getCDNURLSignature(): String {
            return "${ServiceFactory.URL}/rest/media/cdn"
        }

        fun getLogoGoogleLocationDefault(): String {
            return "${ServiceFactory.URL}/v2/businesspublisher/images/logo-google-location-default.png"
        }

        fun getBusinessPublisherReviews(teamAlias: String): String {
            // teamAlias is inserted into the path as given, without encoding.
            return String.format("%s/team/%s/controller/cms/admin/index#/business-publisher/reviews", ServiceFactory.URL, teamAlias)
        }

        fun getAvatarMember(memberId:Int): String {
            return "${ServiceFactory.URL}/rest/ondeck/member/photo/$memberId?w=400&h=400"
        }

        fun getAvatarAccount(accountId:Int): String {
            return "${ServiceFactory.URL}/rest/ondeck/account/photo/$accountId?w=400&h=400"
        }

        fun getVoiceNoteUrl(voiceNotePath:String): String {
            // Joined with one slash, so a path that starts with "/" produces a double slash.
            return "${ServiceFactory.URL}/$voiceNotePath"
        }

        fun getExecutableUrl(path: String?): String {
            if (path.isNullOrBlank()) {
                return ""
            }
            if (path.startsWith("https://", true)) {
                return path
            }
            return "$serverUrl/$path"
        }
    }
}
