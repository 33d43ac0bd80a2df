/*
 * Declares two calls marked @NonAuthenticatedApi: one finds the teams linked to an email, the
 * other starts a forgotten-password request for a team alias. It uses the same authInfoService
 * name as IAuthInfoService.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.NonAuthenticatedApi;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.dataservices.responses.TeamInfoListResponse;

import java.util.List;

@ApiService(name="authInfoService")
@NonAuthenticatedApi
public interface INonAuthenticatedService {
	List<TeamInfoListResponse> getAssociatedTeamsOfEmail(@Param("email") String email);
	ForgotPasswordResponse forgotPassword(@Param("email") String email, @Param("teamAlias") String teamAlias);
}
