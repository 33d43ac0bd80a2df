/*
 * Holds the inputs for a billing simulation run as plain getters and setters: account, location
 * and module id lists, account status codes, a simulated date and a from date, a name, and five
 * boolean flags. No field is checked or defaulted, so the lists and dates stay null until set and
 * every flag starts false. The two on-file flags are set on their own, so nothing here stops both
 * being true at once. BillingSimulationResult keeps an instance of this class as the params it was
 * run with.
 */
package com.elrafen.finance.model;

import java.util.Date;
import java.util.List;

public class BillingSimulationInputParams {
    /**
     * Null means the list was never set. It is not replaced with an empty list.
     */
    private List<Long> accountIds;
    private List<Long> locationIds;
    private List<Long> moduleIds;
    private List<String> accountStatusCodes;

    private Date simulatedDate, fromDate;
    private String name;
    /**
     * Each flag defaults to false and has its own setter.
     */
    private boolean keepResult, noCache, singleAccountSimulation, withCCACHOnFile, withoutCCACHOnFile;

    public List<Long> getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(List<Long> accountIds) {
        this.accountIds = accountIds;
    }

    public List<Long> getLocationIds() {
        return locationIds;
    }

    public void setLocationIds(List<Long> locationIds) {
        this.locationIds = locationIds;
    }

    public List<Long> getModuleIds() {
        return moduleIds;
    }

    public void setModuleIds(List<Long> moduleIds) {
        this.moduleIds = moduleIds;
    }

    public List<String> getAccountStatusCodes() {
        return accountStatusCodes;
    }

    public void setAccountStatusCodes(List<String> accountStatusCodes) {
        this.accountStatusCodes = accountStatusCodes;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getSimulatedDate() {
        return simulatedDate;
    }

    public void setSimulatedDate(Date simulatedDate) {
        this.simulatedDate = simulatedDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isKeepResult() {
        return keepResult;
    }

    public void setKeepResult(boolean keepResult) {
        this.keepResult = keepResult;
    }

    public boolean isNoCache() {
        return noCache;
    }

    public void setNoCache(boolean noCache) {
        this.noCache = noCache;
    }

    public boolean isSingleAccountSimulation() {
        return singleAccountSimulation;
    }

    public void setSingleAccountSimulation(boolean singleAccountSimulation) {
        this.singleAccountSimulation = singleAccountSimulation;
    }

    public boolean isWithCCACHOnFile() {
        return withCCACHOnFile;
    }

    public void setWithCCACHOnFile(boolean withCCACHOnFile) {
        this.withCCACHOnFile = withCCACHOnFile;
    }

    public boolean isWithoutCCACHOnFile() {
        return withoutCCACHOnFile;
    }

    public void setWithoutCCACHOnFile(boolean withoutCCACHOnFile) {
        this.withoutCCACHOnFile = withoutCCACHOnFile;
    }
}
