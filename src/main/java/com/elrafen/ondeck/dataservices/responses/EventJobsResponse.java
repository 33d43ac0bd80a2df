/*
 * Reply that carries a list of jobs, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Job;

import java.util.List;

public class EventJobsResponse extends Response {
    private List<Job> items;

    public List<Job> getJobs() {
        return items;
    }
}
