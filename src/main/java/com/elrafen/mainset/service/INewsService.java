/*
 * Declares the remote calls for team news: listing summaries, reading one item's details, removing
 * a voice note or an image from an item, and archiving, unarchiving or deleting several items at
 * once. The base uri is rest, with authentication on every method. The batch calls pass the
 * selected ids as one String in the newsIds query parameter. Every delete and batch call maps its
 * reply to a String.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.ondeck.entities.News;

import java.util.List;

@Api(uri = "rest")
@AuthenticatedApi
public interface INewsService {

    /**
     * team is sent in the query string, as it is for getNewsDetail, rather than in the path.
     */
    @EndPoint(method = ApiMethod.GET, uri = "news/list/summaries?team=$team")
    @RequestContentType(contentType = ContentType.JSON)
    List<News> getAllNews(@Param(name = "team") String team);

    @EndPoint(method = ApiMethod.GET, uri = "news/$newsId/details?team=$team")
    @RequestContentType(contentType = ContentType.JSON)
    News getNewsDetail(@Param(name = "newsId") int newsId, @Param(name = "team") String team);

    @EndPoint(method = ApiMethod.DELETE, uri = "news/$newsId/voicenote")
    @RequestContentType(contentType = ContentType.JSON)
    String deleteNewsVoiceNote(@Param(name = "newsId") int newsId);

    /**
     * Both ints fill path segments, for example newsId 5 and index 0 give news/5/images/0.
     */
    @EndPoint(method = ApiMethod.DELETE, uri = "news/$newsId/images/$index")
    @RequestContentType(contentType = ContentType.JSON)
    String deleteNewsImage(@Param(name = "newsId") int newsId, @Param(name = "index") int index);

    /**
     * A POST with no body parameter, so the ids travel only in the query string. unarchiveNewsList
     * below has the same form.
     */
    @EndPoint(method = ApiMethod.POST, uri = "news/list/archive?newsIds=$newsIds")
    @RequestContentType(contentType = ContentType.JSON)
    String archiveNewsList(@Param(name = "newsIds") String newsIds);

    @EndPoint(method = ApiMethod.POST, uri = "news/list/unarchive?newsIds=$newsIds")
    @RequestContentType(contentType = ContentType.JSON)
    String unarchiveNewsList(@Param(name = "newsIds") String newsIds);

    /**
     * Uses DELETE on news/list with the same newsIds query form as the archive calls.
     */
    @EndPoint(method = ApiMethod.DELETE, uri = "news/list?newsIds=$newsIds")
    @RequestContentType(contentType = ContentType.JSON)
    String deleteNewsList(@Param(name = "newsIds") String newsIds);

}
