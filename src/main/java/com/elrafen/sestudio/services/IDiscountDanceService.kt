/*
 * Declares the authenticated remote call that TeacherStoreManager uses. It sends an action name
 * and an input object and returns raw JSON. It is annotated to map an HTTP 400 response to
 * BaseException.
 */
package com.elrafen.sestudio.services

import com.google.gson.JsonElement
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi
import com.elrafen.mainset.remoting.base.Error
import com.elrafen.mainset.remoting.exception.BaseException
import java.net.HttpURLConnection

@ApiService(name = "discountdanceService")
@AuthenticatedApi
interface IDiscountDanceService {

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun getRequisiteData(@Param("action") action: String, @Param("input") input: Any): JsonElement
}
