package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Job;

/**
 * Reply to changing a job: the job as saved.
 */
public class JobResponse extends Response {
    /**
     * This is null when the reply carries no job.
     */
    private Job job;

    public Job getJob() {
        return job;
    }
}
