/*
 * Declares two calls on the authInfoService remote service. One lists the teams tied to the
 * signed-in account; the other sends password reset emails to a set of account ids.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.dataservices.responses.TeamInfoListResponse;

import java.util.List;

@ApiService(name="authInfoService")
public interface IAuthInfoService {
	List<TeamInfoListResponse> getAssociatedTeamsOfAuthenticatedAccount();
	String sendPasswordResetEmailToAccounts(@Param("accountIds") Long[] accountIds);
}
