/*
 * Declares the remote calls of the "attndMessagingService" through annotations. Each call sends a
 * subject, a message and message types to instructors, members or coaches, chosen by booking,
 * class or practice ids, and returns a nullable String. Each call declares BaseException for an
 * HTTP 400 reply. For the class and practice calls, the first Kotlin parameter is named
 * appointmentIds, but it is sent as slotInstanceIds or practiceScheduleIds. The class calls and
 * the practice calls also take account or member ids and ask for a JSON body.
 */
package com.elrafen.core.services

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiMethod
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.ContentType
import com.elrafen.mainset.remoting.base.EndPoint
import com.elrafen.mainset.remoting.base.Error
import com.elrafen.mainset.remoting.base.RequestContentType
import com.elrafen.mainset.remoting.exception.BaseException
import java.net.HttpURLConnection

/**
 * Only sendToPracticeMembers has an explicit EndPoint, a POST under the
 * "api/attndMessagingService" prefix. The other calls carry no EndPoint annotation.
 */
@ApiService(name = "attndMessagingService")
interface IAttndMessagingService {

    /**
     * The two booking calls set no request content type, unlike the four class and practice calls
     * below.
     */
    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun sendToBookingInstructors(
        @Param("appointmentIds") appointmentIds: List<Long>,
            @Param("subject") subject: String?,
            @Param("message") message: String?,
            @Param("messageTypes") messageTypes: List<String?>): String?


    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun sendToBookingMembers(@Param("appointmentIds") appointmentIds: List<Long>, @Param("subject") subject: String?, @Param("message") message: String?, @Param("messageTypes") messageTypes: List<String?>): String?

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    @RequestContentType(contentType = ContentType.JSON)
    fun sendToClassInstructors(@Param("slotInstanceIds") appointmentIds: List<Long>, @Param("accountIds") accountIds: List<Long>, @Param("subject") subject: String?, @Param("message") message: String?, @Param("messageTypes") messageTypes: List<String?>): String?

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    @RequestContentType(contentType = ContentType.JSON)
    fun sendToClassMembers(@Param("slotInstanceIds") appointmentIds: List<Long>, @Param("memberIds") memberIds: List<Long>, @Param("subject") subject: String?, @Param("message") message: String?, @Param("messageTypes") messageTypes: List<String?>): String?

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    @RequestContentType(contentType = ContentType.JSON)
    fun sendToPracticeCoaches(@Param("practiceScheduleIds") appointmentIds: List<Long>, @Param("accountIds") accountIds: List<Long>, @Param("subject") subject: String?, @Param("message") message: String?, @Param("messageTypes") messageTypes: List<String?>): String?

    @EndPoint(method = ApiMethod.POST, prefix = "api/attndMessagingService", uri = "sendToPracticeMembers")
    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    @RequestContentType(contentType = ContentType.JSON)
    fun sendToPracticeMembers(@Param("practiceScheduleIds") appointmentIds: List<Long>, @Param("memberIds") memberIds: List<Long>, @Param("subject") subject: String?, @Param("message") message: String?, @Param("messageTypes") messageTypes: List<String?>): String?
}
