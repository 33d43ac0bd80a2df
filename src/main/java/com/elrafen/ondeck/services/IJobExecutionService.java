/*
 * Declares one call on the jobService remote service that fetches a job's result by id, with the
 * data type D chosen by the caller.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.dataservices.responses.JobExecutionResponse;

@ApiService(name="jobService")
public interface IJobExecutionService {
	<D> JobExecutionResponse<D> getJobExecutionResult(@Param("jobId") String jobId);
}
