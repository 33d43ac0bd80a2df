/*
 * Jobs tile model that keeps the parsed jobs and exposes the subset with open slots; that subset
 * decides whether the tile has data.
 */
package com.elrafen.dashboard.model;

import com.elrafen.ondeck.entities.Job;

import java.util.ArrayList;
import java.util.List;

public class HomeDashboardJob extends HomeDashboardObject {
    private List<Job> jobs;

    public List<Job> getJobs() {
        if (jobs == null) {
            jobs = new ArrayList<>();
        }

        return jobs;
    }

    public List<Job> getJobHavingSlots() {
        // Builds a new list on each call, keeping only jobs whose available slots exceed zero, so
        // a job with 0 slots is dropped.
        List<Job> jobList = new ArrayList<>();
        for (Job item : getJobs()) {
            if (item.getAvailableSlots() > 0) jobList.add(item);
        }

        return jobList;
    }

    @Override
    protected boolean hasData() {
        return getJobHavingSlots().size() > 0;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.JOBS;
    }
}
