/*
 * Declares two authenticated GET calls under the rest base path; in each endpoint uri the $id
 * placeholder matches the parameter named id. Both map the JSON reply to model objects: one meet
 * as an Event, and that meet's events as a list of SwimmeetEvent.
 */
package com.elrafen.mainset.service.impl;

import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.SwimmeetEvent;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;

import java.util.List;

/**
 * Swim meets and their events.
 */
@Api(uri = "rest")
public interface ISwimmeetService {
    @AuthenticatedApi
    @EndPoint(uri = "mainset/swimmeets/$id", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    Event getSwimmeetById(@Param(name = "id") int id);

    @AuthenticatedApi
    @EndPoint(uri = "mainset/swimmeets/$id/events", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<SwimmeetEvent> getEventsOfSwimmeet(@Param(name = "id") int id);
}
