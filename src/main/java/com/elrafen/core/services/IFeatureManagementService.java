/*
 * Declares a remote API contract registered as "featureManagementService", whose methods are bound
 * to POST endpoints by the remoting annotations: one returns the enabled feature keys for the
 * caller's team, the other checks a single feature key against a given team id.
 */
package com.elrafen.core.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.exception.BaseException;

import java.net.HttpURLConnection;
import java.util.List;

@ApiService(
        name = "featureManagementService"
)
public interface IFeatureManagementService {
    @EndPoint(
            method = ApiMethod.POST,
            uri = "getEnabledFeaturesOfMyTeam"
    )
    @com.elrafen.mainset.remoting.base.Error(
            clazz = BaseException.class,
            code = HttpURLConnection.HTTP_BAD_REQUEST
    )
    List<String> getEnabledFeaturesOfMyTeam();

    /**
     * The two arguments are sent under the parameter names featureKey and teamId, and unlike the
     * endpoint above no error mapping is declared here.
     */
    @EndPoint(
            method = ApiMethod.POST,
            uri = "isFeatureActiveOnTeam"
    )
    boolean isFeatureActiveOnTeam(@Param("featureKey") String featureKey,
                                  @Param("teamId") int teamId);
}
