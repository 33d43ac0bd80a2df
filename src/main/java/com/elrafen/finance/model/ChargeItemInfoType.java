/*
 * Lists the kinds of charge line item and picks a display color for each.
 */
package com.elrafen.finance.model;

import com.elrafen.core.R;

public enum ChargeItemInfoType {
    CHARGE,
    DISCOUNT,
    COUPON;

    /**
     * CHARGE gets primary_yellow, and DISCOUNT and COUPON share primary_red. The primary_black
     * default is reached by none of the three constants. A null type throws NullPointerException
     * at the switch.
     */
    public static int getTypeColor(ChargeItemInfoType type){
        int color = R.color.primary_black;
        switch (type){
            case CHARGE:
                color = R.color.primary_yellow;
                break;
            case COUPON:
            case DISCOUNT:
                color = R.color.primary_red;
                break;

        }
        return color;
    }
}
