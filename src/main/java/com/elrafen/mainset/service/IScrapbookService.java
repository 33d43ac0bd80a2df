/*
 * Declares scrapbook calls under the rest base: fetching one scrapbook, loading sticker
 * categories, and creating, updating and browsing standalone scrapbooks. Every endpoint except
 * getScrapbookById is marked traced.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.model.StickerCategory;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.ScrapbookParam;
import com.elrafen.ondeck.entities.Scrapbook;

import java.util.List;
import java.util.Map;

@Api(uri = "rest")
@AuthenticatedApi
public interface IScrapbookService {
    @EndPoint(uri = "scrapbook/$id", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    Scrapbook getScrapbookById(@Param(name = "id") int id);

    /**
     * Returns the categories keyed by String rather than as a list.
     */
    @EndPoint(uri = "scrapbook/stickers", method = ApiMethod.GET, traced = true)
    @RequestContentType(contentType = ContentType.JSON)
    Map<String, StickerCategory> getStickerCategoryMap();

    /**
     * Create posts to a fixed path ending in -1, while update puts the caller's id in that same
     * position. Both therefore use scrapbook/standalone/ followed by one segment.
     */
    @EndPoint(uri = "scrapbook/standalone/-1", method = ApiMethod.POST, traced = true)
    @RequestContentType(contentType = ContentType.JSON)
    Scrapbook createScrapbook(@Param(name = "", postBody = true) Scrapbook scrapbook);

    @EndPoint(uri = "scrapbook/standalone/$id", method = ApiMethod.POST, traced = true)
    @RequestContentType(contentType = ContentType.JSON)
    Scrapbook updateScrapbook(@Param(name = "id") long id, @Param(name = "", postBody = true) Scrapbook scrapbook);

    /**
     * The ScrapbookParam body selects which standalone scrapbooks come back, as a plain list.
     */
    @EndPoint(uri = "scrapbook/browse/standalone", method = ApiMethod.POST, traced = true)
    @RequestContentType(contentType = ContentType.JSON)
    List<Scrapbook> browseScrapbook(@Param(name = "", postBody = true) ScrapbookParam param);
}
