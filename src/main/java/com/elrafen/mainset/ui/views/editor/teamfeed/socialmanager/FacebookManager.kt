/*
 * Fills a SocialAccount with its Facebook profile and the pages and groups it can share to, using
 * the Facebook SDK. All state lives in the companion object: doLogin stores the token info and
 * clears currentAccount. The loaders then take page and group ids from the stored or passed token
 * info, falling back to saved preferences, to pick the selected sharing target. Graph requests
 * block through executeAndWait, so callers run them in Dispatchers.Default coroutines.
 * loadFacebookProfile fetches pages before groups, while the no-argument requestSharingTargets
 * runs groups before pages, so in each the later step wins when both ids match.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.socialmanager

import android.net.Uri

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.Profile
import com.elrafen.core.R
import com.elrafen.mainset.model.SocialTokenInfo
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount.SharingTarget
import com.vn.daltenor.commons.Pref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.lang.ArrayUtils
import org.json.JSONObject

class FacebookManager {
    companion object {
        const val SourceName = "Facebook"
        /**
         * Type tag written onto group targets; pages are tagged 0, which is also the default
         * targetType of requestSharingTarget.
         */
        internal const val FACEBOOK_SHARRING_GROUP_TYPE = 70
        internal const val KEY_PERMISSION_CREATE_CONTENT = "CREATE_CONTENT"
        /**
         * Graph path for the pages the user manages; the requested fields include each page's own
         * access_token and tasks.
         */
        internal const val GET_PAGES_REQUEST =
            "/me/accounts?fields=id,name,picture,link,tasks,category,access_token"
        internal const val GET_GROUPS_REQUEST =
            "/me/groups?fields=id,name,picture,description,owner,privacy,updated_time"
        /**
         * Set by doLogin; its extra data supplies the page and group ids that the private
         * requestSharingTargets overloads look for.
         */
        var socialTokenInfo: SocialTokenInfo? = null
        /**
         * Each entry holds one permission name.
         */
        val readPermissions = listOf("pages_show_list", "public_profile", "pages_manage_posts")

        /**
         * Holds an Android string resource id, not the app id text itself, so it must be resolved
         * through Resources before use.
         */
        val appFaceBookId: Int = R.string.facebook_app_id

        /**
         * Account whose sharingTarget the private requestSharingTargets overloads update; doLogin
         * resets it to null.
         */
        var currentAccount: SocialAccount? = null
        var publicPermission = listOf<String>()

        /**
         * Created once, when the companion object is initialized.
         */
        var callbackManager: CallbackManager? = CallbackManager.Factory.create()
        /**
         * Reads the SDK's current token on every access, so it follows logins and logouts made
         * elsewhere and may be null.
         */
        val accessToken: AccessToken?
            get() {
                return AccessToken.getCurrentAccessToken()
            }

        /**
         * Stores the token info for later id lookups and drops the previous account, so later
         * target matches are not written to it.
         */
        fun doLogin(account: SocialTokenInfo) {
            socialTokenInfo = account
            currentAccount = null
        }

        /**
         * Fills account with name, avatar, pages and groups in the background, then runs onDone on
         * a Dispatchers.Default thread, not the main thread. When account is null, only the
         * profile caching and the requests take place.
         */
        fun loadFacebookProfile(
            accessToken: AccessToken,
            account: SocialAccount?,
            tokenInfo: SocialTokenInfo?,
            onDone: Runnable? = null
        ) {

            GlobalScope.launch(Dispatchers.Default) {
                withContext(Dispatchers.Default) {
                    // Profile.setCurrentProfile below caches the fetched profile, so a later call
                    // finds it here and skips the /me request.
                    var currentProfile = Profile.getCurrentProfile()
                    if (currentProfile == null) {
                        val meProfile = getMeProfile()
                        if (meProfile != null) {
                            currentProfile = FacebookManager.toProfile(meProfile)
                            Profile.setCurrentProfile(currentProfile)
                        }
                    }
                    if (currentProfile != null) {
                        account?.fullname = currentProfile.name
                        val uri =
                            currentProfile.getProfilePictureUri(200, 200)
                        account?.setAvatarUri(uri.toString())
                    }
                }
                // An id from tokenInfo wins over the saved preference, which is read from key
                // Facebook_page.selected with an empty default. Example: with pageId p1, groupId
                // g2, pages [p1, p3] and groups [g5], sharingTarget ends as p1; with groups [g2],
                // it ends as g2.
                var pageId = tokenInfo?.getExtraData()?.getPageId()
                if (pageId == null) {
                    pageId =
                        Pref.getInstance().get(SourceName + "_page.selected", "")
                }
                var groupId: String?
                groupId = tokenInfo?.getExtraData()?.getGroupId()
                if (groupId == null) {
                    groupId = Pref.getInstance()
                        .get(SourceName + "_group.selected", "")
                }
                var finalGroupId = groupId
                // Each async is awaited at once, so pages and groups are fetched one after the
                // other, not in parallel.
                async {
                    val pages =
                        FacebookManager.requestSharingTarget(accessToken, GET_PAGES_REQUEST)
                    if (account != null) {
                        account.sharingTargets = pages
                    }
                    // Runs after the pages step is awaited, so a matching group replaces any page
                    // chosen for sharingTarget; if no group matches, the page choice is kept.
                    if (account != null) {
                        // firstOrNull gives null when no page id equals pageId, so this step
                        // clears any sharingTarget that was set before it.
                        account.sharingTarget =
                            pages.firstOrNull { it?.getId().equals(pageId) }
                    }
                    pages
                }.await()
                async {
                    val groups = FacebookManager.requestSharingTarget(
                        accessToken,
                        GET_GROUPS_REQUEST,
                        FACEBOOK_SHARRING_GROUP_TYPE
                    )
                    if (account != null) {
                        account.extraSharingTargets = groups
                    }
                    if (account != null) {
                        // Assigned only when the group list holds finalGroupId, so an earlier page
                        // choice is kept otherwise.
                        groups.firstOrNull { it?.getId().equals(finalGroupId) }
                            ?.let { account.sharingTarget = it }
                    }
                    groups
                }.await()
                // Reached after both steps. A response that fails to parse leaves empty lists
                // rather than stopping the coroutine, because requestSharingTarget catches the
                // parse error.
                onDone?.run()
            }
        }

        /**
         * Blocks on the network, so it must not run on the main thread. With no token given, it
         * uses the SDK's current one. If the first response carries no JSON object, the same
         * request is sent once more, and that object, possibly null, is returned.
         */
        fun getMeProfile(accessToken: AccessToken? = null): org.json.JSONObject? {
            val accessTokenu = accessToken ?: FacebookManager.accessToken
            val profileReq = GraphRequest(accessTokenu, "/me?fields=id,name,link");

            var profileRes = profileReq.executeAndWait()
            return profileRes.jsonObject ?: profileReq.executeAndWait()?.jsonObject
        }

        /**
         * Builds an SDK Profile from a /me response. Keys absent from userInfo, such as the name
         * parts that getMeProfile does not request, become empty strings through optString, and
         * link is parsed into the profile link Uri.
         */
        fun toProfile(userInfo: JSONObject): Profile? {
            val userId: String = userInfo.optString("id")

            if (userId == null) {
                return null
            }
            val link: String = userInfo.optString("link")
            val baseUri: Uri = Uri.parse(link)
            return Profile(
                userId,
                userInfo.optString("first_name"),
                userInfo.optString("middle_name"),
                userInfo.optString("last_name"),
                userInfo.optString("name"),
                baseUri
            )
        }

        /**
         * Blocking fetch of pages (isPage true) or groups with the SDK's current token, tagging
         * pages 0 and groups FACEBOOK_SHARRING_GROUP_TYPE. currentAccount must be non-null
         * whenever an entry's id equals the selected id; otherwise the resulting exception is
         * caught below like a parse error.
         */
        private fun requestSharingTargets(isPage: Boolean = false): ArrayList<SharingTarget> {
            var shareableList = ArrayList<SharingTarget>()
            val tokenRequest =
                GraphRequest(AccessToken.getCurrentAccessToken(),
                    if (isPage) GET_PAGES_REQUEST else GET_GROUPS_REQUEST)
            val tokenRes = tokenRequest.executeAndWait()
            // Resolves to key Facebook_page.selected or Facebook_group.selected, defaulting to an
            // empty string.
            val param =
                Pref.getInstance().get(SourceName + if (isPage)
                    "_page.selected"
                else
                    "_group.selected",
                    "")
            // An id stored with the token info takes precedence over the saved preference
            var shardId: String = if (isPage) {
                if (socialTokenInfo?.getExtraData()?.getPageId() != null) {
                    socialTokenInfo?.getExtraData()?.getPageId()!!
                } else {
                    param;
                }

            } else {
                if (socialTokenInfo?.getExtraData()?.getGroupId() != null) {
                    socialTokenInfo?.getExtraData()?.getGroupId()!!
                } else {
                    param
                }
            }
            // Any exception while parsing or walking the response is printed, and the entries
            // collected so far are returned.
            try {
                val result = RemoteInvocationHandler.createDeserializeGson()
                    .fromJson(tokenRes.rawResponse, FacebookSource.APIResult::class.java)
                val data = result.getData()
                if (!ArrayUtils.isEmpty(data)) {
                    for (p in data) {
                        if (p == null) continue
                        p.type =
                            if (isPage) 0 else FACEBOOK_SHARRING_GROUP_TYPE
                        if (p.id.equals(shardId)) {
                            currentAccount !!.sharingTarget = p
                        }
                        shareableList.add(p)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return shareableList
        }
        /**
         * Starts a GlobalScope coroutine and returns at once without waiting for it. Groups are
         * fetched and matched first, then pages, so a matching page replaces a matching group as
         * currentAccount's sharingTarget. Nothing is assigned while currentAccount is null.
         */
        private suspend fun requestSharingTargets() {
            GlobalScope.launch {
                var pageId = socialTokenInfo?.getExtraData()?.getPageId()
                if (pageId == null) {
                    pageId =
                        Pref.getInstance().get(SourceName + "_page.selected", "")
                }
                var groupId: String?
                groupId = socialTokenInfo?.getExtraData()?.getGroupId()
                if (groupId == null) {
                    groupId = Pref.getInstance()
                        .get(SourceName + "_group.selected", "")
                }
                // Suspends until the group list arrives and this callback has run, so the page
                // step below starts only afterwards.
                FacebookManager.requestGroupTargets { targets ->
                    for (p in targets) {
                        if (p.id.equals(groupId)) {
                            currentAccount?.let { it.sharingTarget = p }
                        }
                    }
                }

                FacebookManager.requestPageTargets { targets ->
                    for (p in targets) {
                        if (p.id.equals(pageId)) {
                            currentAccount?.let { it.sharingTarget = p }
                        }
                    }
                }

            }


        }

        /**
         * Returns without calling handle when there is no current token. Otherwise it fetches
         * pages on Dispatchers.Default, turning any exception into an empty list, and calls handle
         * with the result on the caller's context once it arrives. With a null handle, the request
         * still runs but its result is dropped.
         */
        internal suspend fun requestPageTargets(handle: ((List<SharingTarget>) -> Unit)?) {
            if (accessToken == null) {
                return
            }
            val requestPageTargets = GlobalScope.async(Dispatchers.Default) {
                try {
                    return@async FacebookManager.requestSharingTarget(
                        accessToken!!,
                        GET_PAGES_REQUEST
                    )
                } catch (e: Exception) {

                }
                return@async listOf<SharingTarget>()
            }

            if (handle != null) {
                handle(requestPageTargets.await())
            }

        }

        /**
         * Works like requestPageTargets but for groups, whose entries are tagged
         * FACEBOOK_SHARRING_GROUP_TYPE.
         */
        internal suspend fun requestGroupTargets(handle: ((List<SharingTarget>) -> Unit)?) {
            if (accessToken == null) {
                return
            }
            val requestGroupTargets = GlobalScope.async(Dispatchers.Default) {
                try {
                    return@async FacebookManager.requestSharingTarget(
                        accessToken!!,
                        GET_GROUPS_REQUEST,
                        FACEBOOK_SHARRING_GROUP_TYPE
                    )
                } catch (e: Exception) {
                }
                return@async listOf<SharingTarget>()
            }
            if (handle != null) {
                handle(requestGroupTargets.await())
            }
        }

        /**
         * Sends a blocking Graph request for requestPath, parses the response's data array into
         * targets, skips null entries and tags each with targetType. On any parse exception, it
         * prints the stack trace and returns the entries gathered so far, which may be none.
         */
        internal fun requestSharingTarget(
            accessToken: AccessToken?,
            requestPath: String,
            targetType: Int = 0
        ): List<SharingTarget> {
            val shareableList = ArrayList<SharingTarget>()
            val tokenRequest = GraphRequest(accessToken, requestPath)
            val tokenRes = tokenRequest.executeAndWait()
            try {

                // The raw response text is parsed with the app's own Gson setup rather than
                // through the SDK's JSON object.
                val result = RemoteInvocationHandler.createDeserializeGson()
                    .fromJson(tokenRes.rawResponse, FacebookSource.APIResult::class.java)
                val data = result.getData()
                if (!ArrayUtils.isEmpty(data)) {
                    for (p in data) {
                        if (p == null) continue
                        p.type = targetType
                        shareableList.add(p)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return shareableList
        }
    }
}
