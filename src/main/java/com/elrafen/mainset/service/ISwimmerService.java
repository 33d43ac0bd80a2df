/*
 * Declares two swimmer lookups under the rest base: a filtered list under mainset/swimmers and a
 * MemberDetail fetched by id under members.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.SwimmerBrowseParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.ondeck.entities.MemberDetail;

@Api(uri = "rest")
public interface ISwimmerService {
    @AuthenticatedApi
    @EndPoint(uri = "mainset/swimmers", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response<Swimmer> list(@Param(name = "", postBody = true) SwimmerBrowseParam param);

    @AuthenticatedApi
    @EndPoint(uri = "members/$id", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    MemberDetail getSwimmerById(@Param(name = "id") int id);
}
