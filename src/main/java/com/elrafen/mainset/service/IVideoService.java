/*
 * Declares video calls under rest/mainset/video: batch update and delete, several browse variants
 * that all post a VideoBrowseParam, and statistics queries. It also covers member lists for a
 * practice or lesson, and single-video lookup and save. Every call is authenticated through the
 * interface annotation and uses JSON.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.VideoStatsQuery;
import com.elrafen.mainset.model.WistiaVideoInfo;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.ondeck.entities.NameValue;

import java.util.List;

@Api(uri = "rest/mainset/video")
@AuthenticatedApi
public interface IVideoService {
    /**
     * The empty uri posts straight to the rest/mainset/video base; an array goes in and an array
     * comes back.
     */
    @EndPoint(uri = "", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    BaseVideo[] updateVideos(@Param(name = "", postBody = true) BaseVideo[] videos);

    /**
     * The ids travel as one String in the path, as in ISwimSetService.delete.
     */
    @EndPoint(uri = "$ids", method = ApiMethod.DELETE)
    @RequestContentType(contentType = ContentType.JSON)
    void deleteVideos(@Param(name = "ids") final String ids);

    /**
     * The browse calls share the VideoBrowseParam body type but return different shapes: a
     * Response of videos, practices, class video info or swimmers, and a plain List for events.
     */
    @EndPoint(uri = "browse", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response<BaseVideo> browseVideos(@Param(name = "", postBody = true) VideoBrowseParam param);

    @EndPoint(uri = "browse/practice", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response<Practice> browsePracticeHasVideos(@Param(name = "", postBody = true) VideoBrowseParam param);

    @EndPoint(uri = "browse/swimmeet", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<Event> browseEventHasVideos(@Param(name = "", postBody = true) VideoBrowseParam param);

    @EndPoint(uri = "browse/class", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response<ClassVideoInfo> browseClassVideos(@Param(name = "", postBody = true) VideoBrowseParam param);

    @EndPoint(uri = "browse/swimmer", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response<Swimmer> browseSwimmerHasVideos(@Param(name = "", postBody = true) VideoBrowseParam param);

    /**
     * VideoStatsQuery is the body, and the statistics come back as a list.
     */
    @EndPoint(uri = "stats", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    List<VideoStats> getVideoStats(@Param(name = "", postBody = true) VideoStatsQuery param);

    /**
     * These three member lookups set traced = false explicitly and return NameValue pairs, each
     * keyed by an int id in the path.
     */
    @EndPoint(method = ApiMethod.GET, traced = false, uri = "getPracticeMembers/$id")
    @RequestContentType(contentType = ContentType.JSON)
    List<NameValue> getPracticeMembers(@Param(name = "id") int id);

    @EndPoint(method = ApiMethod.GET, traced = false, uri = "getLessonMembers/$id")
    @RequestContentType(contentType = ContentType.JSON)
    List<NameValue> getLessonMembers(@Param(name = "id") int id);

    @EndPoint(method = ApiMethod.GET, traced = false, uri = "getLessonActivedMembers/$id")
    @RequestContentType(contentType = ContentType.JSON)
    List<NameValue> getLessonActivedMembers(@Param(name = "id") int id);

    /**
     * This lookup takes a String id while getVideoById takes an int, and the extra info segment
     * keeps the two paths apart.
     */
    @EndPoint(method = ApiMethod.GET, traced = true, uri = "$id/info")
    @RequestContentType(contentType = ContentType.JSON)
    WistiaVideoInfo getWistiaVideoInfoById(@Param(name = "id") String videoId);

    @EndPoint(method = ApiMethod.GET, traced = true, uri = "$id")
    @RequestContentType(contentType = ContentType.JSON)
    BaseVideo getVideoById(@Param(name = "id") int id);

    /**
     * POST to $id shares its path shape with getVideoById and deleteVideos, so only the HTTP
     * method separates save, read and delete.
     */
    @EndPoint(method = ApiMethod.POST, uri = "$id")
    @RequestContentType(contentType = ContentType.JSON)
    BaseVideo createOrUpdateVideo(@Param(name = "id") int id, @Param(name = "", postBody = true) BaseVideo video);
}
