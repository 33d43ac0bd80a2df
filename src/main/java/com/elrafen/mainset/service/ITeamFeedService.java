/*
 * Declares team feed calls under rest/teamfeed: reading, creating, updating, deleting, pinning and
 * unpinning posts, browsing the timeline and its search configuration, and sharing a post to
 * social networks. Every endpoint is traced. The interface is marked authenticated, and two
 * methods repeat that mark.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.exception.ConflictException;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.TeamFeedParam;
import com.elrafen.mainset.service.response.SocialResponse;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.entities.TeamFeedItem;
import java.net.HttpURLConnection;

@Api(uri = "rest/teamfeed")
@AuthenticatedApi
public interface ITeamFeedService {
    @EndPoint(method = ApiMethod.GET, traced = true, uri = "post/$id")
    @RequestContentType(contentType = ContentType.JSON)
    TeamFeedItem getPost(@Param(name = "id") int postId);

    /**
     * Creation posts to post/-1, the same path shape that updatePost fills with the post's id.
     */
    @EndPoint(method = ApiMethod.POST, traced = true, uri = "post/-1")
    @RequestContentType(contentType = ContentType.JSON)
    TeamFeedItem createPost(@Param(name = "", postBody = true) TeamFeedItem teamFeedItem);

    @EndPoint(method = ApiMethod.POST, traced = true, uri = "post/$id")
    @com.elrafen.mainset.remoting.base.Error(clazz = ConflictException.class, code = HttpURLConnection.HTTP_CONFLICT)
    @RequestContentType(contentType = ContentType.JSON)
    TeamFeedItem updatePost(@Param(name = "id") int postId, @Param(name = "", postBody = true) TeamFeedItem teamFeedItem);

    @EndPoint(method = ApiMethod.DELETE, traced = true, uri = "post/$id")
    @RequestContentType(contentType = ContentType.JSON)
    void deletePost(@Param(name = "id") int postId);

    /**
     * Results come wrapped in BaseArrayResponse from the ondeck package rather than this package's
     * Response.
     */
    @EndPoint(method = ApiMethod.POST, traced = true, uri = "timeline")
    @RequestContentType(contentType = ContentType.JSON)
    BaseArrayResponse<TeamFeedItem> browseTeamFeed(@Param(name = "", postBody = true) TeamFeedParam request);

    /**
     * Posts the same TeamFeedParam as browseTeamFeed, but to timeline/search/configuration, and
     * returns a Configuration instead of feed items.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, traced = true, uri = "timeline/search/configuration")
    @RequestContentType(contentType = ContentType.JSON)
    Configuration getConfigurationForTeamFeed(@Param(name = "", postBody = true) TeamFeedParam request);

    /**
     * Pin and unpin take only the id in the path and send no body.
     */
    @EndPoint(method = ApiMethod.POST, traced = true, uri= "post/$id/pin")
    @RequestContentType(contentType = ContentType.JSON)
    void pinPost(@Param(name = "id") int id);

    @EndPoint(method = ApiMethod.POST, traced = true, uri= "post/$id/unpin")
    @RequestContentType(contentType = ContentType.JSON)
    void unpinPost(@Param(name = "id") int id);

    /**
     * Sets its own rest prefix instead of using the rest/teamfeed base. The type path segment is a
     * free String, and the post goes as a JSONStringParam body.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, prefix = "rest", traced = true, uri = "social/$type/teamfeed/share")
    @RequestContentType(contentType = ContentType.JSON)
    SocialResponse sharePostToSocial(@Param(name = "type") final String type, @Param(name = "", postBody = true) final JSONStringParam postJSON);
}
