/*
 * FilterOption subtype that adds no fields or behavior.
 */
package com.elrafen.ondeck.entities;

public class PaymentMethodType extends FilterOption {
    private static final long serialVersionUID = 6598402634022103763L;
}
