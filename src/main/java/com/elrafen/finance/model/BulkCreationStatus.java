/*
 * Three outcome constants, each of which returns a color resource id through its own getTextColor
 * override.
 */
package com.elrafen.finance.model;

import com.elrafen.core.R;

public enum BulkCreationStatus {
    SUCCEED {
        @Override
        public int getTextColor() {
            return R.color.financial_credit_text_color;
        }
    },
    FAILED {
        @Override
        public int getTextColor() {
            return R.color.financial_refund_text_color;
        }
    },
    NO_CREATE {
        @Override
        public int getTextColor() {
            return R.color.financial_charge_text_color;
        }
    };

    /**
     * Each constant must give a color resource id for its label text.
     */
    public abstract int getTextColor();
}
