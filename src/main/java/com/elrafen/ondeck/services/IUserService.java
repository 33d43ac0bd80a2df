/*
 * Declares the authenticated remote API for accounts, members and team communication. It covers
 * creating, editing, filtering and deleting accounts and members, USAS registration packages and
 * forms, canned messages, best and top times, billing and saved cards, verification codes, and
 * email, SMS, push and attendance messages. The interface root is rest/ondeck, but many endpoints
 * set their own prefix, such as rest, rest/mainset or api/attndMessagingService, so the full path
 * depends on each @EndPoint. A $name path segment corresponds to the @Param with that name, and a
 * parameter marked postBody = true with an empty name is the request body. Several endpoints
 * declare BaseException for status 400.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.request.FilterParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.ondeck.dataservices.responses.AccountEditResponse;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.dataservices.responses.SwimmerRebuildResponse;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AccountDetailMore;
import com.elrafen.ondeck.entities.AthleteTopTime;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.entities.Billing;
import com.elrafen.ondeck.entities.CannedMessage;
import com.elrafen.ondeck.entities.CannedMessageDelete;
import com.elrafen.ondeck.entities.ChartOfAccount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.OnboardMainset;
import com.elrafen.ondeck.entities.RegistrationPackage;
import com.elrafen.ondeck.entities.SelectOptions;
import com.elrafen.ondeck.entities.Staff;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamOptions;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.entities.USASRegForm;
import com.elrafen.ondeck.entities.USASRegPackage;
import com.elrafen.payment.model.CardInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

@Api(uri = "rest/ondeck")
@AuthenticatedApi
public interface IUserService {
    /**
     * Uses the rest prefix instead of the interface root, and posts to the literal id -1 where
     * editAccount puts $accountId; both methods take the account as a JSONStringParam and return
     * an AccountEditResponse.
     */
    @EndPoint(uri = "accounts/-1", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    AccountEditResponse createAccount(@Param(postBody = true, name = "") JSONStringParam account);

    /**
     * Canned messages live under v2/cannedmessage on the interface root; create, list, update and
     * delete each use their own action segment.
     */
    @EndPoint(uri = "v2/cannedmessage/create", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    CannedMessage createCannedMessage(@Param(postBody = true, name = "") CannedMessage cannedMessage);

    /**
     * The ids to delete travel in a UserParam body rather than in the path; deleteMembers follows
     * the same pattern under members/.
     */
    @EndPoint(uri = "accounts/delete", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response deleteAccounts(@Param(postBody = true, name = "") UserParam idList);

    /**
     * Sends the id list as the body of an HTTP DELETE and returns a CannedMessageDelete rather
     * than a plain Response.
     */
    @EndPoint(uri = "v2/cannedmessage/delete", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    CannedMessageDelete deleteCannedMessage(@Param(postBody = true, name = "") ArrayList<Integer> ids);

    /**
     * Removes a member photo by HTTP DELETE, with the id in the path and no body.
     */
    @EndPoint(uri = "member/photo/$memberId", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    Response deleteMemberAvatar(@Param(name = "memberId") int memberId);

    @EndPoint(uri = "members/delete", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response deleteMembers(@Param(postBody = true, name = "") UserParam idList);

    @EndPoint(uri = "accounts/$accountId", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    AccountEditResponse editAccount(@Param(name = "accountId") int accountId, @Param(postBody = true, name = "") JSONStringParam account);

    /**
     * The three filter endpoints take the same FilterParam body and differ in path and element
     * type: accounts, members, or USASMember records from usareg/filters.
     */
    @EndPoint(uri = "accounts/filters", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<Account> filterAccounts(@Param(postBody = true, name = "") FilterParam filter);

    @EndPoint(uri = "members/filters", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<Member> filterMembers(@Param(postBody = true, name = "") FilterParam filter);

    @EndPoint(uri = "usareg/filters", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<USASMember> filterUSASMembers(@Param(postBody = true, name = "") FilterParam filter);

    /**
     * The int year fills the $year segment, while the selected member ids go in the UserParam
     * body.
     */
    @EndPoint(uri = "generate_reg_pkg/$year", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    USASRegPackage generateRegistrationPackage(@Param(name = "year") int year, @Param(postBody = true, name = "") UserParam ids);

    @EndPoint(uri = "usareg/regforms/generate", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    USASRegForm generateUSASMemberForm(@Param(postBody = true, name = "") JSONStringParam param);

    @EndPoint(uri = "accounts/balances/v2", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<AccountBalance> getAccountBalances();

    /**
     * The two account lookups differ by root: account/$id on the interface root yields
     * AccountDetail, while accounts/$id under the rest prefix yields AccountDetailMore; both bind
     * an Integer to the id placeholder.
     */
    @EndPoint(uri = "account/$id", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    AccountDetail getAccountDetail(@Param(name = "id") Integer accountId);

    @EndPoint(uri = "accounts/$id", prefix = "rest", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    AccountDetailMore getAccountDetailMore(@Param(name = "id") Integer accountId);

    @EndPoint(uri = "usareg/regPackage/list", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<RegistrationPackage> getAllRegistrationPackages();

    /**
     * Uses POST although it takes no arguments and sends no body, as do getListCannedMessage,
     * getSelectOptions and getTeamOptions.
     */
    @EndPoint(uri = "v2/meet/getAllTeams", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<Team> getAllSwimTeams();

    /**
     * Distance, stroke and course fill their path segments in the same order as the arguments.
     */
    @EndPoint(uri = "v2/meet/list/stats/swimmers/distance/$distance/stroke/$stroke/course/$course", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<BestTimeSwimmer> getBestTimeEventSwimmers(@Param(name = "distance") int distance, @Param(name = "stroke") int stroke, @Param(name = "course") int course);

    @EndPoint(uri = "v2/meet/list/stats/eventSwimmers/", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<BestTimeEvent> getBestTimeEvents();

    /**
     * Reads the current invoice for one account, with the Integer id filling $id on the interface
     * root rather than under the rest prefix.
     */
    @EndPoint(uri = "accounts/$id/invoices/current", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    Billing getBillingDetail(@Param(name = "id") Integer accountId);

    @EndPoint(uri = "chartofaccounts/forteam/summary", prefix = "rest", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<ChartOfAccount> getChartOfAccounts();

    @EndPoint(uri = "v2/cannedmessage/list", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<CannedMessage> getListCannedMessage();

    @EndPoint(uri = "members/$memberId", prefix = "rest", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    MemberDetail getMemberDetail(@Param(name = "memberId") Integer memberId);

    /**
     * The only endpoint here that uses the rest/mainset prefix.
     */
    @EndPoint(uri = "onboarding/mainsetteam/numOfCoachesInfo", prefix = "rest/mainset", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    OnboardMainset getOnboardMainset();

    /**
     * Returns the account's saved cards as CardInfo items from the payment model; the Integer
     * account id fills $id.
     */
    @EndPoint(uri = "vaultClient/cc/$id", prefix = "rest", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<CardInfo> getSavedCreditCards(@Param(name = "id") Integer accountId);

    @EndPoint(uri = "v2/selectoptions", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SelectOptions getSelectOptions();

    @EndPoint(uri = "coaches/contactStaffs", prefix = "rest", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<Staff> getStaffs();

    /**
     * The argument order (swimmerOrgId, stroke, distance, course) differs from the path, where
     * distance comes before stroke, so callers must pass stroke second and distance third; the
     * swimmer id is a String, unlike the int ids elsewhere.
     */
    @EndPoint(uri = "v2/meet/toptimes/swimmer/$swimmerOrgId/distance/$distance/stroke/$stroke/course/$course", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<AthleteTopTime> getSwimmerTopTimes(@Param(name = "swimmerOrgId") String swimmerOrgId, @Param(name = "stroke") int stroke, @Param(name = "distance") int distance, @Param(name = "course") int course);

    @EndPoint(uri = "v2/teamoptions", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    TeamOptions getTeamOptions();

    @EndPoint(uri = "team/$teamId/profile", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    Team getTeamProfile(@Param(name = "teamId") int teamId);

    @EndPoint(uri = "login/logLastIn", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response logLastLogin();

    @EndPoint(uri = "member/multiple/edit", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response memberMultipleEdit(@Param(postBody = true, name = "") UserParam param);

    /**
     * Merge and rebuild both take the member ids as a UserParam body; rebuild returns a
     * SwimmerRebuildResponse rather than a plain Response.
     */
    @EndPoint(uri = "members/merge", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response mergeMemberIds(@Param(postBody = true, name = "") UserParam ids);

    @EndPoint(uri = "members/rebuildid", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    SwimmerRebuildResponse rebuildMemberId(@Param(postBody = true, name = "") UserParam ids);

    @EndPoint(uri = "accounts/setpassword", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response resetPassword(@Param(postBody = true, name = "") UserParam param);

    /**
     * Both id and pos are String path segments marked postBody = false, and the method has no body
     * parameter.
     */
    @EndPoint(uri = "verifications/account/$id/email/$pos", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendAccountEmailVerificationCode(@Param(name = "id", postBody = false) String id, @Param(name = "pos", postBody = false) String pos);

    /**
     * The $code placeholder is joined to verifysms without a slash, and the UserParam travels as
     * the body; status 400 is declared to map to BaseException.
     */
    @EndPoint(uri = "accounts/verifysms$code", prefix = "rest", method = ApiMethod.POST)
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendAccountSMSVerificationCode(@Param(name = "code") String code, @Param(postBody = true, name = "") UserParam param);

    @EndPoint(uri = "email/login", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendEmailLoginInstruction(@Param(postBody = true, name = "") UserParam email);

    /**
     * Attendance messages: the practice variants take "practiceScheduleIds", the class variants
     * "slotInstanceIds", along with subject, message and messageTypes.
     */
    @EndPoint(uri = "sendToPracticeMembers", prefix = "api/attndMessagingService", method = ApiMethod.POST)
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendToPracticeMembers(@Param(postBody = true, name = "") UserParam param);

    /**
     * Same shape as sendToPracticeMembers: a UserParam body, a String result, and BaseException
     * declared for status 400.
     */
    @EndPoint(uri = "sendToClassMembers", prefix = "api/attndMessagingService", method = ApiMethod.POST)
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendToClassMembers(@Param(postBody = true, name = "") UserParam param);

    /**
     * All four attendance-messaging endpoints share the api/attndMessagingService prefix and
     * differ only in their uri.
     */
    @EndPoint(uri = "sendToPracticeCoaches", prefix = "api/attndMessagingService", method = ApiMethod.POST)
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendToPracticeCoaches(@Param(postBody = true, name = "") UserParam param);

    @EndPoint(uri = "sendToClassInstructors", prefix = "api/attndMessagingService", method = ApiMethod.POST)
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendToClassInstructors(@Param(postBody = true, name = "") UserParam param);

    /**
     * The email and SMS sends to accounts or members each take the message as a JSONStringParam
     * body and return a String; each pair differs only by accounts/ or members/ in the path.
     */
    @EndPoint(uri = "email/accounts/send", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendEmailMessageToAccounts(@Param(postBody = true, name = "") JSONStringParam message);

    @EndPoint(uri = "email/members/send", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendEmailMessageToMembers(@Param(postBody = true, name = "") JSONStringParam message);

    /**
     * Unlike the account variant, this takes only the member id and has no pos segment.
     */
    @EndPoint(uri = "verifications/member/$id/email", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendMemberEmailVerificationCode(@Param(name = "id", postBody = false) String id);

    /**
     * Takes all its data in a UserParam body, unlike the account SMS variant, which also carries
     * $code in the path.
     */
    @EndPoint(uri = "members/verifysms", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendMemberSMSVerificationCode(@Param(postBody = true, name = "") UserParam param);

    /**
     * Push messages use a v2 path on the interface root and return a Response rather than a
     * String.
     */
    @EndPoint(uri = "v2/push/notification/send", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response sendPushMessage(@Param(postBody = true, name = "") JSONStringParam message);

    @EndPoint(uri = "sms/accounts/send", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendSMSMessageToAccounts(@Param(postBody = true, name = "") JSONStringParam message);

    @EndPoint(uri = "sms/members/send", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    String sendSMSMessageToMembers(@Param(postBody = true, name = "") JSONStringParam message);

    @EndPoint(uri = "accounts/status", prefix = "rest", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response updateAccountStatus(@Param(postBody = true, name = "") UserParam param);

    /**
     * The Integer id fills $id and the full CannedMessage is the body; the declared result is a
     * CannedMessage.
     */
    @EndPoint(uri = "v2/cannedmessage/update/$id", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    CannedMessage updateCannedMessage(@Param(name = "id") Integer id, @Param(postBody = true, name = "") CannedMessage cannedMessage);

    /**
     * Sends an array of certifications and gets back a List of the same element type.
     */
    @EndPoint(uri = "member/cert/update", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<PostEntities.USASMemberCertification> updateUSASCertification(@Param(postBody = true, name = "") PostEntities.USASMemberCertification[] certifications);

    /**
     * Mirrors memberMultipleEdit under member/usas/, with the same UserParam body and Response
     * result.
     */
    @EndPoint(uri = "member/usas/multiple/edit", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response usasMemberMultipleEdit(@Param(postBody = true, name = "") UserParam param);

    /**
     * The account and member SMS checks both use GET with the id and the String code as path
     * segments, differing only by the a or m segment.
     */
    @EndPoint(uri = "sms/verify/a/$accountId/$code", prefix = "rest", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    String verifyAccountSMSCode(@Param(name = "accountId") int accountId, @Param(name = "code") String code);

    @EndPoint(uri = "sms/verify/m/$memberId/$code", prefix = "rest", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    String verifyMemberSMSCode(@Param(name = "memberId") int memberId, @Param(name = "code") String code);
}
