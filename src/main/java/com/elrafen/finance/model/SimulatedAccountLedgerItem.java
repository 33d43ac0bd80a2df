/*
 * Ledger item that carries a typed financial item, a nullable simulated flag and a lazily created
 * list of charge items.
 */
package com.elrafen.finance.model;

import java.util.ArrayList;
import java.util.List;

public class SimulatedAccountLedgerItem<T extends FinancialItem> extends AccountLedgerItem {
	
	private T financialItem;
	
	private Boolean simulated;
	private List<ChargeItemInfo> chargeItems;
	@Override
	public Boolean isSimulated() {
		return simulated;
	}
	public void setSimulated(Boolean simulated) {
		this.simulated = simulated;
	}
	
	public T getFinancialItem() {
		return financialItem;
	}
	public void setFinancialItem(T financialItem) {
		this.financialItem = financialItem;
	}
	public List<ChargeItemInfo> getChargeItems() {
		// Created on first access and there is no setter, so callers add charge items to the
		// returned list.
		if(chargeItems == null) chargeItems = new ArrayList<>();
		return chargeItems;
	}
}
