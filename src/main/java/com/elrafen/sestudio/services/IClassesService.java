/*
 * Declares authenticated JSON POST calls rooted at api that reach two services by putting the
 * service name in each endpoint path. Class listings and member class detail go through
 * classAmaService, and messages to coaches or instructors go through calService. Every call takes
 * a ClassDetailParam as the whole request body.
 */
package com.elrafen.sestudio.services;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.sestudio.entities.MemberClassDetail;
import com.elrafen.sestudio.entities.MemberClasses;
import com.elrafen.sestudio.services.models.ClassDetailParam;

import java.util.List;
import java.util.Map;

@Api(uri = "api")
@AuthenticatedApi
public interface IClassesService {

    /**
     * Results come back grouped in a map keyed by a Long id, each key holding its own list of
     * member classes.
     */
    @EndPoint(method = ApiMethod.POST, uri = "classAmaService/getAccountClasses")
    @RequestContentType(contentType = ContentType.JSON)
      Map<Long,List<MemberClasses>> getAccountClasses(@Param(name = "", postBody = true) ClassDetailParam param);

    @EndPoint(method = ApiMethod.POST, uri = "classAmaService/getMemberClassDetail")
    @RequestContentType(contentType = ContentType.JSON)
    MemberClassDetail getMemberClassDetail(@Param(name = "", postBody = true) ClassDetailParam param);

    /**
     * Returns one flat list, unlike getAccountClasses, which groups results by key.
     */
    @EndPoint(method = ApiMethod.POST, uri = "classAmaService/getActiveMemberClasses")
    @RequestContentType(contentType = ContentType.JSON)
    List<MemberClasses> getActiveMemberClasses(@Param(name = "", postBody = true) ClassDetailParam param);

    /**
     * The two send calls take the same param and differ only in endpoint; each returns the generic
     * Response.
     */
    @EndPoint(method = ApiMethod.POST, uri = "calService/sendToCoaches")
    @RequestContentType(contentType = ContentType.JSON)
    Response sendToCoaches(@Param(name = "", postBody = true) ClassDetailParam param);

    @EndPoint(method = ApiMethod.POST, uri = "calService/sendToInstructors")
    @RequestContentType(contentType = ContentType.JSON)
    Response sendToInstructors(@Param(name = "", postBody = true) ClassDetailParam param);
}
