/*
 * Represents a payment method by an integer index exposed through IIndexed. It adds a generic
 * lookup over indexed enum constants and a set of payment type code constants.
 */
package com.elrafen.dataviews.supports.model;

import com.elrafen.dataviews.interfaces.IIndexed;

public class PaymentMethod implements IIndexed {

	@Override
	public int getIndex() {
		return index;
	}

	private int index;

	/**
	 * Scans the class's enum constants in order and returns the first whose index equals code;
	 * null when none match or the class is not an enum.
	 */
	public static <T extends IIndexed> T findIndexedEnumValue(Class<T> enumClass, int code) {
		T[] values = enumClass.getEnumConstants();
		if (values == null) {
			return null;
		}
		for (T value : values) {
			if (value.getIndex() == code) {
			  return value;
			}
		}
		return null;
	}

	PaymentMethod(int index) {
		this.index = index;
	}

	public static PaymentMethod fromCode(int code) {
		// PaymentMethod is not an enum, so getEnumConstants returns null here and the lookup
		// finds nothing, so null is returned.
		PaymentMethod result = findIndexedEnumValue(PaymentMethod.class, code);
		return result;
	}

	public static final int PAYTYPE_CC = 10;
	public static final int PAYTYPE_OFFLINE_CC = 15;
	public static final int PAYTYPE_CHECK = 20;
	public static final int PAYTYPE_eCHECK = 30;
	public static final int PAYTYPE_CASH = 40;
	public static final int PAYTYPE_REFUND = 70;
	public static final int PAYTYPE_CREDIT = 80;
	public static final int PAYTYPE_OTHER = 90;
  public static final int PAYTYPE_CUSTOM = 100;
	public static final int PAYTYPE_COUNTRY_CLUB_ACCOUNT = 85;
}
