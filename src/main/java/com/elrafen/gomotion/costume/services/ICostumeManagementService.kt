/*
 * Declares the remote calls for member costume sizing, registered under the service name
 * costumeManagementService. Sizings travel as loose string-keyed maps in both directions. Settings
 * come back a page at a time, and each member also has an integer status that can be read or set.
 * Every method carries the same @Error declaration, pairing BaseException with HTTP 400.
 */
package com.elrafen.gomotion.costume.services

import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.Error
import com.elrafen.mainset.remoting.exception.BaseException
import java.net.HttpURLConnection

@ApiService(name = "costumeManagementService")
interface ICostumeManagementService {
    /**
     * The list itself may be null, and so may any value inside its maps.
     */
    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun updateMemberSizings(@Param("memberSizings") memberSizings: List<Map<String, Any?>>?)

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun isParentsSizingToolEnabled(): Boolean

    /**
     * Page index and size are sent unchanged, and the result is a typed PaginatedList of
     * MemberSizingSetting rather than a raw map.
     */
    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun getOrInitializeMemberSizingSettings(@Param("pageIndex") pageIndex: Int, @Param("pageSize") pageSize: Int): PaginatedList<MemberSizingSetting>

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun updateMemberSizing(@Param("memberSizing") memberSizing: Map<String, Any?>)

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun getOrInitializeMemberSizing(@Param("memberId") memberId: Int): Map<String, Any?>

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun getMemberSizingStatus(@Param("memberId") memberId: Int): Int

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun updateMemberSizingStatus(@Param("memberId") memberId: Int, @Param("status") status: Int)

    /**
     * The Void? return gives callers no value, only normal completion or an exception.
     */
    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun clearMemberSizings(@Param("memberIdList") memberIdList: List<Int>): Void?

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun isMemberSizingCompleted(@Param("memberId") memberId: Int): Boolean
}
