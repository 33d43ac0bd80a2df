/*
 * Declares swim-set calls under rest/mainset/setswims: paged browsing, a calculation call, and
 * creating, reading, updating, hiding and deleting sets.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.PagingParam;
import com.elrafen.mainset.service.request.SwimSetCalcParam;
import com.elrafen.mainset.service.response.WorkoutResponse;
import com.elrafen.ondeck.entities.SwimSet;

@Api(uri = "rest/mainset/setswims")
@AuthenticatedApi
public interface ISwimSetService {
    /**
     * PagingParam is the body, and the results arrive in a WorkoutResponse wrapper.
     */
    @EndPoint(uri = "browse", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    WorkoutResponse<SwimSet> browseSwimSets(@Param(name = "", postBody = true) PagingParam param);

    /**
     * Posts a SwimSetCalcParam and gets back a SwimSet, with no id in the path.
     */
    @EndPoint(uri = "calc", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SwimSet calculate(@Param(name = "", postBody = true) SwimSetCalcParam param);

    /**
     * Posts to the fixed path single, so the body alone describes the set.
     */
    @EndPoint(uri = "single", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SwimSet createSingle(@Param(name = "", postBody = true) SwimSet param);

    /**
     * delete, getDetail and update share the one-segment path and are told apart only by DELETE,
     * GET and POST. delete and hide take their ids as one String rather than a number.
     */
    @EndPoint(uri = "$ids", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    void delete(@Param(name = "ids") String ids);

    @EndPoint(uri = "$id", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    SwimSet getDetail(@Param(name = "id") long id);

    @EndPoint(uri = "hide/$ids", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    void hide(@Param(name = "ids") String ids);

    @EndPoint(uri = "$id", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SwimSet update(@Param(name = "id") long id, @Param(name = "", postBody = true) SwimSet param);
}
