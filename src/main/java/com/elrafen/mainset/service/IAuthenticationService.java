/*
 * Authentication endpoints under the "rest/mainset" base uri: credential login, a team lookup by
 * username, agreement acceptance and a login into a named team. Each $ placeholder in a uri has
 * the same name as one of the method's Param arguments.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.AgreementAcceptanceParam;
import com.elrafen.ondeck.entities.TeamsLoginResult;

@Api(uri = "rest/mainset")
public interface IAuthenticationService {
	
	/**
	 * Returns the login result for the given credentials, with both values placed in the query
	 * string.
	 */
	@EndPoint(method = ApiMethod.POST, 
			uri="login?username=$username&password=$password")
	@RequestContentType(contentType=ContentType.JSON)
	public TeamsLoginResult login(@Param(name = "username")String userName,
							 @Param(name = "password")String password);

	/**
	 * Reads the teams for a username with a GET.
	 */
	@EndPoint(method = ApiMethod.GET,
			uri="login/teams?username=$username")
	@RequestContentType(contentType=ContentType.JSON)
	public TeamsLoginResult getTeams(@Param(name = "username")String userName);


	/**
	 * The acceptance object is marked postBody, so it is sent as the request body rather than in
	 * the uri.
	 */
	@EndPoint(method = ApiMethod.POST,
			uri="login/agreement/accept")
	@RequestContentType(contentType=ContentType.JSON)
	public void approveAgreement(@Param(name = "teams", postBody = true)AgreementAcceptanceParam param);

	/**
	 * Overload that also selects a team through $teamAlias and sets resetSession on its endpoint.
	 */
	@EndPoint(method = ApiMethod.POST,
			uri="login?username=$username&password=$password&team=$teamAlias",
			resetSession=true)
	@RequestContentType(contentType=ContentType.JSON)
	TeamsLoginResult login(@Param(name = "username")String username,
							@Param(name = "password") String password,
							@Param(name = "teamAlias") String teamAlias);
}
