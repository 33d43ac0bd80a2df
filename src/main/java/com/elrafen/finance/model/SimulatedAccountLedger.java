/*
 * Holds a simulated account ledger: a list of simulated ledger items plus totals and per-kind
 * counts for charges, payments, credits and refunds, a string-to-integer card map and the id of
 * the latest failed payment. Most figures are plain stored values filled by setters or
 * deserialization. The credit total is recomputed from the item list each time it is read.
 */
package com.elrafen.finance.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimulatedAccountLedger extends AccountLedgerInfo{
	
	private static final long serialVersionUID = 4487415473380234803L;
	
	/**
	 * Starts empty, and the getter recreates it if it was set to null, so callers always get a
	 * list.
	 */
	private List<SimulatedAccountLedgerItem> combinedSimulatedItems = new ArrayList<>();
	
	private double totalChargeAmount;
	
	private double totalPaymentAmount;
	
	private double totalCreditAmount;
	
	private int chargeCount;
	
	private int paymentCount;
	
	private int creditCount;
	
	private int refundCount;
	
	private Map<String, Integer> bankCardMap;
	
	/**
	 * Boxed, so it stays null until set.
	 */
	private Long latestFailedPaymentId;
	
	public List<SimulatedAccountLedgerItem> getCombinedSimulatedItems(){
		if(combinedSimulatedItems == null) combinedSimulatedItems = new ArrayList<>();
		return combinedSimulatedItems;
	}
	public void setCombinedSimulatedItems(List<SimulatedAccountLedgerItem> combinedSimulatedItems) {
		// Stores the caller's list itself, not a copy, so later changes to that list show through
		// this ledger.
		this.combinedSimulatedItems = combinedSimulatedItems;
	}
	public double getTotalChargeAmount() {
		return totalChargeAmount;
	}
	public void setTotalChargeAmount(double totalChargeAmount) {
		this.totalChargeAmount = totalChargeAmount;
	}
	public double getTotalPaymentAmount() {
		return totalPaymentAmount;
	}
	public void setTotalPaymentAmount(double totalPaymentAmount) {
		this.totalPaymentAmount = totalPaymentAmount;
	}
	
	public double getTotalCreditAmount() {
		// Sums the amounts of items whose type is CREDIT on every call; e.g. credits of 10.0 and
		// 5.5 beside a 20.0 charge give 15.5, and an empty list gives 0.
		double totalAmount = 0d;
		for(SimulatedAccountLedgerItem item : getCombinedSimulatedItems()){
			if(item.getType() == FinancialItemType.CREDIT){
				totalAmount += item.getAmount();
			}
		}
		return totalAmount;
	}
	public void setTotalCreditAmount(double totalCreditAmount) {
		this.totalCreditAmount = totalCreditAmount;
	}
	public int getChargeCount() {
		return chargeCount;
	}
	public void setChargeCount(int chargeCount) {
		this.chargeCount = chargeCount;
	}
	public int getPaymentCount() {
		return paymentCount;
	}
	public void setPaymentCount(int paymentCount) {
		this.paymentCount = paymentCount;
	}
	public int getCreditCount() {
		return creditCount;
	}
	public void setCreditCount(int creditCount) {
		this.creditCount = creditCount;
	}
	public int getRefundCount() {
		return refundCount;
	}
	public void setRefundCount(int refundCount) {
		this.refundCount = refundCount;
	}
	public Map<String, Integer> getBankCardMap() {
		return bankCardMap;
	}
	public void setBankCardMap(Map<String, Integer> bankCardMap) {
		this.bankCardMap = bankCardMap;
	}
	public Long getLatestFailedPaymentId () {
		return latestFailedPaymentId;
	}
	public void setLatestFailedPaymentId(Long latestFailedPaymentId) {
		this.latestFailedPaymentId = latestFailedPaymentId;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
