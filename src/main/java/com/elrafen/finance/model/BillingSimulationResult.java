/*
 * Serializable result of a billing simulation run. It holds the last access time, the matched
 * simulated ledgers, the input params, a summary of named amounts and a ledger map keyed by Long.
 * Only the matched-ledger list is created on demand, so the summary, the map and the params may be
 * null.
 */
package com.elrafen.finance.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BillingSimulationResult implements Serializable {
    /**
     * A fixed serial id keeps stored objects readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 4487415473380234803L;

    private Date lastAccessTime;
    private List<SimulatedAccountLedger> matchedAccountLedgers;
    private BillingSimulationInputParams params;
    private Map<String, Double> summary;
    private Map<Long, SimulatedAccountLedger> accountLedgerMap;

    public Date getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(Date lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public List<SimulatedAccountLedger> getMatchedAccountLedgers() {
        // The list is created when first needed, so this getter never returns null. If the setter
        // stores null, the next call makes a new empty list.
        if (null == this.matchedAccountLedgers) {
            this.matchedAccountLedgers = new ArrayList<>();
        }

        return matchedAccountLedgers;
    }

    public void setMatchedAccountLedgers(List<SimulatedAccountLedger> matchedAccountLedgers) {
        this.matchedAccountLedgers = matchedAccountLedgers;
    }

    public BillingSimulationInputParams getParams() {
        return params;
    }

    public void setParams(BillingSimulationInputParams params) {
        this.params = params;
    }

    public Map<String, Double> getSummary() {
        return summary;
    }

    public void setSummary(Map<String, Double> summary) {
        this.summary = summary;
    }

    public Map<Long, SimulatedAccountLedger> getAccountLedgerMap() {
        return accountLedgerMap;
    }

    public void setAccountLedgerMap(Map<Long, SimulatedAccountLedger> accountLedgerMap) {
        this.accountLedgerMap = accountLedgerMap;
    }
}
