/*
 * Workout page query that adds version, report mode, a date range and a swimmer id to
 * PagingParam's offset and amount.
 */
package com.elrafen.mainset.service.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A page of workouts, optionally of one swimmer in a date range (for reports).
 */
public class WorkoutParam extends PagingParam {
    private int version;

    @SerializedName("for_report")
    private boolean forReport;

    @SerializedName("start_date")
    private Date startDate;

    @SerializedName("end_date")
    private Date endDate;

    /**
     * swimmerId is an int, so an unset swimmer goes out as 0. The start and end dates stay null
     * until set.
     */
    @SerializedName("swimmer_id")
    private int swimmerId;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setForReport(boolean forReport) {
        this.forReport = forReport;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setSwimmerId(int swimmerId) {
        this.swimmerId = swimmerId;
    }
}
