/*
 * Declares an authenticated API under the rest root for saving and reading test-set results; both
 * calls use paths under mainset/practice/testset and return a TestSetResult.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.service.request.TestSetParam;

@Api(uri = "rest")
@AuthenticatedApi
public interface ITestSetService {
	/**
	 * The int id fills $testsetId, and the body is a PostEntities.TestSetResult, which is a
	 * different type from the mainset.model.TestSetResult that is returned.
	 */
	@EndPoint(uri = "mainset/practice/testset/$testsetId", method = ApiMethod.POST)
	@RequestContentType(contentType = ContentType.JSON)
	TestSetResult saveTestSetResult(@Param(name = "testsetId") int testsetId,
									@Param(postBody = true, name = "") PostEntities.TestSetResult entity);

	/**
	 * Sends the TestSetParam criteria as the body of a GET request; the fixed result segment sits
	 * where saveTestSetResult puts the id.
	 */
	@EndPoint(uri = "mainset/practice/testset/result", method = ApiMethod.GET)
	@RequestContentType(contentType = ContentType.JSON)
	TestSetResult getTestSetResult(@Param(postBody = true, name = "") TestSetParam criteria);
}
