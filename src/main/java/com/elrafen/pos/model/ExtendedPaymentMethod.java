/*
 * Maps the four payment-method names to integer codes and back; invoice and cash use negative
 * codes resolved here, while other codes go to PaymentMethod.fromCode.
 */
package com.elrafen.pos.model;

import com.elrafen.dataviews.supports.model.PaymentMethod;

import java.util.HashMap;
import java.util.Map;

public class ExtendedPaymentMethod {
    public static final int INVOICE = -10;
    public static final int CASH = -20;
    public static final int CHECK = 20;
    public static final int CREDIT_CARD = 80;

    /**
     * One static map shared by every caller and returned as the same object, so a caller's change
     * affects every later lookup.
     */
    private static Map<String, Integer> paymentMethodMap = new HashMap<String, Integer>();
    static {
        paymentMethodMap.put("Invoice", INVOICE);
        paymentMethodMap.put("Cash", CASH);
        paymentMethodMap.put("Check", CHECK);
        paymentMethodMap.put("CreditCard", CREDIT_CARD);
    }

    public static Map<String, Integer> getExtendedPaymentMethodMap() {
        return paymentMethodMap;
    }

    /**
     * Unknown codes give an empty string; the check and card codes rely on PaymentMethod to name
     * them.
     */
    public static String getExtendedPaymentMethodName(int code) {
        if(code == INVOICE) {
            return "Invoice";
        } else if(code == CASH) {
            return "Cash";
        }
        PaymentMethod paymentMethod = PaymentMethod.fromCode(code);
        return paymentMethod != null ? paymentMethod.toString() : "";
    }
}
