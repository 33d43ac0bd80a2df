/*
 * Declares an authenticated remote API under the rest root for managing billing groups and their
 * subgroups, locations and roster groups, plus member groups, team-feed notification settings,
 * contact-us submissions and review prompts. Each method pairs an @EndPoint path and HTTP method
 * with a JSON content type. A $name path segment corresponds to the @Param of that name, and a
 * parameter with postBody = true and an empty name is the request body. The add, edit and delete
 * calls for one kind of option share the same first path segment, so renaming a path root touches
 * all three.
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
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.OptionParam;
import com.elrafen.ondeck.dataservices.responses.MemberGroupsResponse;
import com.elrafen.ondeck.dataservices.responses.OptionsResponse;
import com.elrafen.ondeck.entities.ContactUs;
import com.elrafen.ondeck.entities.NotificationSetting;
import com.elrafen.ondeck.entities.PreviewPrompt;
import com.elrafen.ondeck.entities.ResponseContactUs;
import java.net.HttpURLConnection;

@Api(uri = "rest")
@AuthenticatedApi
public interface IOptionService {
    /**
     * Posts to the same path shape as editBillingGroup, but with the literal -1 in the id segment
     * instead of an existing id; addLocation and addSubBillingGroup follow the same pattern.
     */
    @EndPoint(uri = "billinggroup/-1", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse addBillingGroup(@Param(postBody = true, name = "") OptionParam billingGroup);

    @EndPoint(uri = "location/-1", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse addLocation(@Param(postBody = true, name = "") OptionParam location);

    /**
     * Roster groups are created through a fixed create segment, not through the -1 id segment that
     * the other add methods use.
     */
    @EndPoint(uri = "rostergroup/create", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse addRosterGroup(@Param(postBody = true, name = "") OptionParam rosterGroup);

    /**
     * Takes a JSONStringParam body rather than an OptionParam, as editSubBillingGroup does, so
     * changing the payload type affects both methods.
     */
    @EndPoint(uri = "billingsubgroup/-1", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse addSubBillingGroup(@Param(postBody = true, name = "") JSONStringParam subGroup);

    /**
     * The int id fills $billingGroupId and there is no body; a 500 response is declared to map to
     * BaseException, as in deleteSubBillingGroup.
     */
    @EndPoint(uri = "billinggroup/delete/$billingGroupId", method = ApiMethod.POST)
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_INTERNAL_ERROR)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse deleteBillingGroup(@Param(name = "billingGroupId") int billingGroupId);

    /**
     * Declares 403 (forbidden) as its BaseException status, unlike the 500 used for billing-group
     * deletes; deleteRosterGroup declares the same 403.
     */
    @EndPoint(uri = "location/delete/$locationId", method = ApiMethod.POST)
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_FORBIDDEN)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse deleteLocation(@Param(name = "locationId") int locationId);

    /**
     * Uses HTTP DELETE on a list segment, whereas the other deletes in this interface POST to a
     * delete segment.
     */
    @EndPoint(uri = "rostergroup/list/$rosterId", method = ApiMethod.DELETE)
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_FORBIDDEN)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse deleteRosterGroup(@Param(name = "rosterId") int rosterId);

    @EndPoint(uri = "billingsubgroup/delete/$subGroupId", method = ApiMethod.POST)
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_INTERNAL_ERROR)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse deleteSubBillingGroup(@Param(name = "subGroupId") int subGroupId);

    @EndPoint(uri = "billinggroup/$billingGroupId", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse editBillingGroup(@Param(name = "billingGroupId") int billingGroupId, @Param(postBody = true, name = "") OptionParam billingGroup);

    @EndPoint(uri = "location/$locationId", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse editLocation(@Param(name = "locationId") int locationId,@Param(postBody = true, name = "") OptionParam location);

    @EndPoint(uri = "rostergroup/$rosterId", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse editRosterGroup(@Param(name = "rosterId") int rosterId, @Param(postBody = true, name = "") OptionParam rosterGroup);

    @EndPoint(uri = "billingsubgroup/$subGroupId", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse editSubBillingGroup(@Param(name = "subGroupId") int subGroupId, @Param(postBody = true, name = "") JSONStringParam subGroup);

    /**
     * Sets its own prefix, rest/ondeck, in place of the interface's rest root, and reads a
     * MemberGroupsResponse without taking any arguments.
     */
    @EndPoint(method = ApiMethod.GET, uri = "member/groups", prefix = "rest/ondeck")
    @RequestContentType(contentType = ContentType.JSON)
    MemberGroupsResponse getAllGroups();

    @EndPoint(uri = "teamfeed/notification/settings", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    NotificationSetting getNotificationSettings();

    /**
     * Shares its path with getNotificationSettings and differs only in using POST with the setting
     * as the body; the result comes back as the same NotificationSetting type.
     */
    @EndPoint(uri = "teamfeed/notification/settings", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    NotificationSetting setNotificationSettings(@Param(postBody = true, name = "") NotificationSetting notificationSetting);

    @EndPoint(uri = "contactus/submit", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    ResponseContactUs submitContactUs(@Param(postBody = true, name = "") ContactUs contactUs);

    @EndPoint(uri = "ondeck/reviewPrompt/submit", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    OptionsResponse submitPreviewPrompt(@Param(postBody = true, name = "") PreviewPrompt previewPrompt);
}
