/*
 * Declares the calls of the amaService remote service. They read and save accounts and members,
 * list the team's accounts and members, bulk-edit accounts, map account ids to full names, fetch
 * store locations, and read or save mobile app settings. The interface has no code of its own.
 * Each @Param string is the name its argument is sent under.
 */
package com.elrafen.ondeck.services;

import com.elrafen.core.entities.AccountMobileAppSetting;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.ondeck.dataservices.responses.MemberEditResponse;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.TeamStoreLocations;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

@ApiService(name="amaService")
public interface IAMAService {
	AccountDetail getAccountById(@Param("id")int accountId);
	AccountDetail saveAccount( @Param("id")int accountId, @Param("account")AccountDetail account);

	MemberDetail getMemberById(@Param("memberId")int memberId);
	/**
	 * Unlike getMemberById, the id here is a long, and the result is a MemberEditResponse rather
	 * than a MemberDetail.
	 */
	MemberEditResponse updateMember(@Param("memberId")long memberId, @Param("member")MemberDetail member);
	
	PaginatedList<DataViewAccountInfo> getSimpleListAllAccountsOfMyTeam();
	PaginatedList<DataViewMemberInfo> getSimpleListAllMembersOfMyTeam();
	
	/**
	 * Account ids travel as strings here, while getAccountFullNameByIds takes them as longs.
	 */
	Response multiEditAccounts(@Param("accountIds") List<String> accountIds, @Param("request") UserParam request);
	
	Map<Long, String> getAccountFullNameByIds(@Param("ids") List<Long> accountIds);
	List<MemberDetail> getMembersByAccountId(@Param("accountId")int accountId);
	
	TeamStoreLocations getTeamStoreLocations();
	
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	PaginatedList<AccountMobileAppSetting> getMobileAppSetting(@Param("accountId") Long memberId);
	
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	Void saveMobileAppSetting(@Param("accountId") Long memberId, @Param("settings") List<AccountMobileAppSetting> settings);
}
