/*
 * Declares calls under rest/ondeck for sign-in, token checks, team password reset and agreement
 * acceptance, with no @AuthenticatedApi at interface level. The two login calls post form-encoded
 * credentials with resetSession and traced set, while the rest use JSON.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.dataservices.responses.SignInResponse;
import com.elrafen.ondeck.entities.Authorization;
import java.net.HttpURLConnection;

@Api(uri = "rest/ondeck")
public interface ICredentialsService {
	/**
	 * authentication and signIn hit the same login endpoint. authentication adds the team field,
	 * and only signIn maps a 400 Bad Request to BaseException.
	 */
	@EndPoint(uri = "login", method = ApiMethod.POST, resetSession=true, traced=true)
	@RequestContentType(contentType = ContentType.FORM_URL_ENCODED)
	SignInResponse authentication(@Param(name = "username") String username, @Param(name = "password") String password, @Param(name = "team")String team);
	
	@EndPoint(uri = "login", method = ApiMethod.POST, resetSession=true, traced=true)
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	@RequestContentType(contentType = ContentType.FORM_URL_ENCODED)
	SignInResponse signIn(@Param(name = "username") String username, @Param(name = "password") String password);
	
	/**
	 * The token goes in the path through the $token placeholder and is sent with GET.
	 */
	@EndPoint(uri = "login/token/$token", method = ApiMethod.GET)
	@RequestContentType(contentType = ContentType.JSON)
	Authorization verifyToken(@Param(name = "token") String token);
	
	/**
	 * The only call here with its prefix set to rest. The team fills the $team query placeholder,
	 * and the UserParam forms the body.
	 */
	@EndPoint(prefix="rest", uri="email/account/sendResetPasswordEmail?team=$team", method=ApiMethod.POST)
	@RequestContentType(contentType=ContentType.JSON)
	public String resetTeamPassword(@Param(name="team") String team, @Param(name="", postBody=true) UserParam request);
	
	@EndPoint(uri="login/agreement/accept", method=ApiMethod.POST)
	@RequestContentType(contentType=ContentType.JSON)
	public Response acceptTeamAgreement(@Param(name="", postBody=true) UserParam request);
}
