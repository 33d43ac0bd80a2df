/*
 * Declares two calls of the "attndService" remote service: one fetches account info for messaging,
 * and one sends a message with attached files.
 */
package com.elrafen.core.services

import com.google.gson.JsonObject
import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.mainset.remoting.MultipartBinaryData
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.ContentType
import com.elrafen.mainset.remoting.base.Param
import com.elrafen.mainset.remoting.base.RequestContentType
import com.elrafen.ondeck.entities.DataViewAccountInfo

/**
 * In sendMessage, every argument is marked as post body, and the request is sent as a multipart
 * form. The file list is passed under an empty parameter name, with split set.
 */
@ApiService(name = "attndService")
interface IAttndService {
    /**
     * Asks for a JSON request and returns a nullable paginated list of accounts.
     */
    @RequestContentType(contentType = ContentType.JSON)
    fun getAccountInfoForMessaging(): PaginatedList<DataViewAccountInfo>?

    @RequestContentType(contentType = ContentType.FORM_MULTIPART)
    fun sendMessage(
        @Param(name = "transportation", postBody = true)
        transportation: String,
        @Param(name = "dataType", postBody = true)
        dataType: String,
        @Param(name = "ids", postBody = true)
        accountIds: @JvmSuppressWildcards MutableList<Int>,
        @Param(name = "message", postBody = true)
        messageBody: JsonObject,
        @Param(name = "", postBody = true, split = true)
        fileUris: MutableList<MultipartBinaryData>
    )

}
