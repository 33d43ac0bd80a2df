/*
 * Declares the report calls under rest/mainset/report, all authenticated, returning intensity
 * reports and test-set reports.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.ReportParam;
import com.elrafen.ondeck.entities.SwimSet;

import java.util.List;

@Api(uri = "rest/mainset/report")
@AuthenticatedApi
public interface IReportsService {
    /**
     * Two overloads share this name. This one puts swimmerId in the path, while the next one posts
     * to perf/team with only the ReportParam body.
     */
    @EndPoint(uri = "perf/$swimmerId", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    IntensityReport getIntensityReport(@Param(name="swimmerId") final int swimmerId, @Param(name = "", postBody = true) final ReportParam reportParam);

    @EndPoint(uri = "perf/team", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    IntensityReport getIntensityReport(@Param(name = "", postBody = true) final ReportParam reportParam);

    /**
     * Takes no parameters and returns SwimSet entries rather than TestSetReport. The details for
     * one entry come from getTestSetReportDetail.
     */
    @EndPoint(uri = "testset", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<SwimSet> getAllTestSetReport();

    @EndPoint(uri = "testset/$testSetId", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    TestSetReport getTestSetReportDetail(@Param(name = "testSetId") final int testSetId);
}
