/*
 * A filter option that matches members whose status equals its id; numeric targets are compared
 * with the id directly.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.TestSetReport;

public class MemberStatus extends FilterOption {
	private static final long serialVersionUID = -7743326993753509030L;
   
	public MemberStatus(int value, String name) {
		super(value, name);
	}
	
	@Override
	public boolean isMemberMatched(Member member) {
		// Compares the member's status value directly with this option's id.
		return member.getStatus() == getId();
	}

	@Override
	public boolean isMatched(Object target) {
		if (target instanceof Number) {
			// A plain number target is compared with the id as an int.
			return getId() == ((Integer) target).intValue();
		} else if (target instanceof TestSetReport.SwimmerResult) {
			return isSwimmerResultMatched((TestSetReport.SwimmerResult) target);
		}
		return super.isMatched(target);
	}

	/**
	 * Accepts every test set swimmer result, whatever its status.
	 */
	public boolean isSwimmerResultMatched(TestSetReport.SwimmerResult target) {
		return true;
	}
}
