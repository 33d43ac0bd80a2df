/*
 * Declares the remote REST calls for coaches, saved views, locations, roster and billing groups,
 * social tokens, accounts, persisted settings, push tokens and time standards, as annotated method
 * signatures with no method bodies. Each method pairs an HTTP verb and a uri template from
 * @EndPoint with a request content type. Every $name token in a template matches the name of one
 * @Param on the same method, and a parameter with an empty name and postBody = true stands for the
 * request body. Several pairs of methods declare the same verb and uri and differ only in the type
 * the reply is mapped to.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.ExtendedSocialTokenInfo;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.RosterLocation;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SavedFilterRequest;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.PagingParam;
import com.elrafen.mainset.service.request.ResetPasswordParam;
import com.elrafen.mainset.service.request.TokenParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.mainset.service.response.SocialResponse;
import com.elrafen.ondeck.dataservices.responses.LocatorResponse;
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.Carrier;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.entities.PushToken;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.TimeStandardSwimmer;
import com.elrafen.ondeck.entities.YMCACoach;

import java.util.List;

@Api(uri = "rest")
public interface ICommonService {

    /**
     * The empty name with postBody = true makes the PagingParam the whole JSON body rather than a
     * named field. The uri has no tokens to fill.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, uri = "mainset/coach/browse")
    @RequestContentType(contentType = ContentType.JSON)
    Response<Coach> browseCoach(@Param(name = "", postBody = true) PagingParam paging);


    // Fetches the search configuration of the given view.
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "mainset/$views/search/configuration")
    @RequestContentType(contentType = ContentType.JSON)
    Configuration getConfigurationForView(@Param(name = "views") String viewName);

    /**
     * viewName fills the $views token, the same token getConfigurationForView uses. For example, a
     * viewName of coaches gives savedviews/coaches. traced = true is set here but not on that
     * configuration call.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, traced = true, uri = "savedviews/$views")
    @RequestContentType(contentType = ContentType.JSON)
    List<SavedFilter> getAllSavedViews(@Param(name = "views") String viewName);

    /**
     * Declares the same POST savedviews uri as updateFilter, differing only in the traced flag, so
     * a create and an update are told apart only by what the SavedFilterRequest body holds. The
     * saved view writes use JSON_UTF8, not JSON.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, uri = "savedviews")
    @RequestContentType(contentType = ContentType.JSON_UTF8)
    SavedFilter createFilter(@Param(name = "", postBody = true) SavedFilterRequest filterRequest);

    /**
     * Matches createFilter except for traced = true, so if the savedviews endpoint changes, both
     * declarations must be edited together.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, traced = true, uri = "savedviews")
    @RequestContentType(contentType = ContentType.JSON_UTF8)
    SavedFilter updateFilter(@Param(name = "", postBody = true) SavedFilterRequest filterRequest);

    /**
     * Both path tokens come from parameters and there is no body. For example, viewName coaches
     * and savedFilterId 12 give savedviews/favorite/coaches/12.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, uri = "savedviews/favorite/$viewName/$savedFilterId")
    @RequestContentType(contentType = ContentType.JSON_UTF8)
    void makeDefaultFilter(@Param(name = "viewName") String viewName, @Param(name = "savedFilterId") int savedFilterId);

    /**
     * savedFilterId fills the last path segment, and the method declares no result type.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.DELETE, uri = "savedviews/$savedFilterId")
    @RequestContentType(contentType = ContentType.JSON_UTF8)
    void deleteFilter(@Param(name = "savedFilterId") int savedFilterId);

    /**
     * Declares the same GET location/forteam as getAllLocations. This one maps the reply to the
     * mainset model Location and that one to the ondeck entity Location. Both are written fully
     * qualified because two Location classes are in play.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "location/forteam")
    @RequestContentType(contentType = ContentType.JSON)
    List<com.elrafen.mainset.model.Location> getLocationForTeam();

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "location/forteam")
    @RequestContentType(contentType = ContentType.JSON)
    List<com.elrafen.ondeck.entities.Location> getAllLocations();

    /**
     * Shares rostergroup/list with getAllRosterGroups. Here the reply becomes Roster items, there
     * RosterGroup entities.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "rostergroup/list")
    @RequestContentType(contentType = ContentType.JSON)
    List<Roster> getRosterGroups();

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "rostergroup/list")
    @RequestContentType(contentType = ContentType.JSON)
    List<RosterGroup> getAllRosterGroups();

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "mainset/member/groups")
    @RequestContentType(contentType = ContentType.JSON)
    RosterLocation getRosterGroupsAndLocation();

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "mainset/tag/browse")
    @RequestContentType(contentType = ContentType.JSON)
    List<Tag> getAvailableTags();

    /**
     * The same SocialTokenInfo type is both the posted body and the declared reply.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, traced = true, uri = "social/oauth/token")
    @RequestContentType(contentType = ContentType.JSON)
    SocialTokenInfo submitSocialToken(@Param(name = "", postBody = true) SocialTokenInfo socialTokenInfo);

    /**
     * socialType fills $type. This DELETE path has an oauth segment (social/oauth/$type/token)
     * that the GET token paths below lack, so the paths cannot be shared blindly.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.DELETE, traced = true, uri = "social/oauth/$type/token")
    @RequestContentType(contentType = ContentType.JSON)
    SocialResponse deleteSocialToken(@Param(name = "type") String socialType);

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, traced = true, uri = "social/$type/token")
    @RequestContentType(contentType = ContentType.JSON)
    SocialTokenInfo getSocialToken(@Param(name = "type") String socialType);

    /**
     * Declares the same GET as getSocialToken and maps the reply to ExtendedSocialTokenInfo
     * instead.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, traced = true, uri = "social/$type/token")
    @RequestContentType(contentType = ContentType.JSON)
    ExtendedSocialTokenInfo getExtendedSocialToken(@Param(name = "type") String socialType);

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "mainset/accounts/$id")
    @RequestContentType(contentType = ContentType.JSON)
    AccountInfo getAccount(@Param(name = "id") int id);

    @EndPoint(method = ApiMethod.POST, uri = "mainset/team/$teamId/profile")
    @RequestContentType(contentType = ContentType.JSON)
    Team getTeam(@Param(name = "teamId") int teamId);

    @EndPoint(method = ApiMethod.POST, uri = "email/account/sendResetPasswordEmail?team=$teamAlias")
    @RequestContentType(contentType = ContentType.JSON)
    void resetPassword(@Param(name = "teamAlias") String teamAlias, @Param(name = "", postBody = true) ResetPasswordParam resetPasswordParam);

    @EndPoint(method = ApiMethod.GET, uri = "locator/getServer")
    @RequestContentType(contentType = ContentType.JSON)
    LocatorResponse getServerInfoByLocator();

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "cell/carries/directory")
    @RequestContentType(contentType = ContentType.JSON)
    List<Carrier> getCarriers();

    /**
     * Declares rest/ondeck as its prefix in place of the interface's rest. loadPlainPersistData
     * below reads the same key through settings/plain/$key into the nested PlainDataObject type.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, prefix = "rest/ondeck", uri = "settings/$key")
    @RequestContentType(contentType = ContentType.JSON)
    PersistDataObject loadPersistData(@Param(name = "key") String key);

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, prefix = "rest/ondeck", uri = "settings/plain/$key")
    @RequestContentType(contentType = ContentType.JSON)
    PersistDataObject.PlainDataObject loadPlainPersistData(@Param(name = "key") String key);

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "coaches/$coachId")
    @RequestContentType(contentType = ContentType.JSON)
    YMCACoach getYMCACoach(@Param(name = "coachId") int coachId);

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "billinggroup/forteam")
    @RequestContentType(contentType = ContentType.JSON)
    List<BillingGroup> getAllBillingGroups();

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "billingsubgroup/forteam")
    @RequestContentType(contentType = ContentType.JSON)
    List<SubBillingGroup> getAllSubBillingGroups();

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, prefix = "rest/ondeck", uri = "lsc/org/team")
    @RequestContentType(contentType = ContentType.JSON)
    List<LSC> getAllLSC();

    /**
     * Posts under the same key path used by loadPersistData, with the PersistDataObject as the
     * body. Response is used here without a type argument.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, prefix = "rest/ondeck", traced = true, uri = "settings/$key/save")
    @RequestContentType(contentType = ContentType.JSON)
    Response savePersistData(@Param(name = "key") String key, @Param(name = "", postBody = true) PersistDataObject persistDataObject);

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, uri = "mainset/selectoptions")
    @RequestContentType(contentType = ContentType.JSON)
    MainSetSelectOptions selectOptions();

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, prefix = "rest/ondeck", uri = "v2/push/notification/submitToken")
    @RequestContentType(contentType = ContentType.JSON)
    PushToken submitToken(@Param(name = "", postBody = true) TokenParam tokenParam);

    /**
     * Lists only the team's standards; getAllTimeStandard below uses v2/standards/list without the
     * team segment.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, prefix = "rest/ondeck", uri = "v2/standards/list/team")
    @RequestContentType(contentType = ContentType.JSON)
    List<TimeStandard> getAllMyTeamTimeStandard();

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, prefix = "rest/ondeck", uri = "v2/standards/list")
    @RequestContentType(contentType = ContentType.JSON)
    List<TimeStandard> getAllTimeStandard();


    /**
     * Every filter goes into the query string in the order the template lists them, not the Java
     * parameter order. For example, standards S, records R, course 1, stroke 2, gender 0, ageUp
     * true, distance 100, ageGroup G and belowAgeLowBy 0 give
     * detail?standards=S&course=1&stroke=2&gender=0&distance=100&records=R&ageUp=true&ageGroup=G&belowAgeLowBy=0.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, prefix = "rest/ondeck", uri = "v2/standards/detail?standards=$standards&course=$course&stroke=$stroke&gender=$gender&distance=$distance&records=$records&ageUp=$ageUp&ageGroup=$ageGroup&belowAgeLowBy=$belowAgeLowBy")
    @RequestContentType(contentType = ContentType.JSON)
    List<TimeStandardDetail> getTimeStandardDetail(@Param(name = "standards") String standards, @Param(name = "records") String records,
                                                   @Param(name = "course") int course, @Param(name = "stroke") int stroke,
                                                   @Param(name = "gender") int gender, @Param(name = "ageUp") boolean ageUp,
                                                   @Param(name = "distance") int distance, @Param(name = "ageGroup") String ageGroup,
                                                   @Param(name = "belowAgeLowBy") int belowAgeLowBy);

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, prefix = "rest/ondeck", uri = "v2/standards/record/list")
    @RequestContentType(contentType = ContentType.JSON)
    List<TimeStandard> getAllRecordStandards();

    @AuthenticatedApi
    @EndPoint(method = ApiMethod.GET, prefix = "rest/ondeck", uri = "v2/standards/swimmers?standardId=$standards&recordId=$recordId&course=$course&stroke=$stroke&gender=$gender&distance=$distance&teamId=$teamId&ageGroup=$ageGroup&ageUp=$ageUp&belowAgeLowBy=$belowAgeLowBy")
    @RequestContentType(contentType = ContentType.JSON)
    List<TimeStandardSwimmer> getTimeStandardSwimmers(@Param(name = "standards") String standards, @Param(name = "recordId") String recordIds,
                                                      @Param(name = "course") int course, @Param(name = "stroke") int stroke,
                                                      @Param(name = "gender") int gender, @Param(name = "distance") int distance,
                                                      @Param(name = "teamId") int teamId, @Param(name = "ageGroup") String ageGroup, @Param(name = "ageUp") boolean ageUp,
                                                      @Param(name = "belowAgeLowBy") int belowAgeLowBy);
}
